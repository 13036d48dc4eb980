/*
 * A feed cell view, built on an impression-tracking linear layout, that keeps an async image view
 * and three analytics event listeners. initImpression resets it by hiding the image and
 * unregistering each listener from AnalyticsLogger under the event type paired with it there.
 * getImageView hands that same image view to callers.
 */
package com.ss.android.lite.huoshan.feed.view;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.image.AsyncImageView;
import com.ss.android.ItemStore;

public class HuoshanFeedCellLayout extends ImpressionLinearLayout {
    /**
     * Hotfix redirect read by PatchProxy; when it reports support for a method, the patched code
     * runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = HuoshanFeedCellLayout.class.getSimpleName();

    private AsyncImageView imageView;
    private EventListener topCellListener;
    private EventListener bottomCellListener;
    private EventListener footerListener;


    public void initImpression() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17071, new Class[0], Void.TYPE);
        } else {
            // GONE means the image takes no space until shown again.
            ViewUtils.setViewVisibility(imageView, View.GONE);
            AnalyticsLogger.removeListener(ItemStore.shortVideoDoScrollType, footerListener);
            AnalyticsLogger.removeListener(ItemStore.shortVideoSyncDataType, topCellListener);
            AnalyticsLogger.removeListener(ItemStore.shortVideoExitType, bottomCellListener);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    protected HuoshanFeedCellLayout() {
        super(null);
    }
}
