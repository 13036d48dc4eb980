/*
 * Reacts to a comment being added: if the event type is
 * BaseAppData.addArticleCommentFromUpdateType and the group id equals the fragment's groupId, it
 * passes the CommentItem to onCommentAdded. It returns null unless a PatchProxy replacement
 * supplies the result.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

public class ArticleEventCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleEventCallback(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... args) {
        Object result;
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 7555, new Class[]{Object[].class}, Object.class)) {
            result = PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 7555, new Class[]{Object[].class}, Object.class);
        } else {
            // args: event type, group id, added comment
            if ((AnalyticsLogger.CallbackType) args[0] == BaseAppData.addArticleCommentFromUpdateType) {
                // The casts expect at least three arguments in this order. A null or non-Long
                // args[1] throws when unboxed.
                long eventGroupId = (Long) args[1];
                CommentItem item = (CommentItem) args[2];
                // Events for other articles are ignored; for example, a comment for group 42 is
                // skipped while the fragment shows group 7.
                if (eventGroupId == this.fragment.groupId) {
                    this.fragment.onCommentAdded(item);
                }
            }
            result = null;
        }
        return result;
    }
}
