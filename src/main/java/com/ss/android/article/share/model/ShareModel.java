package com.ss.android.article.share.model;

/**
 * The data of one share (ShareParams is the app's one); it declares no members of its own.
 */
public interface ShareModel {
}
