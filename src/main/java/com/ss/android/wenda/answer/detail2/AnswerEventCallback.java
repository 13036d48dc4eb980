/*
 * Watches analytics events for BaseAppData.COMMENT_SENT. When a sent comment belongs to the group
 * the host fragment is showing, it passes the comment to onCommentSent. It returns null in every
 * path that reaches the body.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

public class AnswerEventCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerEventCallback(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 23683, new Class[]{Object[].class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 23683, new Class[]{Object[].class}, Object.class);
        }
        // args[0] must be an AnalyticsLogger.EventType for every event. For comment events,
        // args[1] must be a Long and args[2] a CommentItem, or the casts throw.
        if (((AnalyticsLogger.EventType) args[0]) == BaseAppData.COMMENT_SENT) {
            long groupId = ((Long) args[1]).longValue();
            CommentItem item = (CommentItem) args[2];
            // Comments on other groups are dropped. For example, an event for group 42 reaches
            // onCommentSent only while host.groupId is 42.
            if (groupId == host.groupId) {
                host.onCommentSent(item);
            }
        }
        return null;
    }
}
