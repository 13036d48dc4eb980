/*
 * Builds a title and body for the generic link-share action and runs it through ShareBuilder.
 * share is the entry point. It rejects a null context or model, then picks the text by the model's
 * runtime type: a channel, an article-like content, or an image item. It passes the title and body
 * to shareLink, which reports whether ShareBuilder.execute succeeded. Any other model type, or
 * missing text, returns false and nothing is shared.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.article.common.share.event.ShareEventRecorder;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.common.share.util.ShareDispatcher;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;

public class LinkShareHelper extends ShareEventRecorder<ShareUrlProvider> {
    public static ChangeQuickRedirect redirectTarget;
    private Context context;

    public LinkShareHelper(Context context) {
        this.context = context;
    }

    private boolean shareLink(String title, String content) {
        // When PatchProxy.isSupport reports a redirect for method id 13675,
        // PatchProxy.accessDispatch runs in place of the body and its boolean result is returned.
        // Every method below with this guard behaves the same way under its own id.
        if (PatchProxy.isSupport(new Object[]{title, content}, this, redirectTarget, false, 13675, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{title, content}, this, redirectTarget, false, 13675, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return new ShareBuilder(this.context).setAction(ShareAction.link).setText(content).setTitle(title).execute();
    }

    @Override
    public boolean share(ShareUrlProvider model, Object... object) {
        if (PatchProxy.isSupport(new Object[]{model, object}, this, redirectTarget, false, 13674, new Class[]{ShareUrlProvider.class, Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model, object}, this, redirectTarget, false, 13674, new Class[]{ShareUrlProvider.class, Object[].class}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || model == null) {
            return false;
        } else {
            if (model instanceof ShareChannel2) {
                // A channel uses the default share title, and its body comes from
                // ShareDispatcher.buildChannelText with code 10.
                return shareLink(this.context.getString(ShareResources.string.default_share_title), ShareDispatcher.buildChannelText(this.context, 10, (ShareChannel2) model));
            } else if (model instanceof ShareContent) {
                ShareContent content = (ShareContent) model;
                // Content with empty text is not shared at all, because the text feeds both the
                // title and the body formats.
                if (this.context == null || StringUtils.isEmpty(content.getContentText())) {
                    return false;
                }
                String shareUrl = content.getShareUrlWithFrom("android_share", null);
                // The title format gets only the content text, while the body format gets three
                // arguments in order: text, tagged URL, suffix string.
                return shareLink(String.format(this.context.getString(ShareResources.string.link_share_title_format), new Object[]{content.getContentText()}), String.format(this.context.getString(ShareResources.string.link_share_content_format), new Object[]{content.getContentText(), shareUrl, this.context.getString(ShareResources.string.link_share_suffix)}));
            } else if (model instanceof ShareImageInfo) {
                ShareImageInfo video = (ShareImageInfo) model;
                if (!StringUtils.isEmpty(video.getShareText())) {
                    // The title is null here, and the share-text check only gates the call; the
                    // body itself is built by ShareDispatcher.buildImageShareText.
                    return shareLink(null, ShareDispatcher.buildImageShareText(this.context, null, video));
                }
                return false;
            } else {
                return false;
            }
        }
    }
}
