/*
 * Passes a comment-list event to the adapter's outside listener, tagged with code 2, and stops
 * there if it returns Boolean.TRUE. In every other case the adapter's comment-action handling
 * produces the result.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class SecondCallback implements EventListener {
    public static ChangeQuickRedirect changeRedirect;
    final CommentListAdapter host;

    SecondCallback(CommentListAdapter host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... params) {
        // When PatchProxy reports a replacement registered on changeRedirect for method 7740, the
        // call goes to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeRedirect, false, 7740, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeRedirect, false, 7740, new Class[]{Object[].class}, Object.class);
        }

        if (host.listener != null) {
            Object result = host.listener.onCallback(2, params);
            // return true means we already consumed this event, so we directly return
            if (result == Boolean.TRUE) {
                return result;
            }
        }

        // Reached when there is no listener, or when the listener returned anything but the
        // Boolean.TRUE instance.
        return host.handleCommentAction(params);
    }
}
