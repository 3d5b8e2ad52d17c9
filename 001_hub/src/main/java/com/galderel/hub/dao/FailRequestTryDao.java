/*
 * Data access interface for FailRequestTry records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.FailRequestTry;

public interface FailRequestTryDao extends BaseDao<FailRequestTry>{

}
