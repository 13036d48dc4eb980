/*
 * Listener for the end-of-play screen of the card's video. onShare asks the card to dispatch its
 * item action with false. onItemShare shares the card's article through a chosen channel after
 * tagging the card's item listener with video, list_video_over, the fullscreen state and exposed
 * extras. onReplay does nothing.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IVideoController;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayCompleteListener implements IVideoController.IPlayCompleteListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    PlayCompleteListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onReplay() {
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9830, new Class[0], Void.TYPE);
        } else {
            owner.dispatchItemAction(false);
        }
    }

    @Override
    public void onItemShare(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 9831, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 9831, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (position > 0) {
            Article article = owner.cellData;
            // owner.videoContext must be non-null here; only the controller it returns is
            // null-checked.
            IVideoController videoController = owner.videoContext.getVideoController();
            // Defaults to notfullscreen when there is no controller, so the extra is always one of
            // the two strings.
            String fullScreen = "notfullscreen";
            if (videoController != null) {
                fullScreen = videoController.isFullScreen() ? "fullscreen" : "notfullscreen";
            }
            // Without an item listener or an article nothing is shared.
            if (owner.itemListener != null && article != null) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put("source_type", "video");
                    extras.put("section", "list_video_over");
                    extras.put("fullscreen", fullScreen);
                    extras.put("icon_seat", "exposed");
                } catch (JSONException e) {

                }
                // Extras and position are set on the shared reporter before shareByChannel, because
                // shareByChannel reads them.
                owner.itemListener.setExtraJson(extras);
                owner.itemListener.setPosition("list");
                owner.itemListener.shareByChannel(position, article);
            }
        }
    }
}
