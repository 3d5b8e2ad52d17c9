/*
 * Data access interface for XianjincardRiskModel records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardRiskModel;

public interface XianjincardRiskModelDao extends BaseDao<XianjincardRiskModel>{
	
}
