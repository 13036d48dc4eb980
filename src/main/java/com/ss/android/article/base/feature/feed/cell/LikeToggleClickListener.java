package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.resource.values.StringIds;

/**
 * Toggles the like state of the holder's article on click. It then updates the footer action
 * view's selected state and text and logs a like or unlike event with the group id.
 */
public class LikeToggleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder holder;

    LikeToggleClickListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9604, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9604, new Class[]{View.class}, Void.TYPE);
            return;
        }
        boolean liked;
        // Flips 0 to 1 and any nonzero value to 0, so a stored 2 becomes 0 and reads as unliked.
        this.holder.item.entityFollowed = this.holder.item.entityFollowed == 0 ? 1 : 0;
        if (this.holder.item.entityFollowed > 0) {
            liked = true;
        } else {
            liked = false;
        }
        this.holder.footerAction.setSelected(liked);
        this.holder.footerAction.setText(liked ? StringIds.likedText : StringIds.likeText);
        // The event name follows the new state, so a click that turns the value from 0 to 1 logs
        // list_like.
        EventLogger2.onEventWithExtra(this.holder.context, "like", liked ? "list_like" : "list_unlike", this.holder.item.mGroupId, 0, this.holder.getEventJson());
    }
}
