package com.ss.android.lockscreen.wrapper.guide;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.e_2;

/**
 * Player listener that only reacts to the callback c(e_2); every other callback is deliberately
 * empty.
 */
public class TransparentBackgroundPlayerListener implements com.ss.ttvideoengine.g {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuide2SecondActivity activity;

    TransparentBackgroundPlayerListener(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(e_2 e) {
        // A patch may replace this handler entirely.
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, 17979, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, 17979, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        // Alpha 00 makes the background fully transparent, letting the video show through instead
        // of the placeholder background.
        activity.videoView.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    @Override
    public void d(e_2 e) {
    }

    @Override
    public void a(e_2 e) {
    }

    @Override
    public void b(e_2 e) {
    }

    @Override
    public void b(e_2 e, int i) {
    }

    @Override
    public void a(e_2 e, int i) {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(e_2 e, int i, int i2) {
    }

    @Override
    public void a(com.ss.ttvideoengine.e.a event) {
    }

    @Override
    public void c(e_2 e, int i) {
    }
}
