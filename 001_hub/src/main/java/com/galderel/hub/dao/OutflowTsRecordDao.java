/*
 * Data access for OutflowTsRecord rows. It adds a maximum ts id query and a row count, both
 * returned as int.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowTsRecord;

public interface OutflowTsRecordDao extends BaseDao<OutflowTsRecord>{
	int selectMaxTsId();
	
	int selectCount();
	
}
