/*
 * Opens the AdModel's webUrl when a tips dialog button is clicked, then logs the click as
 * "tips_alert_preview". URLs that CommonUtils.isHttpUrl accepts open in BrowserActivity with the
 * url as intent data; any other url becomes an ACTION_VIEW intent for the system to resolve.
 * Failures while opening do not stop the event from being logged.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class AdOpenBrowserListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdModel adModel;
    final Context context;

    AdOpenBrowserListener(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports a patch, it replaces both the opening of the url and the event.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5484, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5484, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Any exception from parsing the url or starting the activity, such as no activity
            // matching the intent, is caught here, so the event below is still logged.
            try {
                // Web links open in the in-app browser, anything else goes to the system
                if (CommonUtils.isHttpUrl(this.adModel.webUrl)) {
                    Intent intent = new Intent(this.context, BrowserActivity.class);
                    intent.setData(Uri.parse(this.adModel.webUrl));
                    this.context.startActivity(intent);
                } else {
                    Uri uri = Uri.parse(this.adModel.webUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
            }
            // Ads whose id is 0 or below log nothing, although the url has already been opened.
            if (this.adModel.id > 0) {
                EventLogger2.onEvent(this.context, "notify", "tips_alert_preview", this.adModel.id, 0L);
            }
        }
    }
}
