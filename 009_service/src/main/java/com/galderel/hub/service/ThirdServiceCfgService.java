/*
 * Exposes only the generic BaseService operations for ThirdServiceCfg entities.
 */
package com.galderel.hub.service;

import com.galderel.common.cache.entity.ThirdServiceCfg;
import com.galderel.framework.service.BaseService;

public interface ThirdServiceCfgService extends BaseService<ThirdServiceCfg> {
}
