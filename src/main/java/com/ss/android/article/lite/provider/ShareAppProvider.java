/*
 * Supplies a LaunchAppData as the MediaAppData for ItemProducer callers, created on first request.
 * The volatile static field is checked without a lock and again inside a lock on the class, so
 * concurrent first callers build only one instance. It is built with the ArticleApplication
 * singleton cast to AppCallbacks, the app name, the string "news", an id string and MainActivity.
 */
package com.ss.android.article.lite.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.LaunchAppData;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.AppConstants;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.MediaAppData;

public class ShareAppProvider implements ItemProducer {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Static, so every ShareAppProvider object hands out the same instance; volatile makes the
     * assigned, fully loaded object visible to readers that take no lock.
     */
    private volatile static LaunchAppData shareApi = null;
    @Override
    public MediaAppData getAppData() {
        // Delegates so both methods return the one lazily built instance.
        return getShareApi();
    }

    public LaunchAppData getShareApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 14011, new Class[0], LaunchAppData.class)) {
            return (LaunchAppData) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 14011, new Class[0], LaunchAppData.class);
        }
        if (shareApi == null) {
            synchronized (ShareAppProvider.class) {
                if (shareApi == null) {
                    LaunchAppData created = new LaunchAppData((AppCallbacks) ArticleApplication.getInstance(), AppConstants.APP_NAME, "news", "WECHAT_APP_ID_PLACEHOLDER", MainActivity.class);
                    // The settings load runs before the field is assigned, so an unlocked reader
                    // never sees it before the load finishes.
                    created.reloadSettings(ArticleApplication.getAppContext());
                    shareApi = created;
                }
            }
        }
        return shareApi;
    }
}
