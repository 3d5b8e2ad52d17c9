/*
 * Data access interface for RongFilterUser records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongFilterUser;

public interface RongFilterUserDao extends BaseDao<RongFilterUser>{
	
}
