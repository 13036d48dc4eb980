/*
 * Delivers a loaded article stream on the main handler. When the load succeeded and returned at
 * least one cell, it records the first cell's behot time and the current time in the settings
 * store. It then passes the response, which may be null, to the current load callback.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.settings.SettingsFacade;

public class ArticleResultPoster implements Runnable
{
    public static ChangeQuickRedirect patchRedirect;
    final CellListResponse article;
    final ArticleLoader loader;
    final Boolean success;

    ArticleResultPoster(ArticleLoader loader, Boolean success, CellListResponse article)
    {
        this.loader = loader;
        this.success = success;
        this.article = article;
    }

    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17429, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17429, new Class[0], Void.TYPE);
            return;
        }
        if (this.success.booleanValue()) {
            if (this.article != null) {
                if ((this.article.cells != null) && (this.article.cells.size() > 0)) {
                    // Both values are written only for a non-empty list, so an empty reply leaves
                    // the stored times unchanged.
                    SettingsFacade.getSettingsStore().setLastStreamMaxBeHotTime(this.article.cells.get(0).behotTime);
                    SettingsFacade.getSettingsStore().setFeedLastRefreshTime(System.currentTimeMillis());
                }
            }
        }
        // The callback is notified even when the response is null or has no cells.
        LockScreenLoader.LoadCallback callback = this.loader.loader.listenerRef.get();
        if (callback != null) callback.onLoaded(this.article);
    }
}
