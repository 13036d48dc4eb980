/*
 * Resizes an ImageSize in place into a display box. fitImageSize picks among three shapes by
 * aspect ratio using limits derived from the default display width when the class loads;
 * fitImageWithMargin picks among four shapes using the current screen width minus a margin;
 * fitWidthWithMargin fills the available width and caps results taller than the screen.
 * getAspectRatio supplies the ratio and avoids dividing by a zero height.
 */
package com.ss.android.article.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaApp;

public class ImageSizer {
    public static ChangeQuickRedirect patchRedirect;
    private static final int maxWidth;
    private static final int minWidth;

    static {
        Display defaultDisplay = ((WindowManager) NewMediaApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Fixed at class load: a 1080-pixel-wide display gives 540 and 180, and later display
        // changes are not reflected.
        maxWidth = metrics.widthPixels / 2;
        minWidth = metrics.widthPixels / 6;
    }

    /**
     * 按图片的width/height的比例调整尺寸
     */
    public static void fitImageSize(ImageSize size) {
        if (PatchProxy.isSupport(new Object[]{size}, null, patchRedirect, true, 13788, new Class[]{ImageSize.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size}, null, patchRedirect, true, 13788, new Class[]{ImageSize.class}, Void.TYPE);
            return;
        }
        float ratio = getAspectRatio(size);
        // With limits 540 and 180: 100x400 (ratio 0.25) becomes 180x540 because 180/0.25 = 720 is
        // capped; 300x400 becomes 405x540; 800x400 becomes 540x270. A zero width gives ratio 0, an
        // infinite quotient cast to Integer.MAX_VALUE, and thus height 540.
        if (ratio < 0.33333334f) {
            size.width = minWidth;
            size.height = Math.min((int) (size.width / ratio), maxWidth);
        } else if (ratio < 1) {
            size.height = maxWidth;
            size.width = (int) (size.height * ratio);
        } else {
            size.width = maxWidth;
            size.height = (int) (size.width / ratio);
        }
    }

    public static void fitImageWithMargin(ImageSize imageSize, int margin) {
        if (PatchProxy.isSupport(new Object[]{imageSize, new Integer(margin)}, null, patchRedirect, true, 13787, new Class[]{ImageSize.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageSize, new Integer(margin)}, null, patchRedirect, true, 13787, new Class[]{ImageSize.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int imageWidth = imageSize.width;
        int imageHeight = imageSize.height;
        int screenWidth = NewMediaApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The margin comes off the full current screen width, e.g. 1080 - 80 = 1000.
        int availWidth = screenWidth - margin;
        float ratio = getAspectRatio(imageSize);

        // With availWidth 1000: ratio under 1/3 gives 500x750; under 1 gives height 500 with width
        // following the ratio; under 3 gives width 500 and a proportional height (600x400 becomes
        // 500x333); 3 or more gives 750x500.
        if (ratio < 0.33333333f) {
            imageSize.width = (int) (availWidth * 1.0 / 2);
            imageSize.height = (int) (availWidth * 3.0 / 4);
        } else if (ratio < 1) {
            imageSize.height = (int) (availWidth * 1.0 / 2);
            // Uses the aspect ratio, which getAspectRatio keeps finite even when imageHeight is
            // zero.
            imageSize.width = (int) (ratio * imageSize.height);
        } else if (ratio < 3) {
            imageSize.width = (int) (availWidth * 1.0 / 2);
            imageSize.height = (int) (imageHeight * 1.0 / imageWidth * imageSize.width);
        } else {
            imageSize.height = (int) (availWidth * 1.0 / 2);
            imageSize.width = (int) (availWidth * 3.0 / 4);
        }
    }

    public static float getAspectRatio(ImageSize imageSize) {
        // A zero height is replaced by maxWidth, so a 270x0 image on a 1080-pixel display reads as
        // 0.5 instead of infinity.
        return 1.0f * imageSize.width / (imageSize.height != 0 ? imageSize.height : ImageSizer.maxWidth);
    }

    public static void fitWidthWithMargin(ImageSize imageSize, int margin) {
        if (PatchProxy.isSupport(new Object[]{imageSize, new Integer(margin)}, null, patchRedirect, true, 13789, new Class[]{ImageSize.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageSize, new Integer(margin)}, null, patchRedirect, true, 13789, new Class[]{ImageSize.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int imageWidth = imageSize.width;
        int imageHeight = imageSize.height;
        DisplayMetrics displayMetrics = NewMediaApp.getInstance().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int availWidth = screenWidth - margin;
        int screenHeight = displayMetrics.heightPixels;

        imageSize.width = availWidth;
        // Height keeps the image's proportions at the new width: with availWidth 1000, a 500x750
        // image becomes 1000x1500.
        imageSize.height = (int) (availWidth * 1.0 / imageWidth * imageHeight);

        //限制最高的长度
        if (imageSize.height >= screenHeight) {
            // Replaces a too-tall result with a 2:3 box about availWidth high: on a 1920-pixel
            // screen a 500x1000 image first becomes 1000x2000, then 666x999.
            imageSize.width = (int) (availWidth * 2.0 / 3);
            imageSize.height = (int) (imageSize.width * 1.5);
        }
    }

    /**
     * Mutable width/height pair that the fit methods overwrite in place.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int w, int h) {
            width = w;
            height = h;
        }
    }
}
