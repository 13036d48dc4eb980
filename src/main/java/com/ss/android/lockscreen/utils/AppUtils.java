/*
 * Static helpers for launching apps and reading JSON: building a launch intent for an installed
 * package, checking whether an intent resolves to an activity, and turning a JSON array string
 * into a list of strings. Each method first asks PatchProxy whether a patch covers it. If one
 * does, accessDispatch's result is returned and the body is skipped. The methods keep no state and
 * do not call one another.
 */
package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getLaunchIntent(Context context, String appPackageName) {
        if (PatchProxy.isSupport(new Object[]{context, appPackageName}, null, changeQuickRedirect, true, 17748, new Class[]{Context.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, appPackageName}, null, changeQuickRedirect, true, 17748, new Class[]{Context.class, String.class}, Intent.class);
        }
        // When the package manager has no launch intent for the package, this is null and is
        // returned as is, with no flags added.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null) {
            if (!intent.hasCategory("android.intent.category.LAUNCHER")) {
                intent.addCategory("android.intent.category.LAUNCHER");
                Logger.logDebug("ToolUtils", "add category LAUNCHER in launch intent");
            }
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // NEW_TASK lets callers start the intent from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static List<String> parseJsonArray(String jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, null, changeQuickRedirect, true, 17750, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, changeQuickRedirect, true, 17750, new Class[]{String.class}, List.class);
        }
        List<String> items = new ArrayList();
        // Null or empty input yields an empty list. Malformed JSON makes the constructor throw,
        // the exception is swallowed, and the list also comes back empty. getString turns
        // non-string elements into text, so "[\"a\",1]" gives ["a", "1"].
        if (!TextUtils.isEmpty(jsonArray)) {
            try {
                JSONArray json = new JSONArray(jsonArray);
                for (int i = 0; i < json.length(); i++) {
                    items.add(json.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        return items;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, 17749, new Class[]{Context.class, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, 17749, new Class[]{Context.class, Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null || intent == null) {
            return false;
        } else {
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    return true;
                }
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
    }
}
