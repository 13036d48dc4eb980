/*
 * Renders text as a QR code bitmap, optionally with the drawable from
 * Polaris.getDepend().getIconResId() centred on it, and composites one bitmap onto another before
 * saving the result as a JPEG. createQrCode encodes with ZXing and hands the plain code to
 * drawLogo when asked. composeAndSave draws its overlay at a fixed fractional offset and passes
 * the finished bitmap to saveJpeg. Most failures are caught and reported as a null bitmap or
 * false. Every method except scaleDimension first lets PatchProxy divert the call through
 * quickRedirect.
 */
package com.bytedance.polaris.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.bytedance.polaris.depend.Polaris;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class QrCodeUtils {
    public static ChangeQuickRedirect quickRedirect;

    // 按 99/375 的比例缩放
    public static int scaleDimension(int size) {
        if (size <= 0) {
            return 0;
        }
        return (int) ((((float) size) * 99.0F) / 375.0F);
    }

    
    private static Bitmap drawLogo(Bitmap bitmap, Context context) {
        Bitmap result = null;
        if (PatchProxy.isSupport(new Object[]{bitmap, context}, null, quickRedirect, true, 3960, new Class[]{Bitmap.class, Context.class}, Bitmap.class)) {
            result = (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, context}, null, quickRedirect, true, 3960, new Class[]{Bitmap.class, Context.class}, Bitmap.class);
        } else if (bitmap != null) {
            if (context == null) {
                return bitmap;
            }
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), Polaris.getDepend().getIconResId());
            if (logo != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();
                // A zero-sized code bitmap falls through to return result, which is null here. A
                // zero-sized logo returns the code unchanged.
                if (width != 0 && height != 0) {
                    if (logoWidth == 0 || logoHeight == 0) {
                        return bitmap;
                    }
                    // Dividing a third of the code's width by the logo width makes the drawn logo
                    // one third as wide as the code: for a 300px code and a 50px logo, scale is 2
                    // and the logo is drawn 100px wide, with its height scaled by the same factor.
                    float scale = ((1.0F * (float) width) / 3F) / (float) logoWidth;
                    // RGB_565 has no alpha channel, so transparent parts of the logo are blended
                    // onto the code as it is drawn and the result carries no transparency.
                    Bitmap output = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
                    try {
                        Canvas canvas = new Canvas(output);
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        canvas.scale(scale, scale, width / 2, height / 2);
                        // This position centres the unscaled logo, and because the canvas scale
                        // pivots on that same centre, the logo stays centred after scaling.
                        canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();
                    } catch (Throwable throwable) {
                        // On a drawing failure the new bitmap is recycled and null is returned;
                        // the input code bitmap is not recycled.
                        output.recycle();
                        throwable.getStackTrace();
                        return null;
                    }
                    return output;
                }
            } else {
                return bitmap;
            }
        }
        return result;
    }

    public static Bitmap createQrCode(String content, int width, int height, Boolean withLogo, Context context) {
        Bitmap bitmap;
        if (PatchProxy.isSupport(new Object[]{content, new Integer(width), new Integer(height), withLogo, context}, null, quickRedirect, true, 3959, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class)) {
            bitmap = (Bitmap) PatchProxy.accessDispatch(new Object[]{content, new Integer(width), new Integer(height), withLogo, context}, null, quickRedirect, true, 3959, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class);
        } else {
            // Stays null unless encoding finishes; without a logo the plain code bitmap is
            // returned at the end, while with one the result of drawLogo is returned instead.
            bitmap = null;

            try {
                // Null or empty content skips encoding, and the method returns null.
                if (content != null && !"".equals(content)) {
                    HashMap hints = new HashMap();
                    // UTF-8 lets non-ASCII text be encoded; level H is ZXing's highest error
                    // correction, leaving room for the logo drawLogo draws over the centre; margin
                    // 0 drops the quiet zone QRCodeWriter would otherwise add.
                    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    hints.put(EncodeHintType.MARGIN, 0);
                    BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                    // The pixel array is row-major with stride width, matching the setPixels call
                    // below. A large width*height can overflow int or exhaust memory, and that error is not
                    // an Exception.
                    int[] pixels = new int[width * height];
                    // 有码点的位置为黑色，其余为白色
                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++)
                            if (matrix.get(x, y))
                                pixels[y * width + x] = 0xff000000;
                            else
                                pixels[y * width + x] = -1;

                    // -1 is 0xffffffff, opaque white, so both pixel colours survive the RGB_565
                    // conversion exactly.
                    bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    // withLogo is unboxed here, so a null Boolean throws. The exception is caught,
                    // and the method returns null.
                    if (withLogo.booleanValue())
                        return drawLogo(bitmap, context);
                }
            } catch (Exception exception) {
                // Any Exception from encoding or bitmap creation resets the result to null; Errors
                // such as OutOfMemoryError are not caught here.
                exception.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    public static boolean composeAndSave(Bitmap background, Bitmap overlay, String path) {
        boolean result;
        if (PatchProxy.isSupport(new Object[]{background, overlay, path}, null, quickRedirect, true, 3961, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{background, overlay, path}, null, quickRedirect, true, 3961, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (overlay == null || background == null || TextUtils.isEmpty(path)) {
            result = false;
        } else {
            int width = background.getWidth();
            int height = background.getHeight();
            int overlayWidth = overlay.getWidth();
            int overlayHeight = overlay.getHeight();
            // Zero-sized bitmaps also return false, before any output bitmap is allocated.
            if (width == 0 || height == 0) {
                return false;
            }
            if (overlayWidth == 0 || overlayHeight == 0) {
                return false;
            }
            Bitmap output = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
            try {
                Canvas canvas = new Canvas(output);
                canvas.drawBitmap(background, 0.0F, 0.0F, null);
                // The overlay is drawn unscaled with its top-left corner at fixed fractions of the
                // background size: on a 750×1334 background it lands at about (276, 940), and any
                // part past the right or bottom edge is clipped.
                canvas.drawBitmap(overlay, 0.368F * (float) width, 0.70464766F * (float) height, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The method's result is whatever saveJpeg reports, so a failed write also yields
                // false.
                return saveJpeg(output, path);
            } catch (Throwable throwable) {
                output.recycle();
                throwable.getStackTrace();
                return false;
            }
        }
        return result;
    }

    private static boolean saveJpeg(Bitmap bitmap, String path) {
        boolean result;
        if (PatchProxy.isSupport(new Object[]{bitmap, path}, null, quickRedirect, true, 3962, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, path}, null, quickRedirect, true, 3962, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (bitmap == null || TextUtils.isEmpty(path)) {
                return false;
            }
            result = false;
            FileOutputStream stream = null;
            try {
                // FileOutputStream creates or truncates the file at path; if it cannot be opened,
                // for example because the directory is missing, the catch logs the error and false
                // is returned.
                stream = new FileOutputStream(new File(path));
                // JPEG at quality 85 out of 100; compress returns false when encoding fails, and
                // that becomes the result.
                result = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, stream);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Flush and close run whether or not compress succeeded; a close failure is only
                // logged and does not change result, so true can still be returned.
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
