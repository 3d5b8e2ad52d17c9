/*
 * Data access for ShandaiOrder rows. It adds an Integer count whose criteria come from a map of
 * named parameters.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.ShandaiOrder;

import java.util.Map;

public interface ShandaiOrderDao extends BaseDao<ShandaiOrder>{
	Integer getTodayUsedCount(Map<String,Object> params);
}
