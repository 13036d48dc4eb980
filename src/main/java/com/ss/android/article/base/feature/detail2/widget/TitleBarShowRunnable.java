/*
 * Task that makes the title bar's back button visible when run; as a Runnable it can be posted to
 * a view or handler so this happens later.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarShowRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarShowRunnable(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8880, new Class[0],
                void.class)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, 8880, new Class[0],
                            void.class);
            return;
        }
        // backButton is read at run time and must be non-null by then.
        titleBar.backButton.setVisibility(View.VISIBLE);
    }
}
