/*
 * Declares a single no-argument callback, refresh(), for implementers to run.
 */
package com.ss.android.article.base.feature.detail.view;

public interface Refreshable {
    void refresh();
}
