package com.galderel.hub.dao.aicuishou;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.aicuishou.AicuishouDeduct;

/**
 * 代扣Dao
 */
public interface AicuishouDeductDao extends BaseDao<AicuishouDeduct> {
}
