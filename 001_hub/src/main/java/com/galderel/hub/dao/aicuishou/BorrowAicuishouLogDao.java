package com.galderel.hub.dao.aicuishou;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.aicuishou.BorrowAicuishouLog;

/**
 * 爱催收还款信息日志Dao
 */
public interface BorrowAicuishouLogDao extends BaseDao<BorrowAicuishouLog> {
}
