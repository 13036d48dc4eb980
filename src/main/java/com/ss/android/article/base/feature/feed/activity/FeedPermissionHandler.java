/*
 * Receives the result of a permission request made for the feed fragment. A grant starts a
 * location request through the app-wide LocationHelper and then logs the permission state; a
 * denial only logs it, so the log step runs on both outcomes. The fragment passed in is kept as
 * host.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionResultCallback;
import com.ss.android.common.location.LocationHelper;

public class FeedPermissionHandler extends PermissionResultCallback
{
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    FeedPermissionHandler(ArticleRecentFragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onPermissionDenied(String permission)
    {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 9385, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 9385, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The logging call is static on ArticleRecentFragment, so it does not go through the
        // stored host.
        ArticleRecentFragment.logPermissionState();
    }

    @Override
    public void onPermissionGranted()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9384, new Class[0], Void.TYPE);
            return;
        }
        // Only the grant path asks LocationHelper for a location, and it does so before the state
        // is logged.
        LocationHelper.getInstance(BaseApplication.getInstance()).requestLocation();
        ArticleRecentFragment.logPermissionState();
    }
}
