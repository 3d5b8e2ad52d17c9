/*
 * Data access for OutflowChannelRouter rows. It adds lookups by openAccount, by openAccount
 * together with productId, and by channelCode, each bound through its @Param name.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowChannelRouter;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OutflowChannelRouterDao extends BaseDao<OutflowChannelRouter>{
	
	List<OutflowChannelRouter> selectChannelRouterList(@Param(value="openAccount") Integer openAccount);
	
	/**
	 * Returns a single router, so at most one row may match each openAccount and productId pair.
	 */
	OutflowChannelRouter selectChannelRouterByProductId(@Param(value="openAccount") Integer openAccount,
			@Param(value="productId") String productId);

    OutflowChannelRouter selectChannelRouterByCode(@Param(value="channelCode") String channelCode);
	
}
