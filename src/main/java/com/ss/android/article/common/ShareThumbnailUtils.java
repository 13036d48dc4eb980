/*
 * Produces JPEG bytes for a share thumbnail, optionally with a play icon centered on top. It uses
 * the image-loader cache file for a URL when one is present and the bundled default thumbnail
 * otherwise. Every bitmap decoded here is recycled before returning, and failures are logged and
 * turned into a null result.
 */
package com.ss.android.article.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.image.BitmapUtils2;
import com.ss.android.image.ImageLoader;
import com.ss.android.newmedia.NewMediaApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ShareThumbnailUtils {
    public static ChangeQuickRedirect patchRedirect;

    private static Bitmap loadPlaceholderBitmap() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13139, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13139, new Class[0], Bitmap.class);
        }
        Bitmap result = null;
        try {
            Resources res = NewMediaApp.getInstance().getResources();
            Bitmap placeholderBitmap = BitmapFactory.decodeResource(res, AppResources.Drawable.shareDefaultThumb);
            if (placeholderBitmap != null) {
                // The decoded image is copied to a mutable ARGB_8888 bitmap so a Canvas can draw
                // the play icon on it, and the original is then recycled. Returns null if decoding
                // fails or throws.
                result = placeholderBitmap.copy(Bitmap.Config.ARGB_8888, true);
                placeholderBitmap.recycle();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Builds a JPEG thumbnail from the cached image of url, falling back to the default
     * thumbnail. With showPlayImg a play icon is drawn on top, and an empty url is allowed.
     */
    public static byte[] buildThumbnail(String url, boolean showPlayImg) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(showPlayImg ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13140, new Class[]{String.class, Boolean.TYPE}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{url, new Byte(showPlayImg ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13140, new Class[]{String.class, Boolean.TYPE}, byte[].class);
        }
        // Without the play icon, an empty URL returns null at once. With it, the next branch loads
        // the default thumbnail instead.
        if (TextUtils.isEmpty(url) && !showPlayImg) {
            return null;
        }

        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url) && showPlayImg) {
            bitmap = loadPlaceholderBitmap();
        } else {
            Uri uri = Uri.parse(url);
            File file = null;
            String path = null;

            // A null cache file or an empty path falls back to the default thumbnail rather than
            // failing.
            file = ImageLoader.getCacheFile(uri);
            if (file != null)
                path = file.getAbsolutePath();

            if (!TextUtils.isEmpty(path)) {
                // Decoded with a center crop to a 114 by 114 target.
                bitmap = BitmapUtils2.decodeCenterCropBitmap(path, 114.0F, 114.0F);
            } else {
                bitmap = loadPlaceholderBitmap();
            }
        }

        if (bitmap != null) {
            Bitmap playImg = null;
            ByteArrayOutputStream stream = null;
            byte[] result = null;
            try {
                if (showPlayImg) {
                    Canvas canvas = new Canvas(bitmap);
                    playImg = BitmapFactory.decodeResource(NewMediaApp.getInstance().getResources(), AppResources.Drawable.sharePlayIcon);
                    if (playImg != null) {
                        // Integer halves of the size difference center the icon. For example, with
                        // a 114 by 114 thumbnail and a 40 by 40 icon, left and top are both 37.
                        int left = (bitmap.getWidth() - playImg.getWidth()) / 2;
                        int top = (bitmap.getHeight() - playImg.getHeight()) / 2;
                        canvas.drawBitmap(playImg, left, top, null);
                    }
                }
                stream = new ByteArrayOutputStream();
                // Compressed as JPEG at quality 85. If drawing or compressing throws, result stays
                // null and the method returns null after cleanup.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                result = stream.toByteArray();
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                }
                // The source bitmap is recycled even on success, so callers receive only the byte
                // array and no bitmap outlives this call.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (playImg != null) {
                    playImg.recycle();
                }
            }
            return result;
        }
        return null;
    }
}
