/*
 * Click handler for ThumbPreviewActivity that saves the tapped large image through the activity's
 * image helper. The image is keyed by the MD5 hash of its URL.
 */
package com.ss.android.article.common;

import android.view.View;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.Image;

public class ThumbClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ThumbPreviewActivity activity;

    ThumbClickListener(ThumbPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 13170, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 13170, new Class[]{View.class}, Void.TYPE);
        } else if (activity.largeImages != null && activity.largeImages.size() > 0) {
            // The clicked view's tag must hold an Integer index into largeImages. A missing tag or
            // an out-of-range index throws.
            int index = (Integer) v.getTag();
            Image image = activity.largeImages.get(index);
            // Local images and entries with an empty URL are skipped, so only remote images reach
            // saveImage.
            if (image != null && !image.isLocal()) {
                String url = image.url;
                if (!StringUtils.isEmpty(url)) {
                    String key = HashUtils.md5String(url);
                    activity.imageHelper.saveImage(activity, key, url);
                }
            }
        }
    }
}
