/*
 * Handles clicks in a share dialog for a question. Once share data is set, each chosen channel
 * logs an event and passes a built title, text, image and tracking URL to ShareBuilder.
 * setShareData must be called first, because onItemClick returns false without data and the WeChat
 * path reads the stored share data directly. buildShareUrl adds channel and campaign parameters,
 * and the title and image getters fall back to defaults when the data leaves them empty.
 */
package com.ss.android.wenda.share;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.model.ShareData;
import com.ss.android.article.common.share.handler.ShareTextHandler;
import com.ss.android.article.common.share.handler.WeixinShareHelper;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.R;
import com.ss.android.wenda.model.Question;

import org.json.JSONObject;

public class ShareHelper implements ShareActionHandler {
    // Hot-patch hook: when a patch is installed, PatchProxy dispatches calls to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String enterFrom;
    private Activity activity;
    private ShareData shareData;
    /**
     * Extra fields attached to every logged share event. It holds the source from the most recent
     * setShareData call that had non-null data.
     */
    private JSONObject shareExtras;
    private Question question;

    public ShareHelper(Activity activity, String enterFrom, Question question) {
        this.activity = activity;
        this.enterFrom = enterFrom;
        this.question = question;
    }

    /**
     * Returns an empty string unless the share URL, from and source are all non-empty. Example:
     * with from and source both set to weixin, the URL gets wxshare_count=1, tt_from=weixin,
     * utm_source=weixin, utm_medium=topic_android and utm_campaign=client_share.
     */
    private String buildShareUrl(ShareData data, String from, String source) {
        String result;
        if (PatchProxy.isSupport(new Object[]{data, from, source}, this, changeQuickRedirect, false, 23946, new Class[]{ShareData.class, String.class, String.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{data, from, source}, this, changeQuickRedirect, false, 23946, new Class[]{ShareData.class, String.class, String.class}, String.class);
        } else {
            String shareUrl = data.mShareUrl;
            if (!StringUtils.isEmpty(shareUrl) && !StringUtils.isEmpty(from) && !StringUtils.isEmpty(source)) {
                UrlBuilder urlBuilder = new UrlBuilder(shareUrl);
                if (!StringUtils.isEmpty(from)) {
                    if ("weixin".equals(from) || "weixin_moments".equals(from)) {
                        urlBuilder.addParam("wxshare_count", 1);
                    }

                    urlBuilder.addParam("tt_from", from);
                }

                if (!StringUtils.isEmpty(source)) {
                    urlBuilder.addParam("utm_source", source);
                }

                urlBuilder.addParam("utm_medium", "topic_android");
                urlBuilder.addParam("utm_campaign", "client_share");
                result = urlBuilder.build();
            } else {
                result = "";
            }
        }

        return result;
    }

    private boolean hasShareData() {
        return this.shareData != null;
    }

    /**
     * Falls back to the default share title string resource when the data's title is empty.
     */
    private String getShareTitle(ShareData data) {
        String title;
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 23947, new Class[]{ShareData.class}, String.class)) {
            title = (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 23947, new Class[]{ShareData.class}, String.class);
        } else {
            title = data.mTitle;
            if (StringUtils.isEmpty(title)) {
                title = this.activity.getString(R.string.default_share_title);
            }
        }

        return title;
    }

    private String getShareContent(ShareData data) {
        return data.mContent;
    }

    /**
     * Uses a fixed default image URL when the data gives none, so ShareBuilder always receives an
     * image.
     */
    private static String getShareImageUrl(ShareData data) {
        String imageUrl;
        if (PatchProxy.isSupport(new Object[]{data}, (Object) null, changeQuickRedirect, true, 23948, new Class[]{ShareData.class}, String.class)) {
            imageUrl = (String) PatchProxy.accessDispatch(new Object[]{data}, (Object) null, changeQuickRedirect, true, 23948, new Class[]{ShareData.class}, String.class);
        } else {
            imageUrl = data.mImageUrl;
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = "http://img.example/medium/6399/2275149767";
            }
        }

        return imageUrl;
    }

    /**
     * Uses mobile_qq as both the from and the source tag in the share URL.
     */
    public void shareToQq(ShareData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 23945, new Class[]{ShareData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 23945, new Class[]{ShareData.class}, Void.TYPE);
        } else {
            String url = this.buildShareUrl(data, "mobile_qq", "mobile_qq");
            String title = this.getShareTitle(data);
            String content = this.getShareContent(data);
            String imageUrl = getShareImageUrl(data);
            (new ShareBuilder(this.activity)).setAction(ShareAction.qq).setText(content).setTitle(title).setTargetUrl(url).setImage(new ShareImageBean(imageUrl)).execute();
        }
    }

    /**
     * The extras object is created once and then reused. Passing null data clears shareData but
     * keeps the stored source, and onItemClick ignores clicks until data is set again.
     */
    public void setShareData(ShareData data, String source) {
        if (PatchProxy.isSupport(new Object[]{data, source}, this, changeQuickRedirect, false, 23943, new Class[]{ShareData.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, source}, this, changeQuickRedirect, false, 23943, new Class[]{ShareData.class, String.class}, Void.TYPE);
        } else {
            this.shareData = data;
            if (this.shareExtras == null) {
                this.shareExtras = new JSONObject();
            }

            if (data != null) {
                try {
                    this.shareExtras.put("source", source);
                } catch (Exception e) {
                    ;
                }
            }
        }

    }

    /**
     * Moments shares repeat the title as the text, while chat shares use the content. The event
     * start reads the stored shareData rather than the argument, so setShareData must have stored
     * non-null data first.
     */
    public void shareToWeixin(ShareData data, boolean toMoments) {
        if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(toMoments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23944, new Class[]{ShareData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(toMoments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23944, new Class[]{ShareData.class, Boolean.TYPE}, Void.TYPE);
        } else {
            String url = this.buildShareUrl(data, toMoments ? "weixin_moments" : "weixin", toMoments ? "weixin_moments" : "weixin");
            String title = this.getShareTitle(data);
            String content = toMoments ? title : this.getShareContent(data);
            String imageUrl = getShareImageUrl(data);
            WeixinShareHelper.startEvent(this.shareData.mTitle, this.shareData.mShareSource, toMoments ? 1 : 0);
            // Passes AppData's share-enabled flag to the builder together with the activity.
            new ShareBuilder(this.activity, AppData.getInstance().isShareEnabled()).setAction(toMoments ? ShareAction.wxtimeline : ShareAction.wx).setTargetUrl(url).setTitle(title).setText(content).setImage(new ShareImageBean(imageUrl)).execute();
        }
    }

    @Override
    public boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 23942, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 23942, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE);
        } else if (!this.hasShareData()) {
            return false;
        } else {
            switch (item.itemId) {
                case 1:
                    EventLogger.onEvent(this.activity, this.enterFrom, "share_weixin_moments", 0L, 0L, this.shareExtras);
                    this.shareToWeixin(this.shareData, true);
                    break;
                case 2:
                    EventLogger.onEvent(this.activity, this.enterFrom, "share_weixin", 0L, 0L, this.shareExtras);
                    this.shareToWeixin(this.shareData, false);
                    break;
                case 3:
                    EventLogger.onEvent(this.activity, this.enterFrom, "share_qq", 0L, 0L, this.shareExtras);
                    this.shareToQq(this.shareData);
                    break;
                case 11:
                    (new ShareTextHandler(this.activity)).share(this.question, new Object[0]);
            }

            return false;
        }
    }
}
