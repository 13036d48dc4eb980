/*
 * Mutable holder for one string; it has no constructor, so text starts as null.
 */
package com.ss.android.ugc.detail.data;

public class TextHolder {

    public String text;
}
