/*
 * Supplies the update module's UpdateService with a dialog builder and an error-code mapping, both
 * shared with AccountAdapter through ThemeDialogs.createDialogBuilder and
 * CommonUtils.getErrorCode. register adds the one eagerly created instance through
 * UpdateServiceProxy.addItem. Each method checks PatchProxy first, so a Robust patch can replace
 * it.
 */
package com.ss.android.newmedia.depend;

import android.content.Context;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateServiceProxy;

/**
 * App更新功能支持
 */

public class UpdateAdapter implements UpdateService {

    private static UpdateAdapter instance = new UpdateAdapter();
    public static ChangeQuickRedirect quickRedirect;

    public static void register() {

        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18950, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18950, new Class[0], Void.TYPE);
            return;
        }
        // Uses addItem rather than the setDelegate call the sibling adapters make, and a patch
        // covering register skips this step.
        UpdateServiceProxy.getInstance().addItem(instance);
    }

    @Override
    public NightModeDialog.Builder createDialogBuilder(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 18952, new Class[]{Context.class}, NightModeDialog.Builder.class)) {
            return (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 18952, new Class[]{Context.class}, NightModeDialog.Builder.class);
        }
        return ThemeDialogs.createDialogBuilder(context);
    }

    @Override
    public int translateErrorCode(Context context, Throwable throwable) {

        if (PatchProxy.isSupport(new Object[]{context, throwable}, this, quickRedirect, false, 18953, new Class[]{Context.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, throwable}, this, quickRedirect, false, 18953, new Class[]{Context.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        // Maps the throwable with the context through CommonUtils.getErrorCode, so update and
        // account errors get their codes from the same helper.
        return CommonUtils.getErrorCode(context, throwable);
    }
}
