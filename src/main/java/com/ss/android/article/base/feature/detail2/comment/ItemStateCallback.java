/*
 * Keeps the comment list in step when a comment's reply count, digg count or digg state changes
 * elsewhere. Events of any other type are ignored. A matching event first updates every matching
 * CommentItem in the adapter's items. It then re-renders the visible ListView rows for that
 * comment id. Rows read their values back from their model, so the models must be updated first.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.AnalyticsLogger.EventType;
import com.ss.android.newmedia.BaseAppData;

public class ItemStateCallback implements EventListener {
    public static ChangeQuickRedirect changeRedirect;
    final CommentListAdapter host;

    ItemStateCallback(CommentListAdapter host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... params) {
        // When PatchProxy reports a replacement for method 7742, the call goes to it instead.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeRedirect, false, 7742, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeRedirect, false, 7742, new Class[]{Object[].class}, Object.class);
        }

        // Fewer than five params, or none, leaves everything unchanged.
        if (params == null || params.length < 5) {
            return null;
        }

        EventType eventType = (EventType) params[0];
        if (!BaseAppData.commentExtraInfoChangedType.equals(eventType)) {
            return null;
        }

        // params: event type, comment id, reply count, digg count, digg state; negative counts are left unchanged
        long commentId = (long) params[1];
        int replyCount = (int) params[2];
        int diggCount = (int) params[3];
        boolean digStatus = (boolean) params[4];

        // Every item with the id is updated, not just the first. Digg state is only written
        // together with a non-negative digg count. For example, diggCount -1 with replyCount 3
        // changes only replyCount.
        for (CommentItem item : host.items) {
            if (item == null || item.comment == null) {
                continue;
            }

            if (item.comment.commentId == commentId) {
                if (diggCount >= 0) {
                    item.comment.diggCount = diggCount;
                    item.comment.userDigged = digStatus;
                }

                if (replyCount >= 0) {
                    item.comment.replyCount = replyCount;
                }
            }
        }

        // If the list view is gone, the models keep their new values and only the on-screen
        // refresh is skipped.
        ListView listView = host.viewRef.get();
        if (listView == null) {
            return null;
        }

        int count = listView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = listView.getChildAt(i);
            Object o = v.getTag();
            // Only attached rows whose tag holds a CommentItemView are refreshed.
            if (o instanceof CommentItemView) {
                CommentItemView iv = (CommentItemView)o;
                if (iv.commentModel.comment.commentId == commentId) {
                    // Values come from the row's model, not the event, so a count sent as negative
                    // keeps showing the model's current value.
                    iv.diggLayout.setText(ViewUtils.formatCount(iv.commentModel.comment.diggCount));
                    iv.diggLayout.setSelected(iv.commentModel.comment.userDigged);
                    iv.setReplyCount(iv.commentModel.comment.replyCount);
                }
            }
        }

        return null;
    }
}
