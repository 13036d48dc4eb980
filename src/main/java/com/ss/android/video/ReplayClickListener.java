/*
 * Handles the replay button on the finished-video cover. It hides the new cover layout, logs a
 * replay event when cover data is present, and then asks the callback to replay.
 */
package com.ss.android.video;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class ReplayClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    ReplayClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22551, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22551, new Class[]{View.class}, void.class);
            return;
        }
        ViewUtils.setViewVisibility(holder.newCoverLayout, View.GONE);
        if (holder.coverData != null) {
            // The event label comes from the callback for the click action, and the group id comes
            // from the cover data.
            String tag = holder.callback.getCategoryLabel("click");
            JSONObject extJson = new JSONObject();
            try {
                // A true cellType sends list_video_over and a false one sends detail_video_over.
                // If put fails, the event is still logged with an empty extra object.
                if (holder.cellType) {
                    extJson.put("position", "list_video_over");
                } else {
                    extJson.put("position", "detail_video_over");
                }

            } catch (Exception e) {

            }
            EventLogger2.onEvent(holder.appContext, "replay", tag, holder.coverData.mGroupId, 0, extJson);
        }
        if (holder.hasCallback()) {
            holder.callback.handleReplayClick();
        }
    }

}
