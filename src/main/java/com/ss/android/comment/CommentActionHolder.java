/*
 * Declares an empty public class that holds no state and has no methods.
 */
package com.ss.android.comment;

public class CommentActionHolder {
}
