/*
 * Dialog that keeps its owning Activity and refuses to show once that Activity is finishing, so
 * show() does nothing for a closing screen instead of adding a window to it. isViewValid performs
 * the check and can also be called on its own.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and set by each constructor; the constructors accept only an Activity, so isFinishing
     * can always be called on it.
     */
    public Activity mContext;

    public SafeDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    public SafeDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public SafeDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public boolean isViewValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mContext.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12674, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12674, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            // Reached only when isViewValid returns true; otherwise the call returns silently and
            // the caller gets no sign that nothing was shown.
            super.show();
        }
    }
}
