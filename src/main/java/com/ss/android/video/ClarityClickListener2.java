/*
 * Handles a tap on the clarity control of a MediaViewLayout. It logs a clarity_click event
 * carrying the holder's clarityCount, plus a video_clarity monitor event. Then, when the clarity
 * container has children and a measured width, it asks the holder to animate that container's
 * horizontal translation.
 */
package com.ss.android.video;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ClarityClickListener2 implements View.OnClickListener {

    final MediaViewLayout holder;

    ClarityClickListener2(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22549, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22549, new Class[]{View.class}, void.class);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            // If put throws a JSONException, both the event log and the monitor report are
            // skipped, but the slide below still runs.
            jsonObj.put("num", holder.clarityCount);
            EventLogger2.onEvent(holder.appContext, "video", "clarity_click", holder.getGroupId(), 0,
                    jsonObj);
            MonitorReporter.reportEvent("video_clarity", 0, null);
        } catch (JSONException e) {
        }
        // An empty container, or one not yet laid out (width 0), has nothing to slide, so the tap
        // only logs.
        if (holder.clarityContainer.getChildCount() < 1) {
            return;
        }
        int width = holder.clarityContainer.getWidth();
        if (width <= 0) {
            return;
        }
        float start = ViewHelper.getTranslationX(holder.clarityContainer);
        // The flag is true while translationX is 0 or negative. For example, a container at 0
        // passes true, and one already moved by its width passes false.
        holder.animateTranslationX(holder.clarityContainer, width, start <= 0f);
    }
}
