/*
 * Data access interface for OutflowOrderRefundLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrderRefundLog;

public interface OutflowOrderRefundLogDao extends BaseDao<OutflowOrderRefundLog> {
	
}
