/*
 * Relays comment-posted events from the app's event callback to the picture-group detail fragment.
 * onCallback reads an event type from slot 0, a group id from slot 1 and a CommentItem from slot
 * 2. It passes the comment to onCommentSent only when the type is the add-comment type and the id
 * matches the fragment's groupId.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.newmedia.BaseAppData;

public class PicGroupCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupCallback(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public Object onCallback(Object... paramArrayOfObjects) {
        // Robust hot-patch hook: when a loaded patch claims this method, the patch's result is
        // returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{paramArrayOfObjects}, this, patchRedirect, false, 8029, new Class[]{Object[].class}, Object.class))
            return PatchProxy.accessDispatch(new Object[]{paramArrayOfObjects}, this, patchRedirect, false, 8029, new Class[]{Object[].class}, Object.class);
        if ((AnalyticsLogger.EventType) paramArrayOfObjects[0] == BaseAppData.addArticleCommentFromUpdateType) {
            // Slots 1 and 2 are cast only after the type matches, so other event types never need
            // to carry these arguments.
            long id = ((Long) paramArrayOfObjects[1]).longValue();
            CommentItem commentItem = (CommentItem) paramArrayOfObjects[2];
            // A comment for another group is dropped: an event for group 42 while groupId is 7
            // does nothing.
            if (id == this.picGroup.groupId)
                this.picGroup.onCommentSent(commentItem);
        }
        // Every path that is not patched returns null.
        return null;
    }
}
