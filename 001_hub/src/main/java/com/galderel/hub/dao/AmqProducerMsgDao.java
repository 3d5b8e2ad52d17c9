/*
 * Data access interface for AmqProducerMsg records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.AmqProducerMsg;

public interface AmqProducerMsgDao extends BaseDao<AmqProducerMsg>{
	
}
