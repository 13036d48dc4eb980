/*
 * Click listener that sends every click on its view to handleClick of the AdButtonLayout it was
 * built with. It does no other work unless a patch replaces it.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AdButtonLayout layout;

    AdButtonClickListener(AdButtonLayout aLayout) {
        layout = aLayout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12217, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12217, new Class[]{View.class}, void.class);
        } else {
            // layout is fixed at construction, so the listener always acts on the same layout.
            layout.handleClick();
        }


    }

}
