/*
 * Plain holder for one key string and one value string, with package-visible fields.
 */
package com.ss.android.module.verify_applog;

public class KeyValue {
    String key;
    String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue() {
    }
}
