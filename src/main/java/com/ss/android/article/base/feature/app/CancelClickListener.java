/*
 * Handles the close button of AuthDialog: it logs an "auth" event named with the dialog's prefix
 * plus "_cancel", then closes the dialog through dismissIfAlive, which leaves it alone once the
 * host Activity is finishing.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class CancelClickListener implements android.view.View.OnClickListener {
    final AuthDialog dialog;
    public static ChangeQuickRedirect patchRedirect;
    
    CancelClickListener(AuthDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6470, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6470, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Uses the "auth" category, while the dialog's show and open events use "pop".
        EventLogger2.onEvent(dialog.context, "auth", dialog.eventPrefix + "_cancel");
        dialog.dismissIfAlive();
    }
    
}
