/*
 * Data access interface for XianjincardFilterUser records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardFilterUser;

public interface XianjincardFilterUserDao extends BaseDao<XianjincardFilterUser>{
	
}
