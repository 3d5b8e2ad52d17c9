/*
 * Data access interface for XianjincardRequestLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardRequestLog;

public interface XianjincardRequestLogDao extends BaseDao<XianjincardRequestLog>{
	
}
