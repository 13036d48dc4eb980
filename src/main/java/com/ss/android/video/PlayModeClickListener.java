/*
 * Click listener that sets the back button background from a colour chosen by the current
 * orientation and resolved for night mode. It then calls setFullScreen with the negation of
 * isPortrait.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.theme.ThemeResources;

public class PlayModeClickListener implements View.OnClickListener {

    final MediaPlayerActivity activity;

    PlayModeClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 22400, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 22400, new Class[]{View.class}, Void.TYPE);
        } else {
            // isPortrait is read before setFullScreen runs, so the colour reflects the orientation
            // at the moment of the click.
            activity.backButton.setBackgroundResource(ThemeResources.resolveColorId(activity.isPortrait ? ResourceIds.color.playModeBackgroundPortrait : ResourceIds.color.playModeBackgroundLandscape, activity.appInstance.isNightMode()));
            activity.setFullScreen(!activity.isPortrait);
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
