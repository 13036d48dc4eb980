/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.article.base.ui.followbtn;

public class FollowButtonUtils {
}
