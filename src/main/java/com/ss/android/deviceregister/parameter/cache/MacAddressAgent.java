/*
 * Binds the mac_address key to ParamCache's resolution: it loads and saves that key in its own
 * cache, passes the local and remote pair on to the next cache, and decides which values count as
 * usable.
 */
package com.ss.android.deviceregister.parameter.cache;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

/**
 * Resolves the "mac_address" entry of one ParamCache; empty and the placeholder value "02:00:00:00:00:00" count as missing.
 */
public class MacAddressAgent implements ParamCache.CacheAgent<String> {
    final ParamCache cache;

    MacAddressAgent(ParamCache cache) {
        this.cache = cache;
    }

    @Override
    public String loadValue() {
        return cache.getValue("mac_address");
    }

    @Override
    public void saveValue(String value) {
        cache.setValue("mac_address", value);
    }

    @Override
    public String mergeValue(String local, String remote, ParamCache next) {
        // At the end of the chain the local value stands; otherwise the next cache resolves the
        // same pair through resolveMacAddress.
        return next == null ? local : next.resolveMacAddress(local, remote);
    }

    @Override
    public boolean isValidValue(String value) {
        // The match ignores case, so an upper-case or lower-case form of the placeholder is
        // rejected alike.
        return !TextUtils.isEmpty(value) && !"02:00:00:00:00:00".equalsIgnoreCase(value);
    }

    @Override
    public boolean isSameValue(String value1, String value2) {
        return StringUtils.equal(value1, value2);
    }
}
