/*
 * Keeps ProfileLoadMoreManager's stats current: a sync event whose first argument is a
 * ListParamsBuilder replaces manager.userStats, which onBrowserEvent reads later. Other payloads
 * change nothing, and null is always returned.
 */
package com.ss.android.article.base.feature.user.detail.loadmore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.common.event.EventListener;

public class UserInfoCallback implements EventListener {
    public static ChangeQuickRedirect sPatchRedirect;
    final ProfileLoadMoreManager manager;

    UserInfoCallback(ProfileLoadMoreManager manager) {
        this.manager = manager;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, sPatchRedirect, false, 11722, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, sPatchRedirect, false, 11722, new Class[]{Object[].class}, Object.class);
        } else {
            if (ListParamsBuilder.class.isInstance(objects[0])) {
                this.manager.userStats = (ListParamsBuilder) objects[0];
            }
            return null;
        }
    }
}
