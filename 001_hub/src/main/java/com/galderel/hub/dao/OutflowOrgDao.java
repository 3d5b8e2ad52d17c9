/*
 * Data access interface for OutflowOrg records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrg;

public interface OutflowOrgDao extends BaseDao<OutflowOrg>{
	
}
