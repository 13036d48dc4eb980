/*
 * Sends share models to QQ, or to Qzone when shareToQzone is set, through ShareBuilder. share
 * checks the context and model and requires QQ to be supported, showing a toast otherwise. It then
 * dispatches on the model's runtime type to one of nine private builders. They are tested in a
 * fixed order, so a model implementing several types goes to the first match. Each builder derives
 * a target URL, title, text and optional image URL, and may report the action to the listener or
 * record the share tagged with shareSource. Each builder's main path ends in sendToQQ.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.article.common.share.event.ShareEventRecorder;
import com.ss.android.article.common.share.info.ShareArticle;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMeta;
import com.ss.android.article.common.share.info.ShareTextFormatter;
import com.ss.android.article.common.share.info.ShareTextInfo;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.common.share.info.ShareVideoInfo;
import com.ss.android.article.common.share.util.ShareDispatcher;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShareHelper extends ShareEventRecorder<ShareUrlProvider> {
    // Fallback thumbnail used when an item that wants an image has none
    private static final String IMAGE_DEFAULT_URL = "http://images.example/medium/6399/2275149767";
    /**
     * Source code passed to the inherited record calls and to the formatter in shareText: 3 here,
     * 4 in the Qzone subclass.
     */
    protected int shareSource;
    /**
     * Selects ShareAction.qzone instead of ShareAction.qq in sendToQQ, and picks the utm_source
     * value in several builders.
     */
    protected boolean shareToQzone;
    public static String TAG = "CommonQQShareHelper";
    /**
     * Redirect target consulted by every PatchProxy.isSupport guard in this class.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Stays empty when constructed with a null context; otherwise it holds the default share title
     * resource.
     */
    private String defaultTitle;
    /**
     * Optional; while null, no digg/bury action is reported for any share.
     */
    private DiggBuryController listener;
    private Context context;
    private String fromTag;
    /**
     * Set by shareProfile on each profile share and read when building the channel title.
     */
    private boolean isSelfShare;

    public QQShareHelper(Context context) {
        this.defaultTitle = "";
        this.isSelfShare = false;
        this.shareToQzone = false;
        this.shareSource = 3;

        this.context = context;
        // The resource lookup needs a context, so a null context leaves the title empty; share
        // later refuses to run in that case anyway.
        if (this.context != null) {
            this.defaultTitle = this.context.getString(ShareResources.string.default_share_title);
        }
    }

    /**
     * Returns the first non-empty URL from the share image, then each image-list entry in order,
     * then the cover image. For example, if the share image has no URL and the list is [no URL,
     * b], it returns b's URL. If all three are empty, the last lookup's result is returned, and a
     * null item yields null.
     */
    private String getImageUrl(ShareContent item) {
        String icon;
        if (PatchProxy.isSupport(new Object[]{item}, this, redirectTarget, false, 13670, new Class[]{ShareContent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, this, redirectTarget, false, 13670, new Class[]{ShareContent.class}, String.class);
        } else if (item == null) {
            return null;
        } else {
            icon = ImageInfo.getUrlFromImageInfo(item.getShareImage(), false);
            if (StringUtils.isEmpty(icon) && item.getImageList() != null && item.getImageList().size() > 0) {
                for (ImageInfo info : item.getImageList()) {
                    icon = ImageInfo.getUrlFromImageInfo(info, false);
                    if (!StringUtils.isEmpty(icon)) {
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(icon)) {
                icon = ImageInfo.getUrlFromImageInfo(item.getCoverImage(), false);
            }
            return icon;
        }
    }

    /**
     * Returns "" for an empty url. Otherwise it appends tt_from (plus wxshare_count=1 for the two
     * weixin sources), utm_source when given, and fixed utm_medium and utm_campaign values. For
     * example, (u, "mobile_qq", "qzone") yields u with tt_from=mobile_qq, utm_source=qzone,
     * utm_medium=toutiao_android and utm_campaign=client_share.
     */
    private String buildShareUrl(String url, String share_from, String utm_source) {
        if (PatchProxy.isSupport(new Object[]{url, share_from, utm_source}, this, redirectTarget, false, 13671, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, share_from, utm_source}, this, redirectTarget, false, 13671, new Class[]{String.class, String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(url) || StringUtils.isEmpty(url) || StringUtils.isEmpty(url)) {
            return "";
        } else {
            UrlBuilder urlBuilder = new UrlBuilder(url);
            if (!StringUtils.isEmpty(share_from)) {
                if ("weixin".equals(share_from) || "weixin_moments".equals(share_from)) {
                    urlBuilder.addParam("wxshare_count", 1);
                }
                urlBuilder.addParam("tt_from", share_from);
            }
            if (!StringUtils.isEmpty(utm_source)) {
                urlBuilder.addParam("utm_source", utm_source);
            }
            urlBuilder.addParam("utm_medium", "toutiao_android");
            urlBuilder.addParam("utm_campaign", "client_share");
            return urlBuilder.build();
        }
    }

    private boolean shareArticle(ShareContent content, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{content, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13660, new Class[]{ShareContent.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13660, new Class[]{ShareContent.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || content == null) {
            return false;
        } else {
            String iconUrl = "";
            // Action code reported to the listener: 17 for Qzone, 15 for QQ.
            int itemType = share2Qzone ? 17 : 15;
            if (this.listener != null && (content instanceof BaseItem)) {
                // Uses the timestamp inherited from ShareEventRecorder, so the reported action
                // carries the share's recorded time.
                this.listener.sendActionWithTime(itemType, (BaseItem) content, this.timestamp);
            }
            String shareUrl = content.getShareUrlWithFrom("mobile_qq", "mobile_qq");
            String shareTitle = this.defaultTitle;
            String shareContent = content.getContentText();
            // An image is attached only when the share type is positive; it falls back to the
            // default URL when no image is found. Otherwise the image stays null and QQ gets a
            // text-and-link share.
            if (content.getShareType() > 0) {
                iconUrl = getImageUrl(content);
                if (StringUtils.isEmpty(iconUrl)) {
                    iconUrl = IMAGE_DEFAULT_URL;
                }
            } else {
                iconUrl = null;
            }
            // Recording happens before the send, so the share is recorded whatever sendToQQ
            // returns.
            recordItem(content, this.shareSource);
            return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, iconUrl, null);
        }
    }

    private boolean shareWebItem(ShareMeta item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13665, new Class[]{ShareMeta.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13665, new Class[]{ShareMeta.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        String shareUrl = buildShareUrl(item.getShareUrl(), "mobile_qq", "mobile_qq");
        // Web items always carry an image, defaulting when they have no URL of their own.
        String iconUrl = item.getShareImageUrl();
        if (StringUtils.isEmpty(iconUrl)) {
            iconUrl = IMAGE_DEFAULT_URL;
        }
        return sendToQQ(share2Qzone, shareUrl, item.getShareTitle(), item.getShareText(), iconUrl, null);
    }

    private boolean shareLinkItem(ShareTextInfo item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13664, new Class[]{ShareTextInfo.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13664, new Class[]{ShareTextInfo.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (item == null) {
            return false;
        } else {
            if (this.listener != null && (item instanceof BaseItem)) {
                // Reports 17 for a Qzone share and 15 for a QQ share.
                this.listener.sendAction(share2Qzone ? 17 : 15, (BaseItem) item);
            }
            // The local image path is only used by sendToQQ when getImageUrl is empty.
            return sendToQQ(share2Qzone, item.getShareUrl(), item.getTitle(), item.getShareText(), item.getImageUrl(), item.getImagePath());
        }
    }

    private boolean shareProfile(ShareChannel2 item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13662, new Class[]{ShareChannel2.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13662, new Class[]{ShareChannel2.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (item == null) {
            return false;
        } else {
            // True when the logged-in account's PGC media id equals the channel id;
            // buildChannelTitle then receives it to word the text for sharing one's own channel.
            this.isSelfShare = SpipeData.instance().getPgcMediaId() == item.getId();
            String shareUrl = item.getShareUrl();
            String shareTitle = this.defaultTitle;
            String shareContent = ShareDispatcher.buildChannelTitle(this.context, item, this.isSelfShare);
            String iconUrl = "";
            // The icon is attached only when getUseImage4QQShare is positive and an icon URL
            // exists; otherwise it is null.
            if (item.getUseImage4QQShare() <= 0 || StringUtils.isEmpty(item.getIconUrl())) {
                iconUrl = null;
            } else {
                iconUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(item.getIconUrl(), null), true);
                if (StringUtils.isEmpty(iconUrl)) {
                    iconUrl = IMAGE_DEFAULT_URL;
                }
            }
            recordTarget(item, this.shareSource);
            return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, iconUrl, null);
        }
    }

    private boolean shareVideo(ShareImageInfo item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13667, new Class[]{ShareImageInfo.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13667, new Class[]{ShareImageInfo.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (item == null) {
            return false;
        } else {
            String shareUrl = item.buildShareUrl("mobile_qq", "mobile_qq");
            // Unlike most builders, this reads the title straight from the context instead of the
            // cached defaultTitle.
            String shareTitle = this.context.getString(ShareResources.string.default_share_title);
            String shareContent = item.getShareText();
            String iconUrl = "";
            // A non-positive share style sends no image; otherwise ShareDispatcher.getImageUrl is
            // used, with the default URL as fallback.
            if (item.getShareStyle() <= 0) {
                iconUrl = null;
            } else {
                iconUrl = ShareDispatcher.getImageUrl(item);
                if (StringUtils.isEmpty(iconUrl)) {
                    iconUrl = IMAGE_DEFAULT_URL;
                }
            }
            int itemType = share2Qzone ? 17 : 15;
            if (this.listener != null && (item instanceof BaseItem)) {
                this.listener.sendAction(itemType, (BaseItem) item);
            }
            recordUser(item, this.shareSource);
            return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, iconUrl, null);
        }
    }

    private boolean shareImage(ShareLinkInfo item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13661, new Class[]{ShareLinkInfo.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13661, new Class[]{ShareLinkInfo.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || item == null || StringUtils.isEmpty(item.getDesc()) || StringUtils.isEmpty(item.getShareUrl())) {
            return false;
        } else {
            // utm_source becomes "qzone" or "mobile_qq" depending on the target, while tt_from
            // stays "mobile_qq".
            String shareUrl = buildShareUrl(item.getShareUrl(), "mobile_qq", share2Qzone ? "qzone" : "mobile_qq");
            String shareTitle = this.defaultTitle;
            String shareContent = item.getDesc();
            String iconUrl = "";
            if (item.getShareType() <= 0 || StringUtils.isEmpty(item.getImageUrl())) {
                iconUrl = null;
            } else {
                iconUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(item.getImageUrl(), null), true);
                if (StringUtils.isEmpty(iconUrl)) {
                    iconUrl = IMAGE_DEFAULT_URL;
                }
            }
            recordSource(item, this.shareSource);
            return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, iconUrl, null);
        }
    }

    private boolean shareSource(ShareArticle item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13666, new Class[]{ShareArticle.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13666, new Class[]{ShareArticle.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        JSONObject params = null;
        if (params == null) {
            params = new JSONObject();
        }
        if (item != null) {
            try {
                params.put("source", item.getSource());
            } catch (JSONException e) {
            }
        }
        // Title, description and image are all derived by ShareDispatcher from the article. The
        // URL is then tagged like shareImage, and an empty image falls back to the default.
        String shareUrl = item.getShareUrl();
        String shareTitle = ShareDispatcher.getArticleSummary(this.context, item);
        String shareContent = ShareDispatcher.buildArticleDesc(item);
        String imageUrl = ShareDispatcher.getArticleImageUrl(item);
        String subSource = share2Qzone ? "qzone" : "mobile_qq";
        shareUrl = buildShareUrl(shareUrl, "mobile_qq", subSource);
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = IMAGE_DEFAULT_URL;
        }
        recordMedia(item, this.shareSource);
        return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, imageUrl, null);
    }

    private boolean shareText(ShareTextFormatter item, boolean share2Qzone) {
        String title;
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13668, new Class[]{ShareTextFormatter.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13668, new Class[]{ShareTextFormatter.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The formatter works with the application instance rather than this.context, but the
        // fallback title below still reads this.context.
        BaseApplication application = BaseApplication.getInstance();
        String shareUrl = item.formatShareTextByName(application, "");
        String shareContent = item.getDefaultText();
        String titleName = item.formatShareTextByCode(application, this.shareSource);
        // An empty formatted title falls back to the default share title resource.
        if (StringUtils.isEmpty(titleName)) {
            title = this.context.getString(ShareResources.string.default_share_title);
        } else {
            title = titleName;
        }
        return sendToQQ(share2Qzone, shareUrl, title, item.getShareTitleByCode(application, this.shareSource), shareContent, null);
    }

    private boolean shareWeibo(ShareVideoInfo item, boolean share2Qzone) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13663, new Class[]{ShareVideoInfo.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(share2Qzone ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 13663, new Class[]{ShareVideoInfo.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || item == null || StringUtils.isEmpty(item.getShareUrl())) {
            return false;
        } else {
            String imageUrl;
            // The QQ support check is repeated here; when QQ is unavailable, the same toast as in
            // share is shown and false is returned.
            if (!QQSsoManager.isQQSupported(this.context)) {
                ViewUtils.showToast(this.context, ShareResources.drawable.toast_icon, ShareResources.string.qq_not_supported);
                return false;
            }
            String shareContent = item.getTitle();
            String shareUrl = buildShareUrl(item.getShareUrl(), "mobile_qq", share2Qzone ? "qzone" : "mobile_qq");
            String shareTitle = this.context.getString(ShareResources.string.default_share_title);
            String imageName = ShareDispatcher.getVideoImageUrl(item);
            // An image is sent only for a positive share type and a non-empty video image; a URL
            // that resolves empty falls back to the default.
            if (item.getShareType() <= 0 || StringUtils.isEmpty(imageName)) {
                imageUrl = null;
            } else {
                imageUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(imageName, null), true);
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = IMAGE_DEFAULT_URL;
                }
            }
            recordResult(item, this.shareSource);
            return sendToQQ(share2Qzone, shareUrl, shareTitle, shareContent, imageUrl, null);
        }
    }

    /**
     * Final step of every builder; it returns ShareBuilder.execute's result as the outcome of
     * share.
     */
    private boolean sendToQQ(boolean share2Qzone, String targetUrl, String title, String content, String imageUrl, String imageLocalPath) {
        if (PatchProxy.isSupport(new Object[]{new Byte(share2Qzone ? (byte) 1 : (byte) 0), targetUrl, title, content, imageUrl, imageLocalPath}, this, redirectTarget, false, 13659, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(share2Qzone ? (byte) 1 : (byte) 0), targetUrl, title, content, imageUrl, imageLocalPath}, this, redirectTarget, false, 13659, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // For example, imageUrl null with imageLocalPath set means the ShareImageBean is built
        // from the local path. If both are empty, the bean gets the empty imageUrl.
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageLocalPath)) {
            imageUrl = imageLocalPath;
        }
        return new ShareBuilder(this.context).setAction(share2Qzone ? ShareAction.qzone : ShareAction.qq).setText(content).setTitle(title).setTargetUrl(targetUrl).setImage(new ShareImageBean(imageUrl, false)).execute();
    }

    public void setListener(DiggBuryController listener) {
        this.listener = listener;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    @Override
    public boolean share(ShareUrlProvider model, Object... extras) {
        if (PatchProxy.isSupport(new Object[]{model, extras}, this, redirectTarget, false, 13672, new Class[]{ShareUrlProvider.class, Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model, extras}, this, redirectTarget, false, 13672, new Class[]{ShareUrlProvider.class, Object[].class}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || model == null) {
            Logger.d(TAG, "parameters is null for shareQQ");
            return false;
        } else if (QQSsoManager.isQQSupported(this.context)) {
            // Order matters: a model implementing more than one of these types goes to the first
            // matching builder. A model matching none returns false.
            if (model instanceof ShareContent) {
                return shareArticle((ShareContent) model, this.shareToQzone);
            }
            if (model instanceof ShareLinkInfo) {
                return shareImage((ShareLinkInfo) model, this.shareToQzone);
            }
            if (model instanceof ShareVideoInfo) {
                return shareWeibo((ShareVideoInfo) model, this.shareToQzone);
            }
            if (model instanceof ShareChannel2) {
                return shareProfile((ShareChannel2) model, this.shareToQzone);
            }
            if (model instanceof ShareImageInfo) {
                return shareVideo((ShareImageInfo) model, this.shareToQzone);
            }
            if (model instanceof ShareTextInfo) {
                return shareLinkItem((ShareTextInfo) model, this.shareToQzone);
            }
            if (model instanceof ShareArticle) {
                return shareSource((ShareArticle) model, this.shareToQzone);
            }
            if (model instanceof ShareMeta) {
                return shareWebItem((ShareMeta) model, this.shareToQzone);
            }
            if (model instanceof ShareTextFormatter) {
                return shareText((ShareTextFormatter) model, this.shareToQzone);
            }
            return false;
        } else {
            ViewUtils.showToast(this.context, ShareResources.drawable.toast_icon, ShareResources.string.qq_not_supported);
            return false;
        }
    }
}
