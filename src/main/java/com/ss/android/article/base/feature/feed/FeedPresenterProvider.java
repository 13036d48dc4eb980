/*
 * Static accessor for the LastReadDataManager, built by passing AppData's settings preferences for
 * the application instance to LastReadDataManager.getInstance. Each call makes that getInstance
 * call again, and this class keeps no state of its own.
 */
package com.ss.android.article.base.feature.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.presenter.LastReadDataManager;
import com.ss.android.common.app.BaseApplication;

public class FeedPresenterProvider {
    public static ChangeQuickRedirect changeRedirect;

    public static LastReadDataManager getFeedPresenter() {
        return PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 9179, new Class[0], LastReadDataManager.class)?(LastReadDataManager)PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 9179, new Class[0], LastReadDataManager.class):LastReadDataManager.getInstance(AppData.getInstance4().getSettingsPrefs(BaseApplication.getInstance()));
    }
}
