/*
 * Wraps one string, set at construction and read back unchanged.
 */
package com.ss.android.model;

public class StringHolder {
    private String text;

    public StringHolder(String _text) {
        this.text = _text;
    }

    public String getText() {
        return this.text;
    }
}
