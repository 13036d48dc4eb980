/*
 * Pairs a display name with an optional Action; the adapter calls onAction when the row is clicked
 * and skips it when the action is null.
 */
package com.ss.android.article.common.view;

public class ProfileMoreItem {
    public String name;
    public Action action;

    public ProfileMoreItem(String name, Action action) {
        this.name = name;
        this.action = action;
    }

    public interface Action {
        void onAction();
    }
}
