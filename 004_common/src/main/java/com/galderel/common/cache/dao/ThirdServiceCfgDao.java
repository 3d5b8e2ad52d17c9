/*
 * Declares nothing itself; all its operations come from BaseDao for ThirdServiceCfg.
 */
package com.galderel.common.cache.dao;

import com.galderel.common.cache.entity.ThirdServiceCfg;
import com.galderel.framework.dao.BaseDao;

public interface ThirdServiceCfgDao extends BaseDao<ThirdServiceCfg> {
}
