/*
 * Data access interface for SystemUid records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.SystemUid;

public interface SystemUidDao extends BaseDao<SystemUid>{
	
}
