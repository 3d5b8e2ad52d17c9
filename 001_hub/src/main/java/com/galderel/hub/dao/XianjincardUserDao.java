/*
 * Data access interface for XianjincardUser records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardUser;

public interface XianjincardUserDao extends BaseDao<XianjincardUser>{
	
}
