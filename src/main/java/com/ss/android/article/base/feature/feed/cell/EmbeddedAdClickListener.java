/*
 * Handles taps on an embedded form ad. When the holder's ad has a form URL, it logs two click
 * events, then builds a form dialog sized and themed from the ad's fields, stores it on the holder
 * and shows it. A null ad, or an ad without a form URL, makes the tap do nothing.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.ui.res.StyleRes2;

public class EmbeddedAdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final EmbeddedAdHolder host;
    EmbeddedAdClickListener(EmbeddedAdHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9851, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9851, new Class[]{View.class}, Void.TYPE);
        } else {
            // A null ad and an empty formUrl both end the click here, so ads without a form log no
            // click events.
            if (host.adInfo != null && !StringUtils.isEmpty(host.adInfo.formUrl)) {
                BaseAd.sendClickAdEvent(host.context,
                    "embeded_ad",
                    "click",
                    host.adInfo,
                    2L,
                    2);
                AdEventLogger.sendAdEvent(host.context,
                    "feed_form",
                    "click_button",
                    host.adInfo.mId,
                    2L,
                    host.adInfo.mLogExtra, 2);
                // The dialog is kept in host.adDialog so the holder holds a reference to the open
                // form; the builder's result is null-checked before the listener is attached and
                // the dialog is shown.
                host.adDialog = new AdFormDialog.AdFormDialogBuilder(DownloadUtils.getActivity(host.context))
                    .setHeight(host.adInfo.formHeight)
                    .setThemeResId(StyleRes2.formDialogTheme)
                    .setWidth(host.adInfo.formWidth)
                    .setUrl(host.adInfo.formUrl)
                    .setAdaptive(host.adInfo.useSizeValidation)
                    .build();
                if (host.adDialog != null) {
                    // The form listener is given this click listener.
                    host.adDialog.setFormListener(new FeedFormListener(this));
                    host.adDialog.show();
                }

            }
        }
    }
}
