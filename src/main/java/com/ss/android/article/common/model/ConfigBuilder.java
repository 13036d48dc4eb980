/*
 * Fluent holder for an enabled flag, a name and a description; each setter stores its argument and
 * returns the same instance, so calls can be chained.
 */
package com.ss.android.article.common.model;

public class ConfigBuilder {
    private boolean enabled;
    private String name;
    private String description;

    public ConfigBuilder setName(String title) {
        this.name = title;
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setDescription(String subtitle) {
        this.description = subtitle;
        return this;
    }
}
