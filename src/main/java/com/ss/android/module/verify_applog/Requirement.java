/*
 * One row of the requirement list: a key, a title shown in the list, and a selection flag that
 * RequirementAdapter keeps true on at most one row.
 */
package com.ss.android.module.verify_applog;

public class Requirement {
    String key;
    boolean selected;
    String title;

    public Requirement(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public Requirement() {
    }
}
