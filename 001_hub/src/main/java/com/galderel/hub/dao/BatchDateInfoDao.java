/*
 * Data access interface for BatchDateInfo records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.BatchDateInfo;

public interface BatchDateInfoDao extends BaseDao<BatchDateInfo>{

}
