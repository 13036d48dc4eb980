/*
 * Decodes image files into bitmaps sized to a target box, optionally squares them with a centered
 * crop, and also tests whether a string is an http or https URL. decodeCenterCropBitmap builds on
 * decodeScaledBitmap, which first reads only the image bounds, then picks a sample size with
 * calculateInSampleSize, decodes, redraws onto a bitmap of the target size and applies the EXIF
 * rotation. Every public method first asks PatchProxy whether a redirect in changeQuickRedirect
 * handles it and, if so, returns that result instead of running its own body.
 */
package com.ss.android.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class BitmapUtils2 {
    /**
     * Redirect consulted by each method's PatchProxy check; when null or unsupported, the method
     * body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 16789, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 16789, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        String url2 = url != null ? url.toLowerCase() : null;
        if (url2 == null || !url2.startsWith("http://")) {
            if (url2 == null || !url2.startsWith("https://")) {
                return false;
            }
            return true;
        }
        return true;
    }

    @SuppressLint("all")
    public static Bitmap decodeScaledBitmap(String path, float width, float height, boolean centerCrop) {
        if (PatchProxy.isSupport(new Object[]{path, Float.valueOf(width), Float.valueOf(height), Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16790, new Class[]{String.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{path, Float.valueOf(width), Float.valueOf(height), Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16790, new Class[]{String.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Bitmap.class);
        }
        // First decode pass fills only outWidth and outHeight; a missing or unreadable file leaves
        // them non-positive and returns null.
        Options tempOptions = new Options();
        tempOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, tempOptions);
        int imageWidth = tempOptions.outWidth;
        int imageHeight = tempOptions.outHeight;
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        float imageWidthHeightRatio = ((float) imageWidth) / ((float) imageHeight);
        float tempWidthHeightRatio = width / height;
        // Sizes change only when the image exceeds the box; smaller images keep their size. With
        // centerCrop true the image fits inside the box: 1000x2000 into 400x400 gives 200x400.
        // With false it covers the box: the same image gives 400x800.
        if (centerCrop) {
            if (imageHeight > height || imageWidth > width) {
                if (imageWidthHeightRatio < tempWidthHeightRatio) {
                    imageWidth = (int) (((float) imageWidth) * (height / ((float) imageHeight)));
                    imageHeight = (int) height;
                } else if (imageWidthHeightRatio > tempWidthHeightRatio) {
                    imageHeight = (int) (width / ((float) imageWidth) * ((float) imageHeight));
                    imageWidth = (int) width;
                } else {
                    imageHeight = (int) height;
                    imageWidth = (int) width;
                }
            }
        } else if (imageHeight > height || imageWidth > width) {
            if (imageWidthHeightRatio < tempWidthHeightRatio) {
                imageHeight = (int) (width / ((float) imageWidth) * ((float) imageHeight));
                imageWidth = (int) width;
            } else if (imageWidthHeightRatio > tempWidthHeightRatio) {
                imageWidth = (int) (((float) imageWidth) * (height / ((float) imageHeight)));
                imageHeight = (int) height;
            } else {
                imageHeight = (int) height;
                imageWidth = (int) width;
            }
        }
        // Truncating casts can reach zero for extreme aspect ratios, which would make createBitmap
        // fail.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        // The sample size comes from the bounds-pass dimensions, and the same Options object is
        // reused for the real decode.
        tempOptions.inSampleSize = calculateInSampleSize(tempOptions, imageWidth, imageHeight);
        tempOptions.inJustDecodeBounds = false;
        tempOptions.inPurgeable = true;
        tempOptions.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        tempOptions.inTempStorage = new byte[16384];
        Bitmap srcBitmap;
        try {
            srcBitmap = BitmapFactory.decodeFile(path, tempOptions);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (srcBitmap == null) {
            return null;
        }
        // After decoding, outWidth and outHeight hold the sampled size, so these factors map the
        // decoded bitmap onto the target: 500x1000 decoded for 200x400 gives 0.4 on both axes.
        float scaleX = ((float) imageWidth) / ((float) tempOptions.outWidth);
        float scaleY = ((float) imageHeight) / ((float) tempOptions.outHeight);
        float centerX = ((float) imageWidth) / 2.0f;
        float centerY = ((float) imageHeight) / 2.0f;
        Matrix m = new Matrix();
        // Scaling about the target center while drawing the source centered there makes the result
        // fill the target: left edge (100-250-100)*0.4+100 = 0.
        m.setScale(scaleX, scaleY, centerX, centerY);
        Bitmap imageTempBitmap;
        try {
            imageTempBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(imageTempBitmap);
        canvas.setMatrix(m);
        canvas.drawBitmap(srcBitmap, centerX - srcBitmap.getWidth() / 2, centerY - srcBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source is no longer needed once drawn, and recycling frees its pixels early.
        srcBitmap.recycle();
        // Apply the rotation stored in the EXIF orientation tag
        try {
            // EXIF values 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value leaves the
            // matrix as identity.
            int angle = new ExifInterface(path).getAttributeInt("Orientation", 0);
            Matrix matrix = new Matrix();
            if (angle == 6) {
                matrix.postRotate(90.0f);
            } else if (angle == 3) {
                matrix.postRotate(180.0f);
            } else if (angle == 8) {
                matrix.postRotate(270.0f);
            }
            return Bitmap.createBitmap(imageTempBitmap, 0, 0, imageTempBitmap.getWidth(), imageTempBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageTempBitmap;
    }

    public static Bitmap decodeCenterCropBitmap(String path, float width, float height) {
        if (PatchProxy.isSupport(new Object[]{path, Float.valueOf(width), Float.valueOf(height)}, null, changeQuickRedirect, true, 16791, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{path, Float.valueOf(width), Float.valueOf(height)}, null, changeQuickRedirect, true, 16791, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        }
        // Passing false selects the covering scale, so the shorter side already matches the box
        // before cropping.
        Bitmap bitmap = decodeScaledBitmap(path, width, height, false);
        if (bitmap == null) {
            return null;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int newCropWidth = imageWidth;
        int newCropHeight = imageHeight;
        // Both crop sizes end up equal to the shorter side, giving a square; the names are swapped
        // in the createBitmap call, which does not matter since the values are equal.
        if (imageHeight > imageWidth) {
            newCropHeight = imageWidth;
        } else {
            newCropWidth = imageHeight;
        }
        // Centers the square: 400x800 gives start (0, 200) and a 400x400 crop.
        int newCropStartX = (imageWidth - newCropHeight) / 2;
        int newCropStartY = (imageHeight - newCropWidth) / 2;
        try {
            return Bitmap.createBitmap(bitmap, newCropStartX, newCropStartY, newCropHeight, newCropWidth);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        if (PatchProxy.isSupport(new Object[]{options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)}, null, changeQuickRedirect, true, 16792, new Class[]{Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)}, null, changeQuickRedirect, true, 16792, new Class[]{Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Takes the smaller rounded ratio so neither side falls below the request: 4000x3000 to
        // 400x300 gives 10.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            inSampleSize = heightRatio;
        }
        // If rounding made the sample 0, for example width 100 with reqWidth 400, the float
        // division below gives infinity and the loop raises it to at least 1. For 4000x3000 at
        // sample 10, 120000 pixels stay within the 240000 limit, so 10 is kept.
        float totalPixels = (float) (width * height);
        // Grow the sample size until the decoded pixel count is at most twice the requested one
        for (float maxPixels = (float) (reqWidth * reqHeight * 2); totalPixels / ((float) (inSampleSize * inSampleSize)) > maxPixels; inSampleSize++) {
        }
        return inSampleSize;
    }
}
