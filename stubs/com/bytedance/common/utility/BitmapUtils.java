// Replaces com.bytedance.common.utility.BitmapUtils of the maker's utility library (not served by
// any registry): the called members only. Images are decoded with a power-of-two sample size so
// that they are no larger than needed for the given bounds (a bound of 0 or less is no bound).
package com.bytedance.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    public static Bitmap loadBitmapConfig(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while ((maxWidth > 0 && bounds.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && bounds.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            if (config != null) {
                options.inPreferredConfig = config;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.w("BitmapUtils", "out of memory decoding " + path);
            return null;
        }
    }

    public static Bitmap loadBitmapSized(String path, int maxWidth, int maxHeight) {
        return loadBitmapConfig(path, maxWidth, maxHeight, null);
    }

    /** Bounded on both sides by maxSize. */
    public static Bitmap loadBitmap(String path, int maxSize) {
        return loadBitmapConfig(path, maxSize, maxSize, null);
    }

    /** Bounded by width only; ARGB_8888 when alpha is needed, else RGB_565. */
    public static Bitmap loadCompressedBitmap(int maxWidth, String path, boolean needAlpha) {
        return loadBitmapConfig(path, maxWidth, 0, needAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    }

    /** Bounded by width only, always ARGB_8888 when alpha is needed. */
    public static Bitmap loadBitmapArgb(String path, int maxWidth, boolean needAlpha) {
        return loadBitmapConfig(path, maxWidth, 0, needAlpha ? Bitmap.Config.ARGB_8888 : null);
    }

    /** Rotation in degrees (0, 90, 180, 270) recorded in the image's EXIF data. */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The bitmap rotated by the degrees given (the same bitmap for 0 or on failure). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /** Writes the bytes to dir/name, creating dir; true on success. */
    public static boolean saveImage(byte[] data, String dir, String name) {
        if (data == null || dir == null || name == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
            return true;
        } catch (Exception e) {
            Logger.w("BitmapUtils", "cannot save " + name, e);
            return false;
        }
    }
}
