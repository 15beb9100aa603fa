/*
 * A static, process-wide holder for a raw map of channel settings, read back as ChannelConfig
 * objects. setCache must run before getCacheEntry can return anything.
 */
package com.ab.ads.core;

import com.bellalor.commonlib.utils.GsonUtils;
import com.ab.ads.entity.ChannelConfig;

import java.util.Map;

public class AdCacheStore {

    /**
     * Raw Map with no type parameters, so values can be of any runtime type. getCacheEntry
     * converts them on each read.
     */
    private static Map cache;

    /**
     * 设置cache
     *
     * @param cache
     */
    public static void setCache(Map cache) {
        AdCacheStore.cache = cache;
    }

    /**
     * 获取cache
     *
     * @param key cache key
     * @return cache值
     */
    public static ChannelConfig getCacheEntry(String key) {
        ChannelConfig cacheEntry = null;
        // A cache that was never set, a missing key and a key mapped to null all give null.
        if (cache != null && cache.get(key) != null) {
            // Round-tripping through JSON turns the stored value, whatever its runtime type, into
            // a freshly built ChannelConfig. Callers get a new object on each call, not the map
            // entry itself.
            String json = GsonUtils.getInstance().toJson(cache.get(key));
            cacheEntry = GsonUtils.getInstance().fromJson(json, ChannelConfig.class);
        }
        return cacheEntry;
    }
}
