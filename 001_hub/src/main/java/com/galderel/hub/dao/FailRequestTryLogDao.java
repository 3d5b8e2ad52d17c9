/*
 * Data access interface for FailRequestTryLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.FailRequestTryLog;

public interface FailRequestTryLogDao extends BaseDao<FailRequestTryLog>{
	
}
