/*
 * Holds the Context it is built with, as a Listener declaring nothing beyond that field.
 */
package com.ss.android.article.lite;

import android.content.Context;

import com.ss.android.article.common.listener.Listener;

public class ContextHolder implements Listener {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
