/*
 * Resizes its own layout params to fit the set bitmap into the screen width while keeping its
 * aspect ratio. setImageBitmap stores the bitmap, updateFromBitmap copies its dimensions, and
 * adjustSize scales them. The image is scaled so its width fills the screen, unless the scaled
 * height would then exceed the screen width, in which case the height is fitted instead. Dimension
 * reads requested before markReady runs are deferred and replayed there.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据bitmap大小自动调整View大小
 */
public class AdjustImageView extends ImageView {
    /**
     * Redirect consulted by each PatchProxy check below; a registered patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private boolean initialized;
    /**
     * Set when updateFromBitmap is called before markReady; markReady then replays it once.
     */
    private boolean pendingUpdate;
    private int imageHeight;
    private int imageWidth;
    private Bitmap bitmap;

    public AdjustImageView(Context context) {
        super(context);
        markReady();
    }

    public AdjustImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AdjustImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markReady();
    }

    private void markReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12231, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12231, new Class[0], Void.TYPE);
            return;
        }
        initialized = true;
        if (pendingUpdate) {
            updateFromBitmap();
            pendingUpdate = false;
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, patchRedirect, false, 12233, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, patchRedirect, false, 12233, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        super.setImageBitmap(bitmap);
        // Stored before updateFromBitmap, which reads this field.
        this.bitmap = bitmap;
        updateFromBitmap();
        // Runs after the dimensions are updated, because the scale is derived from imageWidth and
        // imageHeight.
        adjustSize();
    }

    private void adjustSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12232, new Class[0], Void.TYPE);
            return;
        }
        final DisplayMetrics mertrics = getResources().getDisplayMetrics();
        final int screenWidth = mertrics.widthPixels;
        if (screenWidth > 0) {
            double scale = 1.0;
            // Zero dimensions give scale 1, so the layout params become 0 x 0.
            if (imageHeight == 0 || imageWidth == 0) {
                scale = 1.0;
            } else {
                // Example with a 1080 px screen: a 540x300 image gets scale 2.0 and 1080x600; a
                // 300x900 image gets scale 3.6, its height 3240 exceeds 1080, so scale 1.2 gives
                // 360x1080.
                scale = screenWidth * 1.0 / imageWidth;
                if (imageHeight * scale > screenWidth) {
                    //太长，重新计算等比例高
                    scale = screenWidth * 1.0 / imageHeight;
                }
            }
            // The int casts truncate, so sizes can come out one pixel short.
            final int height = (int) (imageHeight * scale);
            final int width = (int) (imageWidth * scale);
            // If the view has no layout params yet (not added to a parent), new ones are created.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            // Calling setLayoutParams requests a new layout with the new size.
            setLayoutParams(layoutParams);
        }
    }

    private void updateFromBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12234, new Class[0], Void.TYPE);
            return;
        }
        // Before markReady the dimensions are left untouched and only the request is remembered.
        if (!initialized) {
            pendingUpdate = true;
            return;
        }
        // A null bitmap keeps the previous dimensions.
        if (bitmap != null) {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
            invalidate();
        }
    }
}
