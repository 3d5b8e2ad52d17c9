/*
 * Data access for OutflowOrderChannel rows. It adds a single-row lookup by nid, bound under the
 * name nid.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrderChannel;

import org.apache.ibatis.annotations.Param;

public interface OutflowOrderChannelDao extends BaseDao<OutflowOrderChannel>{
	
	OutflowOrderChannel selectChannelCodeByNId(@Param(value="nid") String nid);
	
}
