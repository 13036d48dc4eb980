/*
 * Opens a lock-screen cell. openCell tries each schema URL from the cell in order through openUrl.
 * openUrl maps the URL's scheme to an Intent action built by buildIntent and starts it only if
 * some activity resolves it. If no schema opens and the cell has an article URL, that URL goes to
 * the host's LockScreenCallbacks instead.
 */
package com.ss.android.lockscreen.activity.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.utils.AppUtils;

import java.util.List;

public class IntentLauncher {
    public static    ChangeQuickRedirect patchRedirect;

    public static void openCell(Context context, ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{context, cell}, null, patchRedirect, true, 17357, new Class[]{Context.class, ScreenCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cell}, null, patchRedirect, true, 17357, new Class[]{Context.class, ScreenCell.class}, Void.TYPE);
            return;
        }
        // Candidates are tried in list order, and the loop stops at the first one openUrl reports
        // as started.
        List<String> schemas = AppUtils.parseJsonArray(cell.schemaUrl);
        boolean processed = false;
        for(String schema : schemas) {
            if (!openUrl(context, schema)) {
                continue;
            }
            processed = true;
            break;
        }
        // No schema could be opened: hand the article URL to the host app
        if (!processed && !TextUtils.isEmpty(cell.articleUrl)) {
            LockScreen.LockScreenCallbacks callbacks = LockScreenManager.getInstance().getCallbacks();
            if (callbacks != null) {
                callbacks.onUrlOpened(context, cell.articleUrl);
            }
        }
    }

    public static Intent buildIntent(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, null, patchRedirect, true, 17359, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{eventName}, null, patchRedirect, true, 17359, new Class[]{String.class}, Intent.class);
        }
        String action = "com.ss.android.sdk." + eventName;
        Intent intent = new Intent(action);
        // NEW_TASK is required because openUrl may start the intent from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the manager's default mode is enabled, CLEAR_TASK also clears any existing task of
        // the target before it starts.
        if (LockScreenManager.getInstance().isDefaultEnabled()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public static boolean openUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, patchRedirect, true, 17358, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, null, patchRedirect, true, 17358, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(url) || context == null) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(url);
                final Intent intent = buildIntent(uri.getScheme());
                // Checking resolution first avoids an ActivityNotFoundException. The full URL
                // travels in the "open_url" extra because the action only carries the scheme.
                if (AppUtils.canResolveIntent(context, intent)) {
                    intent.putExtra("open_url", url);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }
}
