package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowEventRecord;

/**
 * Declares no queries of its own; all access comes from BaseDao.
 */
public interface OutflowEventRecordDao extends BaseDao<OutflowEventRecord> {

}
