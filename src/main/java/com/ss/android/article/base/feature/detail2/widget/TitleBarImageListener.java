/*
 * Fresco controller listener that records on DetailTitleBar that a user avatar image has loaded.
 * onFinalImageSet casts the image info to Drawable and passes it to handleFinalImage, which calls
 * the base handler and then sets hasUserAvatar.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarImageListener extends BaseControllerListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarImageListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void handleFinalImage(String id, Drawable drawable, Animatable animatable) {
        if (PatchProxy.isSupport(new Object[]{id, drawable, animatable}, this, patchRedirect, false,
                8879, new Class[]{String.class, Drawable.class, Animatable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, drawable, animatable}, this, patchRedirect,
                    false, 8879, new Class[]{String.class, Drawable.class, Animatable.class},
                    void.class);
            return;
        }
        super.onFinalImageSet(id, drawable, animatable);
        // Only the final-image event sets the flag; failures and intermediate images leave
        // hasUserAvatar unchanged.
        titleBar.hasUserAvatar = true;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo,
            Animatable animatable) {
        // The cast assumes the controller delivers a Drawable as the image info.
        handleFinalImage(id, (Drawable) imageInfo, animatable);
    }
}
