/*
 * Fluent holder for a title, a list of string tags and four boolean states: locked, selected,
 * enabled and hidden. Setters store the argument and return this, and getters read the values
 * back. Unset booleans are false, and an unset title or tag list is null.
 */
package com.ss.android.article.common.model;

import java.util.List;

public class StateBuilder {
    private boolean locked;
    private boolean selected;
    private List<String> tags;
    private String title;
    private boolean enabled;
    private boolean hidden;

    public StateBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Keeps the given list reference, so getTags returns that same list object and a change made
     * through either reference is seen by both.
     */
    public StateBuilder setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public StateBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public StateBuilder setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public StateBuilder setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public StateBuilder setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public String getTitle() {
        return this.title;
    }
}
