/*
 * Opens links for an update item view the way its parent class does. After that it logs a web_view
 * event whose label depends on the owner's showDigg and showShare flags.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.LinkAction;
import com.ss.android.article.base.utils.link.LinkActionHandler;
import com.ss.android.common.event.EventLogger2;

public class WebViewTrackingClient extends LinkActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemView owner;

    WebViewTrackingClient(UpdateItemView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void openUrl(LinkAction linkAction) {
        if (PatchProxy.isSupport(new Object[]{linkAction}, this, changeQuickRedirect, false, 11449, new Class[]{LinkAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkAction}, this, changeQuickRedirect, false, 11449, new Class[]{LinkAction.class}, Void.TYPE);
            return;
        }
        super.openUrl(linkAction);
        // showDigg and showShare together give "topic", showDigg alone "update", showShare alone
        // "topic_list", and neither "update_list".
        String eventType = this.owner.showDigg ? this.owner.showShare ? "topic" : "update" : this.owner.showShare ? "topic_list" : "update_list";
        // The flags are read at click time, not when the handler was created.
        EventLogger2.onEvent(this.owner.activity, "web_view", eventType);
    }
}
