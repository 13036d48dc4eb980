/*
 * Receives load-more events whose first argument is an ItemBuilder, takes a group id, user id and
 * start cursor from it, and passes them as string parameters to
 * ProfileLoadMoreManager.requestLoadMore. Any other payload, or any of the three values not being
 * positive, ends the call without a request. The return value is always null.
 */
package com.ss.android.article.base.feature.user.detail.loadmore;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.common.event.EventListener;

import java.util.HashMap;
import java.util.Map;

public class LoadMoreEventCallback implements EventListener {
    public static ChangeQuickRedirect sPatchRedirect;

    final ProfileLoadMoreManager manager;

    LoadMoreEventCallback(ProfileLoadMoreManager manager) {
        this.manager = manager;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, sPatchRedirect, false, 11723, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, sPatchRedirect, false, 11723, new Class[]{Object[].class}, Object.class);
        } else {
            if (!ItemBuilder.class.isInstance(objects[0])) {
                return null;
            } else {
                ItemBuilder builder = (ItemBuilder) objects[0];
                if (Logger.debug()) {
                    Logger.e("ProfileShortVideoTransUtils", "mShortVideoProfileLoadmore");
                }

                Map params = new HashMap();
                // The builder's item id, start time and expire time fields carry the group id,
                // user id and start cursor respectively.
                long groupId = builder.getItemId();
                long userId = builder.getStartTime();
                long startCursor = builder.getExpireTime();
                // All three must be above 0; for example, group 42 with user 7 and cursor 0 sends
                // nothing.
                if (groupId > 0L && userId > 0L && startCursor > 0L) {
                    params.put("group_id", String.valueOf(groupId));
                    params.put("user_id", String.valueOf(userId));
                    params.put("start_cursor", String.valueOf(startCursor));
                    if (Logger.debug()) {
                        Logger.e("ProfileShortVideoTransUtils", "group_id " + groupId + " user_id " + userId + " start_cursor " + startCursor);
                    }

                    this.manager.requestLoadMore(params);
                }

                return null;
            }
        }
    }
}
