package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the actions offered when a detail video finishes. Replay does nothing here, share asks
 * the activity to share the video, and an item share sends the chosen channel to the activity
 * together with a JSON object describing the video's fullscreen state.
 */
public class DetailVideoPlayCompleteListener implements IVideoController.IPlayCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailVideoPlayCompleteListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    /**
     * Left empty; a replay needs no action from this listener.
     */
    @Override
    public void onReplay() {
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Void.TYPE);
        } else {
            detailFragment.getDetailActivity().shareVideo();
        }
    }

    @Override
    public void onItemShare(int channel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 7572, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 7572, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (channel > 0) {
            IVideoController mNewVideoController = detailFragment.getVideoController();
            String fullscreen = "notfullscreen";
            // With no controller, the state defaults to "notfullscreen".
            if (mNewVideoController != null) {
                fullscreen = mNewVideoController.isFullScreen() ? "fullscreen" : "notfullscreen";
            }

            JSONObject extJson = new JSONObject();
            // The keys and values are fixed strings; a JSONException is ignored, and whatever was
            // added before it is still sent.
            try {
                extJson.put("source_type", "video");
                extJson.put("section", "detail_video_over");
                extJson.put("fullscreen", fullscreen);
                extJson.put("icon_seat", "exposed");
            } catch (JSONException e) {
            }

            detailFragment.getDetailActivity().shareToChannel(channel, "detail", extJson);
        }
    }
}
