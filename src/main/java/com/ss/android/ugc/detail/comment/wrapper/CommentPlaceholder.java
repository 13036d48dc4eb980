/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.ss.android.ugc.detail.comment.wrapper;

public class CommentPlaceholder {
}
