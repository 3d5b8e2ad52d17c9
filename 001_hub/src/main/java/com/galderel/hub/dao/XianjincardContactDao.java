/*
 * Data access interface for XianjincardContact records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardContact;

public interface XianjincardContactDao extends BaseDao<XianjincardContact>{
	
}
