/*
 * Button handler for the dialog that offers to switch the local category to a detected city. It
 * saves the choice on AppData, notifies the LocateRecord callback and shows a confirming toast.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.common.util.ToastUtils;

public class LocateChangeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;
    final Activity activity;
    final String categoryName;
    final LocateRecord locateCallback;

    LocateChangeClickListener(AppData app, Activity activity, String categoryName, LocateRecord locateCallback) {
        this.app = app;
        this.activity = activity;
        this.categoryName = categoryName;
        this.locateCallback = locateCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 6107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 6107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The which values are DialogInterface button constants: -2 is the negative button and -1
        // the positive. Any other value, such as the neutral button, does nothing.
        switch (which) {
            case -2:
                this.locateCallback.onLocateCanceled();
                return;
            case -1:
                // On confirm, the event is logged first. Then categoryName is saved as AppData's
                // local city before onLocateChanged receives it, and the toast formats the same
                // name into its message next to the category icon.
                EventLogger2.onEvent(this.activity, "pop", "locate_change_category_open");
                this.app.setLocalCityName(this.categoryName);
                this.locateCallback.onLocateChanged(this.categoryName);
                ToastUtils.showMessageWithIcon(this.activity, this.activity.getString(AppResources.ArticleStrings.locate_change_category_toast, new Object[]{this.categoryName}), this.activity.getResources().getDrawable(AppResources.Drawable2.locate_change_category_icon));
                return;
            default:
                return;
        }
    }
}
