/*
 * Holds at most one pending file callback between a page's request and the host's result. Weak
 * references let the host go away; once neither host remains, the request is declined. The
 * no-argument constructor sets neither reference, so such a client declines every file input.
 */
package com.ss.android.newmedia.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Base of the app's web chrome clients. Built for an activity or a fragment, it answers a page's
 * file input by starting the system picker from that host; the host hands the picker's result back
 * through {@link #onActivityResult}.
 */
public class BaseWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 1001;

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient() {
    }

    public BaseWebChromeClient(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public BaseWebChromeClient(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Each constructor sets at most one reference, so at most one host is ever found here.
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (fragment == null && activity == null) {
            return false;
        }
        if (filePathCallback != null) {
            // An earlier request still waiting is answered with null (no file) before the new
            // callback replaces it, so each callback is answered once.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            Intent intent = params.createIntent();
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            } else {
                activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView the request was not taken, so the callback is
            // dropped unanswered.
            filePathCallback = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must forward its results here; only request code 1001 is taken, and other codes
        // are ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult yields null on cancel or when no data came back, which the page sees as
            // no file chosen.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Clearing the callback keeps a repeated result from being delivered to it twice.
            filePathCallback = null;
        }
    }
}
