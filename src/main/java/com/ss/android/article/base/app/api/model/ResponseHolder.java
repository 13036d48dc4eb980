package com.ss.android.article.base.app.api.model;

/**
 * Carries the parsed result of one API request from the request thread to its handler.
 */
public class ResponseHolder<T> {
    public T result;
}
