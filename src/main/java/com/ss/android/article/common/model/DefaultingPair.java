/*
 * Pair of public, mutable strings whose accessors fall back to a default given by the caller when
 * the stored value is null.
 */
package com.ss.android.article.common.model;

public class DefaultingPair {
    public String firstValue;
    public String secondValue;

    public DefaultingPair(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Example: with firstValue null, firstOr("x") returns "x"; any non-null value is returned
     * unchanged.
     */
    public String firstOr(String or) {
        return this.firstValue != null ? this.firstValue : or;
    }

    public String secondOr(String or) {
        return this.secondValue != null ? this.secondValue : or;
    }
}
