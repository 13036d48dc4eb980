/*
 * Handles a tap on one clarity option. The tapped view's tag must be a VideoStream; it is passed
 * with the view to the host to mark the selection, and its definition is saved as the default
 * clarity.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.VideoClarityHelper;

public class ClarityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    ClarityClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22567, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22567, new Class[]{View.class}, Void.TYPE);
        } else {
            // Views whose tag is missing or of another type are ignored, since instanceof is false
            // for null.
            if (v.getTag() instanceof com.ss.ttvideoengine.b.VideoStream) {
                com.ss.ttvideoengine.b.VideoStream clarity = (com.ss.ttvideoengine.b.VideoStream) v.getTag();
                if (clarity != null) {
                    host.setSelectClarityItem(clarity, v);
                    // The raw definition is mapped through VideoClarityHelper.getClarity before it
                    // is stored as the default.
                    VideoClarityHelper.setDefaultVideoClarity(VideoClarityHelper.getClarity(clarity.definition));
                }
            }
        }
    }

}
