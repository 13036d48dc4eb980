/*
 * Dialog button listener that asks the owning ArticleShareHelper to fetch share info on any button
 * press, ignoring which button it was, unless an installed hot patch takes over the call.
 */
package com.ss.android.article.base.feature.share;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    final ArticleShareHelper controller;

    ConfirmClickListener(final ArticleShareHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // When a patch is registered in quickRedirect, PatchProxy runs it instead and the original
        // body is skipped; which is boxed so it fits the argument array.
        if (PatchProxy.isSupport(new Object[] { dialog, new Integer(which) }, this, quickRedirect, false, 10945, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { dialog, new Integer(which) }, this, quickRedirect, false, 10945, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        this.controller.fetchShareInfo();
    }
}
