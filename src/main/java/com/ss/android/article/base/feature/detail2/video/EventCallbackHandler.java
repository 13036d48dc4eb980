/*
 * Event listener that reacts only to the event type BaseAppData.addArticleCommentFromUpdateType.
 * For that type, a comment whose group id equals the fragment's groupId is passed to
 * onCommentSent, and every call returns null.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

public class EventCallbackHandler implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    EventCallbackHandler(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 8458, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 8458, new Class[]{Object[].class}, Object.class);
        }
        // Precondition: args[0] is an AnalyticsLogger.EventType, and for the matched type args[1]
        // is a Long and args[2] a CommentItem; other shapes throw a ClassCastException, and empty
        // args throw an index error.
        if ((AnalyticsLogger.EventType) args[0] == BaseAppData.addArticleCommentFromUpdateType) {
            long groupId = ((Long) args[1]).longValue();
            CommentItem comment = (CommentItem) args[2];
            if (groupId == this.detail.groupId) {
                this.detail.onCommentSent(comment);
            }
        }
        return null;
    }
}
