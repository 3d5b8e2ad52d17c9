/*
 * Data access for RongOrder rows. It adds a count over a list of order numbers and a list lookup
 * by sessionUid.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongOrder;

import java.util.List;

public interface RongOrderDao extends BaseDao<RongOrder>{

	Integer getCntByOrderNo(List<String> orderNos);

	List<RongOrder> getOverdueNid(String sessionUid);

}
