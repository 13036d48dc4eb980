package com.bytedance.frameworks.plugin.resource;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.bytedance.frameworks.plugin.HostContext;

/**
 * Gets a manager binder from the content provider named by a "content://authority/call" URI (its
 * call("getBinder") answers with the binder under "binder"); null when no such provider runs.
 */
public class UriParser {
    public static BinderWrapper getBinder(String uri) {
        Context context = HostContext.getAppContext();
        if (context == null || uri == null) {
            return null;
        }
        try {
            Bundle result = context.getContentResolver().call(Uri.parse(uri), "getBinder", null, null);
            IBinder binder = result == null ? null : result.getBinder("binder");
            return binder == null ? null : new BinderWrapper(binder);
        } catch (Exception e) {
            return null;
        }
    }
}
