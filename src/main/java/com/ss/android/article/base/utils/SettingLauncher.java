/*
 * Opens the settings screen by the class name com.ss.android.mine.BaseSettingActivity, resolved in
 * the context's own package, optionally passing a tag extra.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingLauncher {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Does nothing for a null context. A null or empty tag is left out of the intent, so the
     * activity then gets no tag extra. Because the class is named by a string, a missing activity
     * only shows up when startActivity throws.
     */
    public static void startSettingActivity(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, null, changeRedirect, true, 12886, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag}, null, changeRedirect, true, 12886, new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
            if (!StringUtils.isEmpty(tag)) {
                intent.putExtra("tag", tag);
            }
            context.startActivity(intent);
        }
    }
}
