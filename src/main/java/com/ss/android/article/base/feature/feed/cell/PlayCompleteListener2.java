package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IVideoController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reacts to actions from the end-of-play screen of a feed video. A share request notifies the
 * holder, and a channel share builds share analytics data and passes it with the article to the
 * repin listener. Replay does nothing.
 */
public class PlayCompleteListener2 implements IVideoController.IPlayCompleteListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    PlayCompleteListener2(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9615, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9615, new Class[0], void.class);
            return;
        }
        holder.notifyRepin(false);
    }

    @Override
    public void onItemShare(final int cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, patchRedirect, false, 9616, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, patchRedirect, false, 9616, new Class[]{int.class}, void.class);
            return;
        }
        if (cell <= 0) {
            return;
        }
        final Article article = holder.item;
        IVideoController controller = holder.videoContext.getVideoController();
        // The value stays notfullscreen when the video context has no controller.
        String fullscreen = "notfullscreen";
        if (controller != null) {
            fullscreen = controller.isFullScreen() ? "fullscreen" : "notfullscreen";
        }
        // Without a repin listener or a bound article the share is dropped, after the fullscreen
        // state has already been read.
        if (holder.repinListener != null && article != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("source_type", "video");
                object.put("section", "list_video_over");
                object.put("fullscreen", fullscreen);
                object.put("icon_seat", "exposed");
            } catch (JSONException e) {
            }
            // The extra data and section are set before shareByChannel so that the share event
            // carries them.
            holder.repinListener.setExtraJson(object);
            holder.repinListener.setPosition("list");
            holder.repinListener.shareByChannel(cell, article);
        }
    }

    @Override
    public void onReplay() {

    }
}
