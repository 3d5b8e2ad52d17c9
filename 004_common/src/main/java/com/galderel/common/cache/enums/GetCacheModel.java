/*
 * Passed to LocalCache.getLocalCache; only FLUSH changes behavior, by forcing a reload.
 */
package com.galderel.common.cache.enums;

/**
 * 取缓存方式：FLUSH先从库中重新加载，NO_FLUSH直接取缓存
 */
public enum GetCacheModel {
    FLUSH,
    NO_FLUSH
}
