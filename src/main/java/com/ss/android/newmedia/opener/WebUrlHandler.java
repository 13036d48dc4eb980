package com.ss.android.newmedia.opener;

import android.content.Context;

/**
 * Opens a web url in another browser app (WebUrlHandlerFactory makes one by type).
 */
public abstract class WebUrlHandler {
    /** True when the url was handed to the browser app. */
    public abstract boolean open(Context context, String url);

    public abstract String getName();
}
