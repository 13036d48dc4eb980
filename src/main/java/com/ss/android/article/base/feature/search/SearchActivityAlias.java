/*
 * Behaves as SearchActivity except in finish(): when this activity is the root of its task it
 * finishes and then starts the package's launch intent with quick_launch false; otherwise it just
 * finishes.
 */
package com.ss.android.article.base.feature.search;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.AppInstallUtils;

public class SearchActivityAlias extends SearchActivity {
    /**
     * Separate hook from the parent's, so this finish can be redirected independently.
     */
    public static ChangeQuickRedirect changeQuickRedirect9;

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect9, false, 10864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect9, false, 10864, new Class[0], Void.TYPE);
        } else if (isTaskRoot()) {
            // last activity of the task: relaunch the app's main entry instead of leaving it empty
            Intent intent = AppInstallUtils.getLaunchIntentForPackage(this, getPackageName());
            super.finish();
            intent.putExtra("quick_launch", false);
            startActivity(intent);
        } else {
            super.finish();
        }
    }
}
