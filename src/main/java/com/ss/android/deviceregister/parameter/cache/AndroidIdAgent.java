/*
 * Binds the android_id key to ParamCache's resolution: it loads and saves that key in its own
 * cache, passes the local and remote pair on to the next cache, and decides which values count as
 * usable.
 */
package com.ss.android.deviceregister.parameter.cache;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

/**
 * Resolves the "android_id" entry of one ParamCache; empty and the placeholder value "9774d56d682e549c" count as missing.
 */
public class AndroidIdAgent implements ParamCache.CacheAgent<String> {
    final ParamCache cache;

    AndroidIdAgent(ParamCache cache) {
        this.cache = cache;
    }

    @Override
    public String loadValue() {
        return cache.getValue("android_id");
    }

    @Override
    public void saveValue(String value) {
        cache.setValue("android_id", value);
    }

    @Override
    public String mergeValue(String local, String remote, ParamCache next) {
        // At the end of the chain the local value stands; otherwise the next cache resolves the
        // same pair through resolveAndroidId.
        return next == null ? local : next.resolveAndroidId(local, remote);
    }

    @Override
    public boolean isValidValue(String value) {
        // The match ignores case, so an upper-case form of the placeholder is rejected too.
        return !TextUtils.isEmpty(value) && !"9774d56d682e549c".equalsIgnoreCase(value);
    }

    @Override
    public boolean isSameValue(String value1, String value2) {
        return StringUtils.equal(value1, value2);
    }
}
