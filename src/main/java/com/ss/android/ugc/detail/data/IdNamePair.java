/*
 * Holds a count and a name; the constructor's second argument becomes name.
 */
package com.ss.android.ugc.detail.data;

public class IdNamePair {

    public int count;
    public String name;

    public IdNamePair(int count, String contactNames) {
        this.count = count;
        this.name = contactNames;
    }
}
