/*
 * Data access interface for OutflowOrderRequestLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrderRequestLog;

public interface OutflowOrderRequestLogDao extends BaseDao<OutflowOrderRequestLog> {

}
