/*
 * Adds to the generic BaseService operations on SystemCfg one method that stores a given
 * configuration.
 */
package com.galderel.hub.service;

import com.galderel.common.cache.entity.SystemCfg;
import com.galderel.framework.service.BaseService;

public interface SystemCfgService extends BaseService<SystemCfg> {
    /**
     * 设置线下放款系统配置
     * @param systemCfg
     */
    void setSysteCfg(SystemCfg systemCfg);
}
