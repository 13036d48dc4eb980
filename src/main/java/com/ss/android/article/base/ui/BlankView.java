package com.ss.android.article.base.ui;

/**
 * Empty class with no members.
 */
public class BlankView {
}
