/*
 * Data access interface for RepayRewardUser records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.RepayRewardUser;

public interface RepayRewardUserDao extends BaseDao<RepayRewardUser> {
}
