/*
 * Holds one public name string; setName stores it and returns this for chaining.
 */
package com.ss.android.article.common.model;

public class NameHolder {
    public String name;

    public NameHolder setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }
}
