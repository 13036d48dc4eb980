/*
 * Subtype of ShareChannel<T> that declares no members of its own.
 */
package com.ss.android.article.common.share.info;

public interface ShareTarget<T> extends ShareChannel<T> {
}
