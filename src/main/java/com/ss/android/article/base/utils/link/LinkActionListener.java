/*
 * Callback that receives the LinkAction of a tapped LinkSpan; LinkActionHandler is one
 * implementation.
 */
package com.ss.android.article.base.utils.link;

public interface LinkActionListener {
    void handleAction(LinkAction linkAction);
}
