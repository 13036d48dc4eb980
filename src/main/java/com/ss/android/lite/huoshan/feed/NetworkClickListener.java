/*
 * Handles a debounced tap on a horizontal cell. When the network is unavailable, it shows a
 * failure toast and stops; otherwise it records the position in ActivityConstants.clickedPosition
 * and passes the cell and the tapped view to presenter access$1800. The availability check uses
 * NetworkUtils2, not the NetworkUtils used by DetailClickListener.
 */
package com.ss.android.lite.huoshan.feed;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;

public class NetworkClickListener extends DebouncedClickListener {

    /** Class Members */
    public static ChangeQuickRedirect quickRedirect;

    // region Fields
    final HuoshanFeedPresenter feed;
    final int position;
    final HuoshanHorizontalViewHolder cell;
    // endregion

    NetworkClickListener(HuoshanFeedPresenter feed, final int position, final HuoshanHorizontalViewHolder cell) {
        this.feed = feed;
        this.position = position;
        this.cell = cell;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, NetworkClickListener.quickRedirect, false,
                16984, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, NetworkClickListener.quickRedirect, false,
                    16984, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Offline taps end here, so neither the shared position nor the presenter call is touched.
        if (!NetworkUtils2.isNetworkAvailable(this.feed.context)) {
            ViewUtils.showToastWithIcon(this.feed.context, Resources2.Drawable2.toast_fail_icon,
                    Resources2.Strings.network_unavailable);
            return;
        }

        // Written before access$1800, so the static value already holds this position when that
        // call runs.
        ActivityConstants.clickedPosition = this.position;
        HuoshanFeedPresenter.access$1800(
                this.feed, this.cell, v);
    }
}
