package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class ShareClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    ShareClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22557, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22557, new Class[]{View.class}, void.class);
            return;
        }

        // The share event is only logged when cover data and a callback are present; the share
        // callback below runs whenever a callback is set.
        if (holder.coverData != null && holder.hasCallback()) {
            // callback is checked with hasCallback here, like the handleShareClick call
            // below.
            String tag = holder.callback.getCategoryLabel("click");
            JSONObject extJson = new JSONObject();
            try {
                if (holder.cellType) {
                    extJson.put("position", "list_video_over");
                } else {
                    extJson.put("position", "detail_video_over");
                }

            } catch (Exception e) {

            }
            EventLogger2.onEvent(holder.appContext,"share",tag,holder.coverData.mGroupId, 0,
                    extJson);
        }
        if (holder.hasCallback()) {
            holder.callback.handleShareClick();
        }
    }
}
