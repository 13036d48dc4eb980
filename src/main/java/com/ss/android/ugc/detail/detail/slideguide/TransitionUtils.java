/*
 * Builds transition data for opening a detail video. getVideoId maps an item to its media id.
 * buildTransitionJson gathers the cover path, avatar URL, video size and the on-screen bounds of a
 * given view into a JSON string. TransitionInfo holds list positions, the scroll offset and item
 * data in public fields.
 */
package com.ss.android.ugc.detail.detail.slideguide;

import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.model.DetailItem;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionUtils {
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = TransitionUtils.class.getName();

    public static class TransitionInfo {

        /**
         * The view is held only through a WeakReference, so this holder does not keep it from
         * being collected.
         */
        public WeakReference viewRef;

        public int prevPosition = 0;

        public int tapPosition = 0;

        public List<DetailItem> items;

        public int scrollOffset = 0;

        public long mediaId;
    }

    public static long getVideoId(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeRedirect, true, 21695, new Class[]{DetailItem.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{item}, null, changeRedirect, true, 21695, new Class[]{DetailItem.class}, Long.TYPE)).longValue();
        } else if (item == null) {
            // A null item gives -1 instead of an exception.
            return -1;
        } else {
            return item.getMediaId();
        }
    }
    /**
     * Returns null only for a null item. Otherwise it returns JSON text, which keeps whatever
     * fields were put before a JSONException, since that exception is only printed.
     */
    public static  String buildTransitionJson(ImageView adFloatCloseBtn,DetailItem detailItem, int transitionType, int offset) {
        if (PatchProxy.isSupport(new Object[]{adFloatCloseBtn, detailItem, new Integer(transitionType), new Integer(offset)}, null, changeRedirect, true, 21696, new Class[]{ImageView.class, DetailItem.class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{adFloatCloseBtn, detailItem, new Integer(transitionType), new Integer(offset)}, null, changeRedirect, true, 21696, new Class[]{ImageView.class, DetailItem.class, Integer.TYPE, Integer.TYPE}, String.class);
        } else if (detailItem == null) {
            return null;
        } else {
            JSONObject animationJson = new JSONObject();
            try {
                // Only the first cover URL is used, and it is written only when it is not empty.
                String coverFilePath = detailItem.getExtraInfo().getCover().getUrlList().get(0);
                Logger.debug(TAG, "coverPath = "+ coverFilePath);
                if (!TextUtils.isEmpty(coverFilePath)) {
                    animationJson.put("file_path", coverFilePath);
                }
                String avatarUrl = detailItem.getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    animationJson.put("avatar_url", avatarUrl);
                }
                animationJson.put("width", detailItem.getExtraInfo().getWidth());
                animationJson.put("height", detailItem.getExtraInfo().getHeight());
                // Without a view, only the cover, avatar and size keys are written, and there are
                // no enter or exit bounds.
                if (adFloatCloseBtn != null) {
                    int height;
                    Rect rect = new Rect();
                    // getGlobalVisibleRect fills rect with only the visible part of the view, in
                    // screen coordinates.
                    adFloatCloseBtn.getGlobalVisibleRect(rect);
                    JSONObject enterJson = new JSONObject();
                    enterJson.put("x_location", rect.left);
                    enterJson.put("y_location", rect.top);
                    enterJson.put("width", rect.right - rect.left);
                    enterJson.put("height", rect.bottom - rect.top);
                    animationJson.put("enter_transition", enterJson);
                    JSONObject exitJson = new JSONObject();
                    exitJson.put("x_location", rect.left);
                    exitJson.put("y_location", rect.top);
                    // The exit box uses the view's full size while the enter box uses its visible
                    // size, so the two differ when the view is clipped.
                    exitJson.put("width", adFloatCloseBtn.getWidth());
                    exitJson.put("height", adFloatCloseBtn.getHeight());
                    if (transitionType == 2) {
                        // 按视图被遮挡的高度和偏移量上移退出位置
                        height = rect.bottom - rect.top;
                        height = adFloatCloseBtn.getHeight() - height;
                        // For example, visible top 100 and bottom 250 give 150; a full height of
                        // 200 leaves 50 hidden; with offset 20, y = 100 - 50 - 20 = 30. Other
                        // transition types keep rect.top.
                        exitJson.put("y_location", (rect.top - height) - offset);
                    }
                    animationJson.put("exit_transition", exitJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return animationJson.toString();
        }
    }
}
