/*
 * Data access for ShandaiOrderInfo rows. It adds an Integer count whose criteria come from a map
 * of named parameters.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.ShandaiOrderInfo;

import java.util.Map;

public interface ShandaiOrderInfoDao extends BaseDao<ShandaiOrderInfo>{

	Integer getTodayUsedCount(Map<String, Object> params);

}
