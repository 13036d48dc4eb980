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
    public static int scaleDimension(int i) {
        if (i <= 0) {
            return 0;
        }
        // Truncates toward zero after scaling: 375 maps to 99, 750 to 198, and 100 to 26 (26.4
        // truncated). Any non-positive input returns 0.
        return (int) ((((float) i) * 99.0F) / 375.0F);
    }

    
    private static Bitmap drawLogo(Bitmap bitmap, Context context) {
        Bitmap bitmap1 = null;
        if (PatchProxy.isSupport(new Object[]{bitmap, context}, null, quickRedirect, true, 3960, new Class[]{Bitmap.class, Context.class}, Bitmap.class)) {
            bitmap1 = (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, context}, null, quickRedirect, true, 3960, new Class[]{Bitmap.class, Context.class}, Bitmap.class);
        } else if (bitmap != null) {
            if (context == null) {
                return bitmap;
            }
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), Polaris.getDepend().getIconResId());
            if (logo != null) {
                int k = bitmap.getWidth();
                int l = bitmap.getHeight();
                int i1 = logo.getWidth();
                int j1 = logo.getHeight();
                // A zero-sized code bitmap falls through to return bitmap1, which is null here. A
                // zero-sized logo returns the code unchanged.
                if (k != 0 && l != 0) {
                    if (i1 == 0 || j1 == 0) {
                        return bitmap;
                    }
                    // Scale factor that makes the logo one third of the QR width. For example, a
                    // 300 px code with a 50 px logo gives 300/3/50 = 2.0, so the logo is drawn 100
                    // px wide.
                    float f = ((1.0F * (float) k) / 3F) / (float) i1;
                    Bitmap bitmap2 = Bitmap.createBitmap(k, l, android.graphics.Bitmap.Config.RGB_565);
                    try {
                        Canvas canvas = new Canvas(bitmap2);
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        // Scaling around the bitmap centre, and then drawing the logo centred at
                        // its own size, leaves the scaled logo centred on the code.
                        canvas.scale(f, f, k / 2, l / 2);
                        canvas.drawBitmap(logo, (k - i1) / 2, (l - j1) / 2, null);
                        canvas.save(31);
                        canvas.restore();
                    } catch (Throwable throwable) {
                        bitmap2.recycle();
                        throwable.getStackTrace();
                        // A failure while drawing returns null, not the plain code, so the caller
                        // loses the QR image as well.
                        return null;
                    }
                    return bitmap2;
                }
            } else {
                return bitmap;
            }
        }
        return bitmap1;
    }

    public static Bitmap createQrCode(String s, int i, int j, Boolean boolean1, Context context) {
        Bitmap bitmap;
        if (PatchProxy.isSupport(new Object[]{s, new Integer(i), new Integer(j), boolean1, context}, null, quickRedirect, true, 3959, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class)) {
            bitmap = (Bitmap) PatchProxy.accessDispatch(new Object[]{s, new Integer(i), new Integer(j), boolean1, context}, null, quickRedirect, true, 3959, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.class, Context.class}, Bitmap.class);
        } else {
            bitmap = null;

            try {
                // A null or empty text returns null without encoding.
                if (s != null && !"".equals(s)) {
                    HashMap hashmap = new HashMap();
                    hashmap.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // Level H error correction lets the code still scan with the centre covered by
                    // the logo.
                    hashmap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    // A margin of 0 puts the modules right up to the bitmap edge, with no quiet
                    // zone.
                    hashmap.put(EncodeHintType.MARGIN, 0);
                    BitMatrix matrix = new QRCodeWriter().encode(s, BarcodeFormat.QR_CODE, i, j, hashmap);
                    // The pixel array is row-major with stride i, matching the setPixels call
                    // below. A large i*j can overflow int or exhaust memory, and that error is not
                    // an Exception.
                    int[] pixels = new int[i * j];
                    // 有码点的位置为黑色，其余为白色
                    for (int y = 0; y < j; y++)
                        for (int x = 0; x < i; x++)
                            if (matrix.get(x, y))
                                pixels[y * i + x] = 0xff000000;
                            else
                                pixels[y * i + x] = -1;

                    bitmap = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.RGB_565);
                    bitmap.setPixels(pixels, 0, i, 0, 0, i, j);
                    // boolean1 is unboxed here, so a null Boolean throws. The exception is caught,
                    // and the method returns null.
                    if (boolean1.booleanValue())
                        return drawLogo(bitmap, context);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    public static boolean composeAndSave(Bitmap bitmap, Bitmap bitmap1, String s) {
        boolean flag;
        if (PatchProxy.isSupport(new Object[]{bitmap, bitmap1, s}, null, quickRedirect, true, 3961, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, bitmap1, s}, null, quickRedirect, true, 3961, new Class[]{Bitmap.class, Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (bitmap1 == null || bitmap == null || TextUtils.isEmpty(s)) {
            flag = false;
        } else {
            int i = bitmap.getWidth();
            int j = bitmap.getHeight();
            int k = bitmap1.getWidth();
            int l = bitmap1.getHeight();
            if (i == 0 || j == 0) {
                return false;
            }
            if (k == 0 || l == 0) {
                return false;
            }
            // The output uses RGB_565, so any transparency in either input is lost.
            Bitmap bitmap2 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.RGB_565);
            try {
                Canvas canvas = new Canvas(bitmap2);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                // Places the top-left corner of the second bitmap at fixed fractions of the
                // background size. For a 750x1334 background that is (276, 940). The overlay is
                // not scaled, so it can run past the edge.
                canvas.drawBitmap(bitmap1, 0.368F * (float) i, 0.70464766F * (float) j, null);
                canvas.save(31);
                canvas.restore();
                return saveJpeg(bitmap2, s);
            } catch (Throwable throwable) {
                bitmap2.recycle();
                throwable.getStackTrace();
                return false;
            }
        }
        return flag;
    }

    private static boolean saveJpeg(Bitmap bitmap, String s) {
        boolean flag;
        if (PatchProxy.isSupport(new Object[]{bitmap, s}, null, quickRedirect, true, 3962, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, s}, null, quickRedirect, true, 3962, new Class[]{Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (bitmap == null || TextUtils.isEmpty(s)) {
                return false;
            }
            flag = false;
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(new File(s));
                // Quality 85. The file is created or truncated before compressing, so a failed
                // compress can leave a partial file.
                flag = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, stream);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Flush and close run whether or not compress succeeded. A close failure is logged
                // but does not change the returned flag.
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
        return flag;
    }
}
