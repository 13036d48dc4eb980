/*
 * Receives transinfo events as an EventListener, checks that the first argument is a StateBuilder
 * with a non-empty title, and uses that title as a method name to choose which LoadMoreDispatcher
 * handler parses the payload. The caller always gets null back.
 */
package com.ss.android.ugc.detail.analytics;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.common.callback.EventListener;

class LoadMoreCallback implements EventListener {

    public static ChangeQuickRedirect quickRedirect;
    final LoadMoreDispatcher owner;

    LoadMoreCallback(LoadMoreDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, quickRedirect, false, 22022, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{in}, this, quickRedirect, false, 22022, new Class[]{Object[].class}, Object.class);
        }
        // Null, empty or wrongly typed arguments are logged and dropped, so no listener of the
        // owner hears about them.
        if (in == null || in.length == 0 || !StateBuilder.class.isInstance(in[0])) {
            Logger.error(LoadMoreDispatcher.TAG, "transinfo in is error");
            return null;
        }
        StateBuilder data = (StateBuilder) in[0];
        String method = data.getTitle();
        if (StringUtils.isEmpty(method)) {
            Logger.error(LoadMoreDispatcher.TAG, "transinfo method is null");
            return null;
        }
        // The plain and the story load-more names share one handler; notifyViewLocation and any
        // unrecognised name fall through with no effect.
        if ("notifyLoadMoreData".equals(method)) {
            owner.handleLoadMoreResult(data);
        } else if ("notifyProfileLoadMoreData".equals(method)) {
            owner.handleProfileResult(data);
        } else if ("notifyViewLocation".equals(method)) {
            //do nothing
        } else if ("notifyTikTokStoryLoadMoreData".equals(method)) {
            owner.handleLoadMoreResult(data);
        }
        return null;
    }
}
