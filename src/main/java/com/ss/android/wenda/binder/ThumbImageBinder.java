/*
 * Fills a ThumbGridLayout with an answer's thumbnails through ChildViewBinder. countFor gives the
 * number of child views, createView inflates one and stores a ThumbHolder in its tag, and bindView
 * loads one image into it. bind hides the grid in layout mode 2 or when the answer has no
 * thumbnails. Otherwise it shows the grid, calls super.bind, and then sizes the grid from the
 * first image's width and height.
 */
package com.ss.android.wenda.binder;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.n.binder.ChildViewBinder;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.ugc.R;
import com.ss.android.wenda.model.Answer;

public class ThumbImageBinder extends ChildViewBinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A value of 2 hides the grid whatever the data is.
     */
    private int layoutMode;

    /**
     * Caches the image view and GIF badge of one inflated item. createView stores the holder as
     * that view's tag so bindView can reuse the lookups.
     */
    static class ThumbHolder {
        View itemView;
        AsyncImageView thumbImage;
        View gifBadge;

        ThumbHolder(View layout) {
            this.itemView = layout;
            thumbImage = (AsyncImageView) layout.findViewById(R.id.thumb_image);
            gifBadge = layout.findViewById(R.id.thumb_gif_badge);
        }

    }

    public ThumbImageBinder(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public void bindView(View childView, int pos, Object data) {
        if (PatchProxy.isSupport(new Object[]{childView, Integer.valueOf(pos), data}, this, patchRedirect, false, 23912, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{childView, Integer.valueOf(pos), data}, this, patchRedirect, false, 23912, new Class[]{View.class, Integer.TYPE, Object.class},
                    Void.TYPE);
            return;
        }
        Answer answer = (Answer) data;
        // The tag is the ThumbHolder set in createView, so childView has to be a view made by
        // createView.
        ThumbHolder thumbHolder = (ThumbHolder) childView.getTag();
        // pos indexes the answer's thumbnail list.
        Image image = answer.getThumbImageList().get(pos);

        // Local images are loaded at a square size equal to the grid's child width; remote images
        // are handed to the view as they are.
        if (image.isLocal()) {
            int size = ((ThumbGridLayout) getView()).getChildWidth();
            thumbHolder.thumbImage.setLocalImage(image, size, size);
        } else {
            thumbHolder.thumbImage.setImage(image);
        }
        // The badge is set on every bind, so a recycled child that showed a GIF drops the badge
        // for a still image.
        thumbHolder.gifBadge.setVisibility(image.isGif() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23909, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23909, new Class[]{Object.class}, Void.TYPE);
        } else if (layoutMode == 2) {
            getViewFinder().gone();
        } else if (!(data instanceof Answer)) {
            return;
        } else {
            Answer answer = (Answer) data;
            // A null or empty list hides the grid and skips super.bind and the sizing step.
            if (answer.getThumbImageList() == null || answer.getThumbImageList().size() == 0) {
                getViewFinder().gone();
            } else {
                getViewFinder().visible();
                super.bind(data);

                // 单图时，按图片的比例设置大小
                Image image = answer.getThumbImageList().get(0);
                ((ThumbGridLayout) getView()).setSingleImageSize(image.width, image.height);
            }
        }
    }

    @Override
    public int countFor(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23910, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23910, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        Answer answer = (Answer) data;
        // At most one child is created: 4 thumbnails give 1, 1 gives 1 and 0 gives 0.
        int size = answer.getThumbImageList().size();

        // 最多显示一张图
        if (size > 1) {
            size = 1;
        }

        return size;
    }

    @Override
    public View createView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, 23911, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, 23911, new Class[]{ViewGroup.class}, View.class);
        }
        // The ThumbHolder is stored in the view's tag here so that bindView can read it back.
        View layout = ViewInflater.inflate2(parent, R.layout.thumb_image_item);
        ThumbHolder thumbHolder = new ThumbHolder(layout);
        layout.setTag(thumbHolder);
        return thumbHolder.itemView;
    }
}
