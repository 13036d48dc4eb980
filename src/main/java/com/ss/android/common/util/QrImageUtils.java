/*
 * Builds QR code bitmaps with ZXing and composes one bitmap over another, saving the result as a
 * JPEG. createQrCode encodes text into a black-and-white RGB_565 bitmap and can pass it to
 * addLogo, which draws the app's logo resource over the centre. saveWatermarked draws a second
 * bitmap over a background and hands the result to saveJpeg. The drawing, encoding and saving
 * methods first check PatchProxy with the shared redirect field; when that check succeeds, they
 * return PatchProxy.accessDispatch's result instead of running their own body. Failures caught
 * during encoding, drawing or writing come back as null or false.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrImageUtils {

    /**
     * Passed to every PatchProxy check in this class; what it holds decides whether a method runs
     * its own body or returns the result of PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Scales size by 99/375 in float maths and truncates toward zero, while zero or negative input
     * gives 0. For example, 375 gives 99, 750 gives 198, and 3 gives 0 because 0.79 truncates.
     */
    public static int scaleSize(int size) {
        return size <= 0 ? 0 : (int) (((float) size) * 99.0f / 375.0f);
    }

    /**
     * Returns a new RGB_565 bitmap with the logo drawn over orgBitMap's centre and leaves
     * orgBitMap unchanged. A null or zero-size orgBitMap gives null. A null context, a logo that
     * decodes to null or a zero-size logo gives back orgBitMap itself, so callers may receive the
     * object they passed in.
     */
    private static Bitmap addLogo(Bitmap orgBitMap, Context context) {
        if (PatchProxy.isSupport(new Object[]{orgBitMap, context}, null, redirect, true, 15273, new Class[]{Bitmap.class, Context.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{orgBitMap, context}, null, redirect, true, 15273, new Class[]{Bitmap.class, Context.class}, Bitmap.class);
        } else if (orgBitMap == null) {
            return null;
        } else {
            if (context == null) {
                return orgBitMap;
            }
            Bitmap copyOrg = orgBitMap;
            Bitmap iconBitMap = BitmapFactory.decodeResource(context.getResources(), AppResources.AppDrawable.qr_code_logo);
            if (iconBitMap == null) {
                return copyOrg;
            }
            Bitmap bmpRet;
            int orgWidth = copyOrg.getWidth();
            int orgHeight = copyOrg.getHeight();
            int iconWidth = iconBitMap.getWidth();
            int iconHeight = iconBitMap.getHeight();
            if (orgWidth == 0 || orgHeight == 0) {
                return null;
            }
            if (iconWidth == 0 || iconHeight == 0) {
                return copyOrg;
            }
            // the logo is scaled to a third of the code's width and drawn in its centre
            float scale = (((float) orgWidth) * 1.0f) / 3.0f;
            // Example: a 300-pixel-wide code and a 60-pixel-wide logo give scale 100 and
            // scaleFactor about 1.67. The logo's height uses the same factor, so its aspect ratio
            // is kept.
            float scaleFactor = scale / ((float) iconWidth);
            Bitmap tmpBitMap = Bitmap.createBitmap(orgWidth, orgHeight, Bitmap.Config.RGB_565);
            try {
                Canvas canvas = new Canvas(tmpBitMap);
                canvas.drawBitmap(copyOrg, 0.0f, 0.0f, null);
                // The code is drawn before scaling so it stays full size. Scaling about the centre
                // and then drawing the logo at its unscaled centring offset keeps the logo's
                // centre on the bitmap's centre.
                canvas.scale(scaleFactor, scaleFactor, orgWidth / 2, orgHeight / 2);
                canvas.drawBitmap(iconBitMap, (orgWidth - iconWidth) / 2, (orgHeight - iconHeight) / 2, null);
                canvas.save(31);
                canvas.restore();
                bmpRet = tmpBitMap;
            } catch (Throwable e) {
                // On any drawing failure the new bitmap is recycled and null is returned, so a
                // half-drawn image is never handed back.
                tmpBitMap.recycle();
                e.getStackTrace();
                bmpRet = null;
            }
            return bmpRet;
        }
    }

    /**
     * Returns a width-by-height QR bitmap of data, with the logo when asked. It returns null for
     * null or empty data and for any Exception during encoding or drawing, which is printed.
     * needAddLogo is unboxed, so a null value also lands in the catch and gives null.
     */
    public static Bitmap createQrCode(String data, int width, int height, Boolean needAddLogo, Context context) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(width), new Integer(height), needAddLogo, context}, null, redirect, true, 15272, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, new Integer(width), new Integer(height), needAddLogo, context}, null, redirect, true, 15272, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class);
        }
        Bitmap bmpQrCode = null;
        try {
            if (data == null || "".equals(data)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is QR's highest error-correction level, so the code stays readable with more
            // modules covered, as the centre logo covers them.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 0 asks ZXing to add no quiet-zone modules around the code.
            hints.put(EncodeHintType.MARGIN, Integer.valueOf(0));
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row-major, so row i, column j goes at i * width + j; matrix.get
            // takes the column first.
            int[] pixels = new int[(width * height)];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[(i * width) + j] = Color.BLACK;
                    } else {
                        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so set modules are black on
                        // white.
                        pixels[(i * width) + j] = -1;
                    }
                }
            }
            bmpQrCode = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bmpQrCode.setPixels(pixels, 0, width, 0, 0, width, height);
            return needAddLogo.booleanValue() ? addLogo(bmpQrCode, context) : bmpQrCode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws watermark over bg at an offset proportional to bg's size, then writes the result as a
     * JPEG to savePath and returns saveJpeg's result. Null bitmaps, an empty path or any zero
     * dimension return false before anything is drawn or written.
     */
    public static boolean saveWatermarked(Bitmap bg, Bitmap watermark, String savePath) {
        if (PatchProxy.isSupport(new Object[]{bg, watermark, savePath}, null, redirect, true, 15274, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bg, watermark, savePath}, null, redirect, true, 15274, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (watermark == null || bg == null || TextUtils.isEmpty(savePath)) {
            return false;
        } else {
            int bgWidth = bg.getWidth();
            int bgHeight = bg.getHeight();
            int wmWidth = watermark.getWidth();
            int wmHeight = watermark.getHeight();
            if (bgWidth == 0 || bgHeight == 0 || wmWidth == 0 || wmHeight == 0) {
                return false;
            }
            // watermark position relative to the background size
            float wmLeft = ((float) bgWidth) * 0.368f;
            // Example: a 1000 by 1000 background puts the watermark's top-left corner at 368,
            // about 704.6. The watermark keeps its own size, and whatever passes the right or
            // bottom edge is clipped by the canvas.
            float wmTop = ((float) bgHeight) * 0.70464766f;
            Bitmap tmpBitMap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
            try {
                Canvas canvas = new Canvas(tmpBitMap);
                canvas.drawBitmap(bg, 0.0f, 0.0f, null);
                canvas.drawBitmap(watermark, wmLeft, wmTop, null);
                canvas.save(31);
                canvas.restore();
                return saveJpeg(tmpBitMap, savePath);
            } catch (Throwable e) {
                // A drawing failure recycles the composed bitmap and returns false without writing
                // any file.
                tmpBitMap.recycle();
                e.getStackTrace();
                return false;
            }
        }
    }

    /**
     * Compresses bitmap as a JPEG at quality 85 into savePath, replacing any file already there.
     * The result is what compress reports, or false if opening the file or compressing throws.
     * Whenever the stream was opened, it is flushed and closed; an IOException there is only
     * printed and leaves the result unchanged.
     */
    private static boolean saveJpeg(Bitmap bitmap, String savePath) {
        if (PatchProxy.isSupport(new Object[]{bitmap, savePath}, null, redirect, true, 15275, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, savePath}, null, redirect, true, 15275, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (bitmap == null || TextUtils.isEmpty(savePath)) {
            return false;
        } else {
            FileOutputStream fOut = null;
            boolean result;
            try {
                fOut = new FileOutputStream(new File(savePath));
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            } catch (Throwable th) {
                th.printStackTrace();
                result = false;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    /**
     * Delegates to scaleSize, so the same 99/375 scaling and the zero result for non-positive
     * input apply.
     */
    public static int qrSizeFor(int size) {
        return scaleSize(size);
    }

    /**
     * Delegates to createQrCode with the same arguments, so null inputs and failures give the same
     * null result.
     */
    public static Bitmap createQrBitmap(String data, int width, int height, Boolean needAddLogo, Context context) {
        return createQrCode(data, width, height, needAddLogo, context);
    }

    /**
     * Delegates to saveWatermarked, with qrCode as the bitmap drawn over bg.
     */
    public static boolean mergeQrCode(Bitmap bg, Bitmap qrCode, String savePath) {
        return saveWatermarked(bg, qrCode, savePath);
    }
}
