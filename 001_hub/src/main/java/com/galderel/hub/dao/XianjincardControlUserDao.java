/*
 * Data access interface for XianjincardControlUser records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardControlUser;

public interface XianjincardControlUserDao extends BaseDao<XianjincardControlUser>{
	
}
