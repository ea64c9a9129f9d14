package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.cache.MemoryCache;

/**
 * Shared in-memory cache for runtime collector state.
 */
public final class StateCache extends MemoryCache {
    /**
     * Eagerly created shared instance; nothing here stops others being created.
     */
    public static final StateCache INSTANCE = new StateCache();

}
