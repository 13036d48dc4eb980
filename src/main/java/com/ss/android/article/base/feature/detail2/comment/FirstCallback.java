/*
 * Passes a comment-list event first to the adapter's outside listener, tagged with code 1, and
 * returns Boolean.TRUE at once if that listener does. Otherwise the adapter's extra-action
 * handling produces the result.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class FirstCallback implements EventListener {
    public static ChangeQuickRedirect changeRedirect;
    final CommentListAdapter host;

    FirstCallback(CommentListAdapter host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... params) {
        // When PatchProxy reports a replacement registered on changeRedirect for method 7741, the
        // call goes to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeRedirect, false, 7741, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeRedirect, false, 7741, new Class[]{Object[].class}, Object.class);
        }

        if (host.listener != null) {
            Object result = host.listener.onCallback(1, params);
            // return true means we already consumed this event, so we directly return
            if (result == Boolean.TRUE) {
                return result;
            }
        }
        // Reached when there is no listener, or when it returned anything other than the
        // Boolean.TRUE instance, including null.
        return host.handleExtraAction(params);
    }
}
