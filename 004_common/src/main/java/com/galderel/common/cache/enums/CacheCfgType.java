/*
 * Selects which config table LocalCache reads and writes; each type has its own cached map.
 */
package com.galderel.common.cache.enums;

/**
 * 缓存的配置类型：系统配置、第三方服务配置
 */
public enum CacheCfgType {
    SYSTEMCFG,
    THIRDSERVICECFG
}
