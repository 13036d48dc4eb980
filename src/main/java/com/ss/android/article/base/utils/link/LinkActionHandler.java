/*
 * Carries out a LinkAction using the Context given at construction. handleAction checks that the
 * action and its content are present. It then sends type 0 to openUrl and type 1 to sendEmail, and
 * drops any other type. openUrl adds an http prefix to an address without a scheme, then passes
 * the parsed, scheme-normalized string to AppUtil.isSchemeSupported. sendEmail opens an app
 * chooser for a send intent addressed to the content. Each public method first lets PatchProxy
 * take the call through changeQuickRedirect; when it does, the method's own body is skipped.
 */
package com.ss.android.article.base.utils.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;

import java.util.Locale;

public class LinkActionHandler implements LinkActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;

    public LinkActionHandler(Context context) {
        this.context = context;
    }

    public void openUrl(LinkAction linkAction) {
        if (PatchProxy.isSupport(new Object[]{linkAction}, this, changeQuickRedirect, false, 12996, new Class[]{LinkAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkAction}, this, changeQuickRedirect, false, 12996, new Class[]{LinkAction.class}, Void.TYPE);
            return;
        }
        // Lower-cases with Locale.ENGLISH so the prefix test is case-insensitive and does not
        // depend on the device language. Only the prefix test uses the lower-cased copy; the
        // address keeps its case but for its scheme. isSchemeSupported opens it.
        String content = linkAction.content;
        String lowerContent = content.toLowerCase(Locale.ENGLISH);
        if (!lowerContent.startsWith("http") && !lowerContent.startsWith("rtsp")) {
            content = "http://" + content;
        }
        AppUtil.isSchemeSupported(this.context, Uri.parse(content).normalizeScheme().toString());
    }

    @Override
    public void handleAction(LinkAction linkAction) {
        if (PatchProxy.isSupport(new Object[]{linkAction}, this, changeQuickRedirect, false, 12995, new Class[]{LinkAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkAction}, this, changeQuickRedirect, false, 12995, new Class[]{LinkAction.class}, Void.TYPE);
        } else if (linkAction != null && !TextUtils.isEmpty(linkAction.content)) {
            // linkify in LinkSpan creates type 0 for web addresses and type 1 for e-mail
            // addresses, so these two cases cover every action it builds.
            switch (linkAction.type) {
                case 0:
                    openUrl(linkAction);
                    return;
                case 1:
                    sendEmail(linkAction);
                    return;
                default:
                    return;
            }
        }
    }

    public void sendEmail(LinkAction linkAction) {
        if (PatchProxy.isSupport(new Object[]{linkAction}, this, changeQuickRedirect, false, 12997, new Class[]{LinkAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkAction}, this, changeQuickRedirect, false, 12997, new Class[]{LinkAction.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // EXTRA_EMAIL takes an array of recipient addresses, so the content is wrapped as a single
        // recipient; no subject or body is set.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{linkAction.content});
        // Wrapping the intent in createChooser shows the picker titled Send Email on each send
        // rather than going straight to a default app.
        this.context.startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
