/*
 * Data access interface for OutflowOrderFee records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrderFee;

public interface OutflowOrderFeeDao extends BaseDao<OutflowOrderFee>{
	
}
