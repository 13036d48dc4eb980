/*
 * Hides the play icon of a related-article row once the cover image loader reports an image.
 * RelatedArticleViewHolder.loadCover passes a new instance of this listener with each image
 * request. bindCover makes the icon visible just before that request, so the icon shows only until
 * the first intermediate or final image arrives.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageHideListener extends BaseControllerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The row whose playIcon is hidden; it is set once at construction.
     */
    final RelatedArticleViewHolder mHolder;

    ImageHideListener(RelatedArticleViewHolder relatedArticleViewHolder) {
        this.mHolder = relatedArticleViewHolder;
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 8511, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 8511, new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        // A progressive placeholder is enough to hide the icon; the final callback below repeats
        // the same step for loads that send no intermediate image.
        ViewUtils.setViewVisibility(this.mHolder.playIcon, View.GONE);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 8512, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 8512, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.mHolder.playIcon, View.GONE);
    }
}
