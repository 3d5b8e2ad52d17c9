/*
 * Data access for OutflowFeeRouter rows. It adds a list lookup by a Long productId, bound as
 * productId.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowFeeRouter;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OutflowFeeRouterDao extends BaseDao<OutflowFeeRouter>{
	
	List<OutflowFeeRouter> selectFeeRouterByProductId(@Param(value="productId") Long productId);
	
}
