/*
 * Handles taps on one channel word inside a SingleLineLinerLayout, reading and writing that
 * layout's timestamp to drop taps that come too close together. An accepted tap passes the view's
 * String tag to AppUtil.isSchemeSupported and logs a channel_word_click event carrying the item's
 * name.
 */
package com.ss.android.article.base.ui;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.events.EventLogger;
import com.ss.android.newmedia.util.AppUtil;

public class ChannelWordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SingleLineLinerLayout layout;
    /**
     * Index into layout.categoryItems. It must stay in range, or get() throws.
     */
    final int position;

    ChannelWordClickListener(SingleLineLinerLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12689, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 12689, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // ignore clicks within 500 ms of the previous one
        if (System.currentTimeMillis() - this.layout.timestamp > 500 && (v.getTag() instanceof String)) {
            AppUtil.isSchemeSupported(this.layout.context, (String) v.getTag());
            Bundle param = new Bundle();
            param.putString("click_value", this.layout.categoryItems.get(this.position).name);
            EventLogger.logEvent("channel_word_click", param);
        }
        // Updated on every tap, accepted or not, including taps whose tag is not a String; after
        // an accepted tap at 0 ms, taps at 300 and 700 ms are both dropped, since the gaps of 300
        // and 400 are not above 500.
        this.layout.timestamp = System.currentTimeMillis();
    }
}
