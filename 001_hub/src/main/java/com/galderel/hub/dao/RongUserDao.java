/*
 * Data access for RongUser rows. It adds a query that returns order number strings for a RongUser
 * filter.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongUser;

import java.util.List;

public interface RongUserDao extends BaseDao<RongUser>{

	List<String> getOrderNos(RongUser rongUser);
	
}
