/*
 * Search screen for categories. It reuses the PGC search activity, supplies CategorySearchFragment
 * as its content, and logs an "all_category" enter event on init. When a patch redirect is
 * installed, each method forwards to it instead of running its own body.
 */
package com.ss.android.article.base.feature.category.activity;

import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.pgc.PgcSearchActivity;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class CategorySearchActivity extends PgcSearchActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6750, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6750, new Class[0], Fragment.class);
        }
        return new CategorySearchFragment();
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6751, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // The event is sent only when extraParams is non-empty. A string that fails to parse as
        // JSON still logs the event, with a null extra.
        if (!StringUtils.isEmpty(this.extraParams)) {
            JSONObject extra = null;
            try {
                extra = new JSONObject(this.extraParams);
            } catch (Exception e) {
            }
            EventLogger.onEvent(this, "all_category", "enter", 0L, 0L, extra);
        }
    }
}
