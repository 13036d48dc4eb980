/*
 * Runs as a background thread that re-encodes the activity's chosen image as a JPEG inside the
 * activity's image directory. When the original carries a non-zero EXIF rotation, it rewrites the
 * saved copy rotated. It then posts a FeedbackItem built from the activity's fields to the
 * activity's handler. The thread reads and overwrites activity fields, imagePath in particular,
 * and the handler message is its only hand-off back. The item is posted even if the image could
 * not be loaded, in which case imagePath keeps its old value.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;
import android.os.Message;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSaveTask extends NamedThread {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SubmitFeedbackActivity activity;
    final String name;
    final String path;

    ScreenshotSaveTask(SubmitFeedbackActivity activity, String name, String path) {
        this.activity = activity;
        this.name = name;
        this.path = path;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19082, new Class[0], Void.TYPE);
        } else {
            // Both the bitmap and its rotation come from the original path, before imagePath is
            // overwritten further down.
            Bitmap bitmap = BitmapUtils.loadBitmap(this.activity.imagePath, 1000);
            int rotation = BitmapUtils.getExifRotation(this.activity.imagePath);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 80 on Bitmap.compress's 0 to 100 scale. The bytes are buffered in memory
                // and then written by saveImage under imageDir and imageName.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                BitmapUtils.saveImage(stream.toByteArray(), this.activity.imageDir, this.activity.imageName);
                bitmap.recycle();
                // From here on, imagePath points to the saved copy, so both the rotation pass and
                // the posted item use the new file.
                this.activity.imagePath = this.activity.imageDir + "/" + this.activity.imageName;
                if (rotation != 0) {
                    try {
                        bitmap = BitmapUtils.loadBitmap(this.activity.imagePath, 1000);
                        if (bitmap != null) {
                            Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, rotation);
                            // The source is recycled only when rotateBitmap returned a different
                            // bitmap, because recycling the same instance would free the pixels
                            // about to be written.
                            if (rotated != bitmap) {
                                bitmap.recycle();
                            }

                            if (rotated != null) {
                                FileOutputStream out = new FileOutputStream(this.activity.imagePath);
                                try {
                                    rotated.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                    rotated.recycle();
                                } finally {
                                    out.close();
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            FeedbackItem item = new FeedbackItem();
            item.content = this.activity.content;
            item.name = this.name;
            item.path = this.path;
            item.imagePath = this.activity.imagePath;
            item.extraInfo = this.activity.extraInfo;
            Message message = this.activity.handler.obtainMessage(10007);
            message.obj = item;
            this.activity.handler.sendMessage(message);
        }
    }
}
