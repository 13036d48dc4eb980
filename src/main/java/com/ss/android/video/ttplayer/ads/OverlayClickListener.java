/*
 * Routes clicks from the overlay's sound, action, detail and skip views to the host's InfoListener
 * by comparing view ids; when no listener is set, these clicks are dropped.
 */
package com.ss.android.video.ttplayer.ads;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.ResourceIds;

public class OverlayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdOverlayView owner;

    OverlayClickListener(AdOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23221, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23221, new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == ResourceIds.id.sound_layout) {
            if (owner.infoListener != null) {
                owner.infoListener.onSoundClick(v);
            }
        } else if (v.getId() == ResourceIds.id.action_layout) {
            // App-download ads handle the action click themselves by starting the download and
            // return without telling the listener; other ads, or a null model, fall through to
            // onActionClick.
            if (owner.adModel != null) {
                if (owner.adModel.isAppDownload()) {
                    owner.startDownload();
                    return;
                }
            }
            if (owner.infoListener != null) {
                owner.infoListener.onActionClick(v);
            }
        } else if (v.getId() == ResourceIds.id.detail_layout) {
            if (owner.infoListener != null) {
                owner.infoListener.onDetailClick(v);
            }
        } else if (v.getId() == ResourceIds.id.skip_text) {
            if (owner.infoListener != null) {
                owner.infoListener.onSkipClick(v);
            }
        }
    }
}
