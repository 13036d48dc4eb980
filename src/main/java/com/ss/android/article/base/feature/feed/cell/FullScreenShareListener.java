/*
 * Share listener for the card's video player. A tap on the fullscreen more button tags the card's
 * item listener with video, player_more, fullscreen and inside extras and a list position, then
 * asks the card to dispatch its item action with true. Taps on the top more button do nothing.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenShareListener implements IVideoController.IShareListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    FullScreenShareListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onFullScreenMoreClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9832, new Class[0], Void.TYPE);
        } else if (owner.itemListener != null) {
            JSONObject extras = new JSONObject();
            try {
                extras.put("source_type", "video");
                extras.put("section", "player_more");
                extras.put("fullscreen", "fullscreen");
                extras.put("icon_seat", "inside");
            } catch (JSONException e) {

            }
            // Extras and position go on the item listener before dispatchItemAction runs.
            owner.itemListener.setExtraJson(extras);
            owner.itemListener.setPosition("list");
            // true here, while PlayCompleteListener.onShare passes false for the same action.
            owner.dispatchItemAction(true);
        }
    }

    @Override
    public void onTopMoreClick() {
    }
}
