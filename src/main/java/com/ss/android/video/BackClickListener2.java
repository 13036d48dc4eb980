/*
 * Click handler that routes a view click to MediaPlayerActivity.onBackPressed. The view then
 * behaves like the system back key, including any override the activity defines.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaPlayerActivity activity;

    BackClickListener2(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22401, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22401, new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when no PatchProxy patch took the call.
            activity.onBackPressed();
        }
    }
}
