/*
 * Watches image loading for a related-video item and hides the holder's thumbIcon once an image
 * arrives, whether a low-resolution intermediate image or the final one. Only these two success
 * callbacks are overridden. Failure and release keep the base listener's empty behavior, so the
 * icon stays visible when loading fails.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdImageListener extends BaseControllerListener {

     public static ChangeQuickRedirect patchRedirect;
     final RelatedVideoItemHolder owner;

    AdImageListener(RelatedVideoItemHolder rvic) {
        this.owner = rvic;
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        // If a hot patch is registered for this method, it runs in place of the body.
        if (PatchProxy.isSupport(new Object[]{id, imageInfo}, this, patchRedirect, false, 8566, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo}, this, patchRedirect, false, 8566, new Class[]{String.class, Object.class}, Void.TYPE);
        } else {
            // Hiding on the intermediate image removes the icon as soon as a progressive preview
            // appears, not only when loading ends.
            ViewUtils.setVisibility(this.owner.thumbIcon, View.GONE);
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo, anim}, this, patchRedirect, false, 8567, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo, anim}, this, patchRedirect, false, 8567, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE);
        } else {
            // Repeated here because a load can deliver a final image without any intermediate
            // step.
            ViewUtils.setVisibility(this.owner.thumbIcon, View.GONE);
        }
    }
}
