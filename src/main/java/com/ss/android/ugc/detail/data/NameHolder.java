/*
 * Mutable wrapper for one string, set by the constructor and read as value.
 */
package com.ss.android.ugc.detail.data;

public class NameHolder {

    public String value;

    public NameHolder(String mValue) {
        value = mValue;
    }
}
