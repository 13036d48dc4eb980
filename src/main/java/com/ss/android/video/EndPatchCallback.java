/*
 * Receives events from the end-patch ad overlay and turns them into actions on the host layout.
 * The countdown finishing and the close button both remove the patch and then report the end to
 * the callback; the boolean passed is the only difference between them. Skip and sound clicks act
 * through the layout's own buttons or its full-screen toggles. Detail and action clicks go to
 * onAdGoLanding and handleAdGoLandingClick.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.ttplayer.ads.AdOverlayView;

public class EndPatchCallback implements AdOverlayView.InfoListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    EndPatchCallback(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onCountdownFinish() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22577, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22577, new Class[0], Void.TYPE);
        } else {
            // Removal comes before the callback is told, and false is passed here where
            // onCloseClicked passes true.
            host.removeEndPatchADIfNeed();
            if (host.hasCallback()) {
                host.callback.onEndPatchEnd(false);
            }
        }
    }

    @Override
    public void onSkipClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22575, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22575, new Class[]{View.class}, Void.TYPE);
        } else {
            // Skip reuses the existing buttons: in full screen it clicks fullScreenButton,
            // otherwise backButton, so the listeners already attached to those buttons run. A null
            // button makes skip do nothing.
            if (host.fullScreenFlag) {
                if (host.fullScreenButton != null) {
                    host.fullScreenButton.performClick();
                }
            } else {
                if (host.backButton != null) {
                    host.backButton.performClick();
                }
            }
        }
    }

    public void onCloseClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22576, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22576, new Class[]{View.class}, Void.TYPE);
        } else {
            host.removeEndPatchADIfNeed();
            if (host.hasCallback()) {
                host.callback.onEndPatchEnd(true);
            }
        }
    }

    @Override
    public void onSoundClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22578, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22578, new Class[]{View.class}, Void.TYPE);
        } else {
            // Sound follows the screen toggle: leaving full screen turns it off and entering full
            // screen turns it on. The callback then reads fullScreenFlag again, so it gets
            // whatever value the toggle call left.
            if (host.fullScreenFlag) {
                MediaViewLayout.performFullScreenBackClick(host, v);
                host.patchView.setSoundOn(false);
            } else {
                MediaViewLayout.performFullScreenClick(host, v);
                host.patchView.setSoundOn(true);
            }
            if (host.hasCallback()) {
                host.callback.onEndPatchFullScreenBtnClicked(host.fullScreenFlag);
            }
        }
    }

    /** The overlay's detail area: the ad's landing page, as a click on the patch itself. */
    @Override
    public void onDetailClick(View v) {
        host.onAdGoLanding();
    }

    @Override
    public void onActionClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22579, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22579, new Class[]{View.class}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                // The action button always passes true, unlike onDetailClick, which goes through
                // onAdGoLanding on the host.
                host.callback.handleAdGoLandingClick(true);
            }
        }
    }
}
