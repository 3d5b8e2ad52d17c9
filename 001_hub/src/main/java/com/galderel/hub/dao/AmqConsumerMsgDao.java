/*
 * Data access interface for AmqConsumerMsg records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.AmqConsumerMsg;

public interface AmqConsumerMsgDao extends BaseDao<AmqConsumerMsg>{
	
}
