/*
 * Declares nothing itself; all its operations come from BaseDao for SystemCfg.
 */
package com.galderel.common.cache.dao;

import com.galderel.common.cache.entity.SystemCfg;
import com.galderel.framework.dao.BaseDao;

public interface SystemCfgDao extends BaseDao<SystemCfg> {
}
