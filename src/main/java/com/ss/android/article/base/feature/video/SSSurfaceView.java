/*
 * SurfaceView subclass that filters window-visibility callbacks by the state of its Activity, as
 * ActivityUtils.isActivityValid reports it for getContext().
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ActivityUtils;

/**
 * Activity 失效后只处理可见状态变化的 SurfaceView
 */

public class SSSurfaceView extends SurfaceView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SSSurfaceView(Context context) {
        super(context);
    }

    public SSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 11845, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, 11845, new Class[]{int.class}, void.class);
            return;
        }
        // While the Activity is valid every change reaches SurfaceView; afterwards INVISIBLE and
        // GONE are dropped, so SurfaceView's own hidden-window handling never runs for them. A
        // PatchProxy replacement, when reported, takes the call instead.
        if (ActivityUtils.isActivityValid(getContext())) {
            super.onWindowVisibilityChanged(visibility);
        } else if (visibility == VISIBLE) {//activity 失效之后只允许设置可见
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
