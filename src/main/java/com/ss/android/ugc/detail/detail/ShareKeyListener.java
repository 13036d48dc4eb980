/*
 * Key listener set on the shadow dialog. For the back key it records android_back_button as the
 * helper's dismissReason, which ShadowDismissListener then sends when the dialog closes. It never
 * consumes a key: both branches return false, so the dialog's own key handling still runs.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareKeyListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, patchRedirect, false, 20958, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, patchRedirect, false, 20958, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.shareHelper.dismissReason = "android_back_button";
            return false;
        } else {
            return false;
        }
    }
}
