/*
 * Opens the web link of a WebTitleModel, using the activity of the owning ArticleExtraPanel, when
 * its view is tapped. An http URL, as judged by CommonUtils.isHttpUrl, goes to the in-app
 * BrowserActivity. Any other URL is handed to the system as a plain view intent.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.WebTitleModel;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class OpenLinkClickListener implements View.OnClickListener {
    /**
     * When set and it supports this method's id, the click is forwarded through PatchProxy and the
     * body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    final WebTitleModel info;
    final ArticleExtraPanel owner;

    OpenLinkClickListener(ArticleExtraPanel panel, WebTitleModel info) {
        this.owner = panel;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7636, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7636, new Class[]{View.class}, Void.TYPE);
        } else if (CommonUtils.isHttpUrl(this.info.webUrl)) {
            Intent intent = new Intent(this.owner.activity, BrowserActivity.class);
            // The page title travels under the title extra and the URL as the intent data, so
            // BrowserActivity gets both from one intent.
            intent.putExtra("title", this.info.webTitle);
            intent.setData(Uri.parse(this.info.webUrl));
            this.owner.activity.startActivity(intent);
        } else {
            // A non-http scheme with no app to handle it makes startActivity throw
            // ActivityNotFoundException, which is caught and ignored here.
            Uri uri = Uri.parse(this.info.webUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
