/*
 * Data access interface for RongRequestLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongRequestLog;

public interface RongRequestLogDao extends BaseDao<RongRequestLog>{
	
}
