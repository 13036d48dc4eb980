/*
 * Callbacks for the player's completion screen. Replay does nothing, and share re-sends the detail
 * show through the fragment with false. Picking a share channel by index builds a tracking JSON of
 * source, section, fullscreen state and icon seat, then hands the article to the bottom bar
 * helper.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IVideoController;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayCompleteListener implements IVideoController.IPlayCompleteListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    PlayCompleteListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onReplay() {
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8453, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8453, new Class[0], Void.TYPE);
        } else {
            this.detail.sendDetailShow(false);
        }
    }

    @Override
    public void onItemShare(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, 8454, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, 8454, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Index 0 or below is ignored; only positive indexes are shared, e.g. index 2 shares the
        // article through channel 2.
        if (index > 0) {
            Article article = this.detail.getArticle3();
            IVideoController controller = this.detail.getVideoController();
            // Defaults to notfullscreen when no controller exists; with a controller, its current
            // state decides the value.
            String fullscreen = "notfullscreen";
            if (controller != null) {
                fullscreen = controller.isFullScreen() ? "fullscreen" : "notfullscreen";
            }
            if (this.detail.bottomBarHelper != null && article != null) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("source_type", "video");
                    extra.put("section", "detail_video_over");
                    extra.put("fullscreen", fullscreen);
                    extra.put("icon_seat", "exposed");
                } catch (JSONException e) {
                }
                this.detail.bottomBarHelper.setExtraJson(extra);
                this.detail.bottomBarHelper.setPosition("detail");
                this.detail.bottomBarHelper.shareByChannel(index, article);
            }
        }
    }
}
