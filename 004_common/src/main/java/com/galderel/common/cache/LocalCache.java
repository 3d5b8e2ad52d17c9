/*
 * Keeps an in-memory copy of two config tables, each as a key-to-value map loaded through its DAO.
 * A type is loaded on first use or when FLUSH is requested, and refresh reloads every type. Writes
 * go to the database first and then into the cached map. Each load builds a fresh map and swaps it
 * in whole, so readers see either the old snapshot or the new one.
 */
package com.galderel.common.cache;

import com.galderel.common.cache.dao.SystemCfgDao;
import com.galderel.common.cache.dao.ThirdServiceCfgDao;
import com.galderel.common.cache.entity.SystemCfg;
import com.galderel.common.cache.entity.ThirdServiceCfg;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.framework.dao.BaseDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 本地配置缓存：系统配置表与第三方服务配置表的键值
 */
@Component("localCache")
public class LocalCache {

    private static final Logger log = LoggerFactory.getLogger(LocalCache.class);

    @Resource
    private SystemCfgDao systemCfgDao;

    @Resource
    private ThirdServiceCfgDao thirdServiceCfgDao;

    /**
     * One map per config type. A type stays absent until its first load, and getLocalCache and
     * setLocalCache use that absence to decide whether to load.
     */
    private final Map<CacheCfgType, Map<String, String>> cache = new ConcurrentHashMap<CacheCfgType, Map<String, String>>();

    public String getLocalCache(GetCacheModel model, CacheCfgType type, String key) {
        // With NO_FLUSH the database is read only on the first access to a type, so rows added
        // elsewhere stay unseen until FLUSH or refresh.
        if (model == GetCacheModel.FLUSH || !cache.containsKey(type)) {
            load(type);
        }
        // A missing key returns null, and so does a key whose stored value was null, since such
        // rows are never cached. A null key throws, because ConcurrentHashMap rejects null keys.
        return cache.get(type).get(key);
    }

    /**
     * 保存配置到库中并更新缓存
     */
    public void setLocalCache(CacheCfgType type, String key, String value) {
        if (type == CacheCfgType.SYSTEMCFG) {
            store(systemCfgDao, new SystemCfg(), key, value);
        } else {
            store(thirdServiceCfgDao, new ThirdServiceCfg(), key, value);
        }
        // The map is loaded before the put, so the new entry lands in a full snapshot instead of a
        // map that holds only this key.
        if (!cache.containsKey(type)) {
            load(type);
        }
        cache.get(type).put(key, value);
    }

    /**
     * Looks up the row by key, using the freshly built entity as the example. If no row exists, it
     * inserts that entity with the value and addTime. Otherwise it sets the value and updateTime
     * on the found row and updates it.
     */
    private <T extends SystemCfg> void store(BaseDao<T> dao, T find, String key, String value) {
        find.setCfgKey(key);
        T cfg = dao.getOne(find);
        if (cfg == null) {
            find.setCfgValue(value);
            find.setAddTime(System.currentTimeMillis());
            dao.insert(find);
        } else {
            cfg.setCfgValue(value);
            cfg.setUpdateTime(System.currentTimeMillis());
            dao.update(cfg);
        }
    }

    /**
     * 重新加载全部配置
     */
    public void refresh() {
        for (CacheCfgType type : CacheCfgType.values()) {
            load(type);
        }
    }

    private void load(CacheCfgType type) {
        Map<String, String> values = new ConcurrentHashMap<String, String>();
        // Any type other than SYSTEMCFG reads the third-service table.
        BaseDao<? extends SystemCfg> dao = type == CacheCfgType.SYSTEMCFG ? systemCfgDao : thirdServiceCfgDao;
        for (SystemCfg cfg : dao.getAll()) {
            // Rows with null values are skipped because ConcurrentHashMap refuses null values; a
            // row with a null key would still make put throw.
            if (cfg.getCfgValue() != null) {
                values.put(cfg.getCfgKey(), cfg.getCfgValue());
            }
        }
        // Replacing the whole map keeps concurrent readers away from a half-filled one.
        cache.put(type, values);
        log.info("加载配置{}共{}条", type, values.size());
    }
}
