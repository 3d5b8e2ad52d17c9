/*
 * Data access interface for WecashFeedbackLog records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.WecashFeedbackLog;

public interface WecashFeedbackLogDao extends BaseDao<WecashFeedbackLog>{
	
}
