/*
 * Single-method predicate deciding whether a given BaseShareContent is accepted.
 */
package com.ss.android.article.share.platform;

import com.ss.android.article.share.entity.BaseShareContent;

public interface ShareFilter {
    boolean accept(BaseShareContent content);
}
