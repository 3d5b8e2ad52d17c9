/*
 * Data access interface for BatchGroupDetail records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.BatchGroupDetail;

public interface BatchGroupDetailDao extends BaseDao<BatchGroupDetail>{

}
