/*
 * When a Boolean event arrives, records whether the app has gone to the background, using the
 * fragment's category name as the key in SettingsHolder.
 */
package com.ss.android.lite.huoshan.feed2;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.callback.EventListener;

public class BackgroundCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    BackgroundCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 17135, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 17135, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "isEnterBackground");
        }
        // A null args[0] fails isInstance and returns early like any non-Boolean.
        if (!Boolean.class.isInstance(args[0])) {
            return null;
        }
        // Only true triggers an update; false leaves the stored flag unchanged.
        if (((Boolean) args[0]).booleanValue()) {
            if (Logger.debug()) {
                Logger.e("ArticleHuoshanFragment", "AppHooks.mAvailableActivityNum = " + AppHooks.mAvailableActivityNum);
            }
            // The flag stored is true exactly when no activities are available: a count of 0
            // stores true, and a count of 2 stores false.
            if (AppHooks.mAvailableActivityNum > 0) {
                SettingsHolder.getInstance().setCategoryInBackground(this.fragment.eventParams.mCategoryName, false);
            } else {
                SettingsHolder.getInstance().setCategoryInBackground(this.fragment.eventParams.mCategoryName, true);
            }
        }
        return null;
    }
}
