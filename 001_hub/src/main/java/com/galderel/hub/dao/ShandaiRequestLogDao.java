/*
 * Data access interface for ShandaiRequestLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.ShandaiRequestLog;

public interface ShandaiRequestLogDao extends BaseDao<ShandaiRequestLog>{

}
