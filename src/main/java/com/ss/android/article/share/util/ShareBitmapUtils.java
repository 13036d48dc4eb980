/*
 * Builds images and text for share actions. It turns raw bytes, a cached image for a URL, or a
 * bundled default icon into JPEG bytes, optionally with an overlay icon painted at the centre. It
 * also fills a WeChat message thumbnail from a resource, cuts a string to a byte budget, and sends
 * text through the system chooser after closing a dialog. compressImageBytes and loadImageAsJpeg
 * run the same decode, draw, compress-at-85 and recycle sequence, and loadImageAsJpeg falls back
 * to loadResourceBitmap for its default icon. Every method first offers its call to PatchProxy
 * through quickRedirect and returns the redirected result when one is supported.
 */
package com.ss.android.article.share.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.BitmapUtils2;
import com.ss.android.image.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ShareBitmapUtils {
    /**
     * Shared by every PatchProxy check in this class; each method passes its own numeric id, so a
     * registered redirect can take over a single method while the others run the code below.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns a mutable ARGB_8888 copy of a drawable resource, or null when decoding fails or
     * throws, so callers such as loadImageAsJpeg can draw on it with a Canvas.
     */
    private static Bitmap loadResourceBitmap(Context context, int resourceId)
    {
        if (PatchProxy.isSupport(new Object[] { context, new Integer(resourceId) }, null, quickRedirect, true, 14085, new Class[] { Context.class, Integer.TYPE }, Bitmap.class)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[] { context, new Integer(resourceId) }, null, quickRedirect, true, 14085, new Class[] { Context.class, Integer.TYPE }, Bitmap.class);
        }
        Bitmap bitmap = null;
        try
        {
            Bitmap originBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resourceId);
            if (originBitmap != null)
            {
                // A decoded resource bitmap can be immutable, and a Canvas throws on one; the
                // mutable copy lets the overlay be drawn later.
                bitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The copy is independent of the original, so the original is released at once to
                // free its pixel memory.
                originBitmap.recycle();
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        return bitmap;
    }

    /**
     * Decodes image bytes, optionally paints the overlay icon at the centre, and re-encodes the
     * result as JPEG at quality 85; returns null for null data, undecodable data, or any exception
     * while drawing or compressing.
     */
    public static byte[] compressImageBytes(Context context, byte[] data, boolean addOverlay) {
        if (PatchProxy.isSupport(new Object[] { context, data, new Byte(addOverlay ? (byte) 1 : (byte) 0) }, null, quickRedirect, true, 14083, new Class[] { Context.class, byte[].class, Boolean.TYPE }, byte[].class)) {
            return (byte[])PatchProxy.accessDispatch(new Object[] { context, data, new Byte(addOverlay ? (byte) 1 : (byte) 0) }, null, quickRedirect, true, 14083, new Class[] { Context.class, byte[].class, Boolean.TYPE }, byte[].class);
        }
        byte[] result = null;
        if (data == null) {
            return result;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding into a mutable bitmap is what allows the Canvas below to draw the overlay
        // directly onto it.
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            Bitmap overlay = null;
            try {
                if (addOverlay) {
                    // Draw the overlay icon centered on the image
                    Canvas canvas = new Canvas(bitmap);
                    overlay = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), ShareResources.drawable.share_overlay_icon);
                    if (overlay != null) {
                        // Centre offsets use integer division: a 200x100 image with a 40x40
                        // overlay puts the overlay's top-left corner at (80, 30). An overlay
                        // larger than the image gets negative offsets and is clipped.
                        canvas.drawBitmap(overlay, (bitmap.getWidth() - overlay.getWidth()) / 2, (bitmap.getHeight() - overlay.getHeight()) / 2, null);
                    }
                }
                outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                result = outputStream.toByteArray();
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (overlay != null)
                    overlay.recycle();
            }
        }
        return result;
    }

    /**
     * Returns the longest prefix of s whose encoded bytes fit in maxSize, using String.getBytes
     * with the default charset (UTF-8 on Android). Returns an empty string for null, empty, zero
     * or negative input, and s itself when it already fits.
     */
    public static String truncateUtf8(String s, int maxSize) {
        if (PatchProxy.isSupport(new Object[] { s, new Integer(maxSize) }, null, quickRedirect, true, 14086, new Class[] { String.class, Integer.TYPE }, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[] { s, new Integer(maxSize) }, null, quickRedirect, true, 14086, new Class[] { String.class, Integer.TYPE }, String.class);
        }
        if ((StringUtils.isEmpty(s)) || (maxSize <= 0))
        {
            return "";
        }
        byte[] utf8Bytes = s.getBytes();
        int byteLength = utf8Bytes.length;
        if (byteLength <= maxSize) {
            return s;
        }

        // Counts are in chars, not bytes, so the search below works on prefix lengths and
        // re-encodes each candidate to measure it.
        int count = s.length();

        // Halve the prefix until it fits, then grow it back one char at a time
        for (; byteLength > maxSize; byteLength = s.substring(0, count).getBytes().length)
        {
            // Example: ten ASCII chars with maxSize 3 try 5 (5 bytes, too long), then 2 (2 bytes,
            // fits), so halving stops at count 2.
            count /= 2;
        }

        // The first halved prefix that fits is at most half the length that did not fit, so
        // growing stops at one past doubling at most; the loop exits one past the longest fitting
        // prefix.
        for (int tempCount = count * 2 + 1; count < tempCount && s.substring(0, count).getBytes().length <= maxSize; count++)
        {
        }

        // Continuing the example: the growth loop tries 2 and 3, which fit, then 4, which does
        // not, and exits at 4; stepping back gives 3 and the result "aaa".
        count--;

        return s.substring(0, count);
    }

    /**
     * Closes the dialog and, only if that dialog was still alive and showing, opens the system
     * share chooser for the content's text. When the dialog is gone, nothing is shared and no
     * toast is shown.
     */
    public static void dismissDialogAndShareText(Context context, BaseShareContent downloadShareContent, WeakReference<Dialog> dlgRef) {
        if (PatchProxy.isSupport(new Object[] { context, downloadShareContent, dlgRef }, null, quickRedirect, true, 14089, new Class[] { Context.class, BaseShareContent.class, WeakReference.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, downloadShareContent, dlgRef }, null, quickRedirect, true, 14089, new Class[] { Context.class, BaseShareContent.class, WeakReference.class }, Void.TYPE);
            return;
        }

        Dialog dlg = dlgRef != null ? dlgRef.get() : null;
        if ((dlg == null) || (!dlg.isShowing())) {
            return;
        }
        dlg.dismiss();

        // Empty text shows a tip toast instead of opening an empty share sheet.
        if (StringUtils.isEmpty(downloadShareContent.getText())) {
            ViewUtils.showToastWithIcon(context, ShareResources.drawable.toast_icon, ShareResources.string.share_text_empty_tip);
        }
        else {
            EventLogger2.onEvent(context, "xiangping", "system_share_content");
            Intent intent = new Intent(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity;
            // the chooser gets it as well because it is the intent actually started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The text is parsed as HTML, so markup in it is sent as styled text rather than raw
            // tags.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(downloadShareContent.getText()));
            intent.putExtra(Intent.EXTRA_SUBJECT, downloadShareContent.getTitle());
            // The message/rfc822 type limits the chooser to apps that accept email-style messages.
            intent.setType("message/rfc822");
            Intent chooserIntent = Intent.createChooser(intent, context.getString(ShareResources.string.share_chooser_title));
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(chooserIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets msg.thumbData to the raw bytes of a bitmap drawable resource. It does nothing for null
     * arguments, a non-positive id, or a drawable that is not a BitmapDrawable; any exception is
     * printed and swallowed.
     */
    public static void setThumbnailFromResource(Context context, WXMediaMessage msg, int resId)
    {
        if (PatchProxy.isSupport(new Object[] { context, msg, new Integer(resId) }, null, quickRedirect, true, 14087, new Class[] { Context.class, WXMediaMessage.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, msg, new Integer(resId) }, null, quickRedirect, true, 14087, new Class[] { Context.class, WXMediaMessage.class, Integer.TYPE }, Void.TYPE);
            return;
        }

        try
        {
            if ((context != null) && (msg != null) && (resId > 0) && ((context.getResources().getDrawable(resId) instanceof BitmapDrawable)))
            {
                InputStream in = context.getResources().openRawResource(resId);
                try {

                // The buffer size caps the thumbnail at 16384 bytes.
                byte[] buffer = new byte[16384];
                // A single read is taken as the whole resource.
                int length = in.read(buffer, 0, buffer.length);

                // A read that fills the whole buffer means the resource may be larger, so the
                // thumbnail is left unset rather than sending truncated image bytes.
                if (length < 16384)
                {
                    byte[] dst = new byte[length];
                    System.arraycopy(buffer, 0, dst, 0, dst.length);
                    msg.thumbData = dst;
                }
                } finally {
                    in.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Produces JPEG bytes for a share image. An empty URL without the overlay gives null, and an
     * empty URL with the overlay uses the default icon. Otherwise the URL's image-cache file is
     * decoded, centre-cropped to 114x114, and the default icon is used when nothing is cached. The
     * overlay and encoding then follow the same steps as compressImageBytes.
     */
    public static byte[] loadImageAsJpeg(Context context, String url, boolean addOverlay) {
        if (PatchProxy.isSupport(new Object[] { context, url, new Byte(addOverlay ? (byte) 1 : (byte) 0) }, null, quickRedirect, true, 14084, new Class[] { Context.class, String.class, Boolean.TYPE }, byte[].class)) {
            return (byte[])PatchProxy.accessDispatch(new Object[] { context, url, new Byte(addOverlay ? (byte) 1 : (byte) 0) }, null, quickRedirect, true, 14084, new Class[] { Context.class, String.class, Boolean.TYPE }, byte[].class);
        }
        byte[] result = null;
        if ((!TextUtils.isEmpty(url)) || (addOverlay)) {
            Bitmap bitmap = null;

            if ((TextUtils.isEmpty(url)) && (addOverlay))
            {
                bitmap = loadResourceBitmap(context, ShareResources.drawable.share_default_icon);
            } else {
                // Only the local image cache is consulted; no download happens here, so an
                // uncached URL always falls back to the default icon.
                File cacheFile = ImageLoader.getCacheFile(Uri.parse(url));
                if (cacheFile != null)
                    bitmap = BitmapUtils2.decodeCenterCropBitmap(cacheFile.getAbsolutePath(), 114.0F, 114.0F);
                else {
                    bitmap = loadResourceBitmap(context, ShareResources.drawable.share_default_icon);
                }

            }

            if (bitmap != null) {
                ByteArrayOutputStream outputStream = null;
                Bitmap overlay = null;
                try {
                    if (addOverlay) {
                        // Draw the overlay icon centered on the image
                        Canvas canvas = new Canvas(bitmap);
                        overlay = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), ShareResources.drawable.share_overlay_icon);
                        if (overlay != null) {
                            canvas.drawBitmap(overlay, (bitmap.getWidth() - overlay.getWidth()) / 2, (bitmap.getHeight() - overlay.getHeight()) / 2, null);
                        }
                    }

                    outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                    result = outputStream.toByteArray();
                }
                catch (Exception e)
                {
                    Logger.logException(e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (overlay != null)
                        overlay.recycle();
                }
            }
        }
        return result;
    }

    /**
     * Tells whether a URL has an http:, https: or ftp: prefix; the check is case-sensitive, and
     * null or empty input gives false.
     */
    public static boolean isHttpUrl(String url)
    {
        if (PatchProxy.isSupport(new Object[] { url }, null, quickRedirect, true, 14088, new Class[] { String.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { url }, null, quickRedirect, true, 14088, new Class[] { String.class }, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (!TextUtils.isEmpty(url))
        {
            result = (url.startsWith("http:")) || (url.startsWith("ftp:")) || (url.startsWith("https:"));
        }
        return result;
    }
}
