package com.galderel.hub.dao.aicuishou;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.aicuishou.AicuishouRepayLog;

/**
 * 爱催收还款记录Dao
 */
public interface AicuishouRepayLogDao extends BaseDao<AicuishouRepayLog> {
}
