/*
 * Data access interface for RongCardFeedback records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RongCardFeedback;

public interface RongCardFeedbackDao extends BaseDao<RongCardFeedback>{
	
}
