package com.bytedance.article.dexparty.api;

/**
 * Reports one string value under a key.
 */
public interface KeyValueReporter {

    /**
     * 上报key的值
     *
     * @param key key
     * @param value key对应的Value
     */
    void report(String key, String value);

}
