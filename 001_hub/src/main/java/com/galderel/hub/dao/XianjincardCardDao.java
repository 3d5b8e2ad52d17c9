/*
 * Data access interface for XianjincardCard records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardCard;

public interface XianjincardCardDao extends BaseDao<XianjincardCard>{
	
}
