/*
 * Data access for RongCard rows. It adds getNoFailuer, which returns an int count.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongCard;

public interface RongCardDao extends BaseDao<RongCard>{

	int getNoFailuer(RongCard rongCard);

}
