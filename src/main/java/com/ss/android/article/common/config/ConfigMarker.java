package com.ss.android.article.common.config;

/**
 * A marker interface.
 */
public interface ConfigMarker {

}
