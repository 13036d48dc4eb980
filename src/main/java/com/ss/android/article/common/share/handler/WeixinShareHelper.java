/*
 * Builds WeChat share requests, either to a chat or to the moments timeline, from several kinds of
 * content and runs them through ShareBuilder. A single shared instance comes from getInstance or
 * getInstanceWithType, which also store the config flags and, for the second, the default share
 * type. share() picks the type, then shareItem dispatches on the content's runtime class. The
 * article, essay, video, forum and media-account paths fill instance fields (title, desc, url,
 * image, JSON extra) that shareToWeixin then reads, so those fields must be set before it runs.
 * The remaining paths build the request from locals, and reset() clears the shared state between
 * shares.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.common.share.R;
import com.ss.android.article.common.share.event.ShareEventRecorder;
import com.ss.android.article.common.share.info.ShareArticle;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMeta;
import com.ss.android.article.common.share.info.ShareSource;
import com.ss.android.article.common.share.info.ShareTextFormatter;
import com.ss.android.article.common.share.info.ShareTextProvider;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.common.share.info.ShareVideoInfo;
import com.ss.android.article.common.share.util.ShareDispatcher;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.channel.WXShareHelper;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享helper类
 *
 */
public class WeixinShareHelper extends ShareEventRecorder<ShareUrlProvider> {
	/**
	 * Static hook checked by PatchProxy.isSupport at the top of most methods here; when a
	 * replacement is registered, the method returns PatchProxy.accessDispatch's result and skips
	 * its own body.
	 */
	public static ChangeQuickRedirect redirectTarget;
    /**
     * The one shared instance. Its share fields live on between calls, so a value left by one
     * share stays until another path overwrites it or reset() runs.
     */
    private static WeixinShareHelper instance;

    private DiggBuryController shareCallback;

    private Context context;
    /**
     * Default share type, used by share() when no Integer extra is given. The builders test it
     * either as == 0 (chat action) or as == 1 (moments ref and scene).
     */
    private int shareType = 0;

    private boolean isMediaAccount;

    /**
     * Passed as the second ShareImageBean argument in shareToWeixin; only shareArticle can set it
     * true.
     */
    private boolean hasImage;
    /**
     * Fed to WXShareHelper.setTitleFirst in shareToWeixin; only shareArticle sets it true, and the
     * other field-filling paths set it false.
     */
    private boolean isOriginal = true;

    /**
     * These request fields are written by the field-filling share paths and read together by
     * shareToWeixin.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String imageUrl = "";
    /**
     * JSON with one "localUrl" key holding an sslocal deep link, sent as the ShareBuilder extra;
     * if building it throws, the string is "{}".
     */
    private String shareJson;
    /**
     * Provides isShareEnabled for ShareBuilder and WXShareHelper. shareItem returns false while it
     * is null, and a null config passed to getInstance keeps the previous one.
     */
    private ShareFlagHolder shareConfig;

    // Event label for the share type: 0 is a chat, anything else the moments timeline
    public static String getChannelName(int shareType) {
        return shareType == 0 ? "share_weixin" : "share_weixin_moments";
    }

    /**
     * Keeps the application context instead of the caller's, so the long-lived singleton does not
     * hold a caller's Activity. When the caller's package differs from BaseApplication's,
     * BaseApplication's context is used instead.
     */
    private WeixinShareHelper(Context ac) {
        context = ac.getApplicationContext();
        if (BaseApplication.getAppContext() != null
                && !TextUtils.equals(ac.getPackageName(),
                        BaseApplication.getAppContext().getPackageName())) {
            context = BaseApplication.getAppContext();
        }
    }

    /**
     * Guards the lazy creation of the shared instance in both factory methods.
     */
    private static final Object instanceLock = new Object();

    /**
     * Creates the instance at most once under instanceLock. Later calls ignore the passed context
     * and only replace the config when it is non-null; the stored shareType is left as it was.
     */
    public static WeixinShareHelper getInstance(Context ac, ShareFlagHolder config) {
        if (PatchProxy.isSupport(new Object[]{ac, config}, null, redirectTarget, true, 13677, new Class[]{Context.class, ShareFlagHolder.class}, WeixinShareHelper.class)) {
        	return (WeixinShareHelper)PatchProxy.accessDispatch(new Object[]{ac, config}, null, redirectTarget, true, 13677, new Class[]{Context.class, ShareFlagHolder.class}, WeixinShareHelper.class);
        } else {
	        synchronized (instanceLock) {
	            if (instance == null) {
	                instance = new WeixinShareHelper(ac);
	            }
	        }
	        if (config != null) {
	            instance.shareConfig = config;
	        }
	        return instance;
        }
    }

    /**
     * Same as getInstance, but it also overwrites the stored shareType that later share() calls
     * fall back to. The config and type writes happen outside the lock.
     */
    public static WeixinShareHelper getInstanceWithType(Context ac, ShareFlagHolder config, int shareType) {
        if (PatchProxy.isSupport(new Object[]{ac, config, new Integer(shareType)}, null, redirectTarget, true, 13676, new Class[]{Context.class, ShareFlagHolder.class, int.class}, WeixinShareHelper.class)) {
        	return (WeixinShareHelper)PatchProxy.accessDispatch(new Object[]{ac, config, new Integer(shareType)}, null, redirectTarget, true, 13676, new Class[]{Context.class, ShareFlagHolder.class, int.class}, WeixinShareHelper.class);
        } else {
	        synchronized (instanceLock) {
	            if (instance == null) {
	                instance = new WeixinShareHelper(ac);
	            }
	        }
	        if (config != null) {
	            instance.shareConfig = config;
	        }
	        instance.shareType = shareType;
	        return instance;
        }
    }

    /**
     * 图片地址获取策略：先取coverImage，再取shareImage，然后取第一张配图
     */
    private String getArticleImageUrl(ShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirectTarget, false, 13691, new Class[]{ShareContent.class}, String.class)) {
        	return (String)PatchProxy.accessDispatch(new Object[]{content}, this, redirectTarget, false, 13691, new Class[]{ShareContent.class}, String.class);
        } else {
	        if (content == null)
	            return null;
	        String url = null;
	        if (content.getCoverImage() != null) {
	            url = ShareDispatcher.getValidImageUrl(content.getCoverImage());
	        }
	        // Each fallback runs only while url is still empty. For example, a cover image whose
	        // valid url is empty moves on to the share image, and then to the first list image;
	        // the method returns null if all of them fail.
	        if (StringUtils.isEmpty(url)) {
	            if (content.getShareImage() != null) {
	                url = ShareDispatcher.getValidImageUrl(content.getShareImage());
	            }
	        }
	        if (StringUtils.isEmpty(url)) {
	            if (content.getImageList() != null && content.getImageList().size() > 0) {
	                url = ShareDispatcher.getValidImageUrl(content.getImageList().get(0));
	            }
	        }
	        return url;
        }
    }

    /**
     * Fills the request fields for article content, reports the share action, records the event
     * and sends it through shareToWeixin. It returns false only for a null article before any
     * field is changed.
     */
    private boolean shareArticle(ShareContent article, int shareType, DiggBuryController callback) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(shareType), callback}, this, redirectTarget, false, 13690, new Class[]{ShareContent.class, int.class, DiggBuryController.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{article, new Integer(shareType), callback}, this, redirectTarget, false, 13690, new Class[]{ShareContent.class, int.class, DiggBuryController.class}, boolean.class);
        } else {
	        if (article == null) {
	            Logger.d("WeixinShareHelper", "shareArticle article is null");
	            return false;
	        }
	        // An image is flagged when the content has a non-empty share description or is a
	        // direct share.
	        hasImage = !StringUtils.isEmpty(article.getShareDesc()) || article.isDirectShare();
	        isOriginal = true;
	        shareTitle = article.getContentText();
	        // A source set through setSource replaces the title with the formatted source string.
	        // Otherwise a non-empty getShareImageUrl value is prefixed in brackets; for example,
	        // title "X" with value "Y" gives "【Y】X".
	        if (hasSourceOverride) {
	            shareTitle = context.getString(R.string.share_title_with_source, shareTitle, sourceName, sourceType);
	        } else {
	            if (!StringUtils.isEmpty(article.getShareImageUrl())) {
	                shareTitle = "【" + article.getShareImageUrl() + "】"
	                    + shareTitle;
	            }
	        }
	        // Only type 1 counts as moments here, and the chosen ref is used for both url
	        // parameters.
	        boolean isMoment = shareType == 1;
	        String ref = isMoment ? "weixin_moments" : "weixin";
	        shareUrl = article.getShareUrlWithFrom(ref, ref);
	        shareDesc = article.getShareTitle();
	        imageUrl = getArticleImageUrl(article);
	        // The deep link is built inside the try, so a JSONException leaves newObj empty and
	        // shareJson becomes "{}".
	        JSONObject newObj = new JSONObject();
	        UrlBuilder builder;
	        try {
	            builder = new UrlBuilder("sslocal://detail");
	            builder.addParam("groupid", article.getGroupId());
	            builder.addParam("item_id", article.getItemId());
	            builder.addParam("aggr_type", article.getGroupType());
	            builder.addParam("gd_label", "weixin_app_message");
	            newObj.put("localUrl", builder.build());
	        } catch (JSONException e) {
	            Logger.d("WeixinShareHelper", "create Json execption"
	                + e.toString());
	        }
	        shareJson = newObj.toString();

	        if (callback != null) {
	            // Action 12 is sent for moments and 11 otherwise. It is reported only when a
	            // callback exists and the content is a BaseItem, and it carries the timestamp set
	            // through setTimestamp.
	            int shareAction = shareType == 1 ? 12 : 11;
	            if (article instanceof BaseItem) {
	                callback.sendActionWithTime(shareAction, (BaseItem) article, timestamp);
	            }
	        }
	        recordItem(article, shareType);
	        // currentEvent is read after recordItem; with a source override, its tag becomes the
	        // article's share source.
	        if (hasSourceOverride) {
	            currentEvent.eventTag = article.getShareSource();
	        }

	        // The event is placed in WXShareHelper's static callback before the request runs.
	        WXShareHelper.callback = currentEvent;
	        return shareToWeixin(shareType);
        }
    }

    /**
     * Guards run in order: a missing context or config returns false without a toast, and a
     * missing WeChat install shows a failure toast and returns false.
     */
    private boolean shareItem(ShareUrlProvider content, int shareType) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13679, new Class[]{ShareUrlProvider.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13679, new Class[]{ShareUrlProvider.class, int.class}, boolean.class);
        } else {
	        if (context == null || shareConfig == null) {
	            return false;
	        }
	        if (!isWeixinInstalled()) {
	            ViewUtils.showIconToast(context, R.drawable.toast_icon_fail, R.string.weixin_not_installed);
	            return false;
	        }
	        boolean shareSuccessful = false;
	        // The instanceof chain is checked top to bottom, so content matching several of these
	        // types goes to the first matching branch; content matching none returns false.
	        if (content instanceof ShareContent) {
	            shareSuccessful = shareArticle((ShareContent) content, shareType, shareCallback);
	        } else if (content instanceof ShareLinkInfo) {
	            shareSuccessful = shareForum((ShareLinkInfo) content, shareType);
	        } else if (content instanceof ShareVideoInfo) {
	            shareSuccessful = shareUpdateItem((ShareVideoInfo) content, shareType);
	        } else if (content instanceof ShareChannel2) {
	            shareSuccessful = shareEntryItem((ShareChannel2) content, shareType);
	        } else if (content instanceof ShareImageInfo) {
	            shareSuccessful = shareEssay((ShareImageInfo) content, shareType, shareCallback);
	        } else if (content instanceof ShareArticle) {
	            shareSuccessful = shareArticleItem((ShareArticle) content, shareType);
	        } else if (content instanceof ShareMeta) {
	            shareSuccessful = shareWebItem((ShareMeta) content, shareType);
	        } else if (content instanceof ShareSource) {
	            shareSuccessful = shareSourceItem((ShareSource) content, shareType);
	        } else if (content instanceof ShareTextProvider) {
	            shareSuccessful = shareTextProvider((ShareTextProvider) content, shareType);
	        } else if (content instanceof ShareTextFormatter) {
	            shareSuccessful = shareText((ShareTextFormatter) content, shareType);
	        }
	        return shareSuccessful;
        }
    }

    /**
     * Shares with the default title, no image and title-first off. The url carries the chat or
     * moments ref, and the deep link points to essay_detail with the group id.
     */
    private boolean shareEssay(ShareImageInfo essay, int shareType, DiggBuryController callback) {
        if (PatchProxy.isSupport(new Object[]{essay, new Integer(shareType), callback}, this, redirectTarget, false, 13686, new Class[]{ShareImageInfo.class, int.class, DiggBuryController.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{essay, new Integer(shareType), callback}, this, redirectTarget, false, 13686, new Class[]{ShareImageInfo.class, int.class, DiggBuryController.class}, boolean.class);
        } else {
	        if (essay == null) {
	            Logger.d("WeixinShareHelper", "shareEssay essay is null");
	            return false;
	        }
	        isOriginal = false;
	        hasImage = false;
	        imageUrl = "";
	        shareTitle = context.getString(R.string.share_default_title);
	        shareDesc = essay.getShareText();
	        boolean isMoment = shareType == 1;
	        String ref = isMoment ? "weixin_moments" : "weixin";
	        shareUrl = essay.buildShareUrl(ref, ref);

	        JSONObject newObj = new JSONObject();
	        try {
	            UrlBuilder builder = new UrlBuilder("sslocal://essay_detail");
	            builder.addParam("groupid", essay.getGroupId());
	            builder.addParam("gd_label", "weixin_app_message");
	            newObj.put("localUrl", builder.build());
	        } catch (JSONException e) {
	            Logger.v("WeixinShareHelper", "essay exchange json err"
	                + e.toString());
	        }
	        shareJson = newObj.toString();

	        if (callback != null) {
	            // Reports the same 11/12 action codes as shareArticle, but through sendAction
	            // without a timestamp.
	            int shareAction = isMoment ? 12 : 11;
	            if (essay instanceof BaseItem) {
	                callback.sendAction(shareAction, (BaseItem) essay);
	            }
	        }
	        recordUser(essay, shareType);
	        return shareToWeixin(shareType);
        }
    }

    /**
     * Builds the request from locals and leaves the instance fields alone, with the enabled flag
     * fixed to false.
     */
    private boolean shareTextProvider(ShareTextProvider content, int shareType) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13681, new Class[]{ShareTextProvider.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13681, new Class[]{ShareTextProvider.class, int.class}, boolean.class);
        } else {
	        String shareUrl = content.getShareUrl();
	        String shareIcon = content.getImageUrl();
	        // For a chat, the title is getImageUrl(), or the default title string when that is
	        // empty; for moments, the title is getTitle(). The image bean gets getDesc().
	        String icon = StringUtils.isEmpty(shareIcon) ? context
	            .getString(R.string.share_default_title) : shareIcon;
	        String shareContent = content.getTitle();
	        String shareTitle = content.getDesc();
	        // Clearing the static callback and currentEvent means no earlier event is tied to this
	        // share.
	        WXShareHelper.callback = null;
	        currentEvent = null;
	        boolean isFriend = shareType == 0;
	        return new ShareBuilder(context, false)
	            .setAction(isFriend ? ShareAction.wx : ShareAction.wxtimeline)
	            .setText(shareContent)
	            .setTitle(isFriend ? icon : shareContent)
	            .setTargetUrl(shareUrl)
	            .setImage(new ShareImageBean(shareTitle, false))
	            .execute();
        }
    }

    /**
     * Formats through BaseApplication's instance but builds with the stored context. The target
     * url comes from formatShareTextByName with an empty name, and the image comes from
     * getDefaultText.
     */
    private boolean shareText(ShareTextFormatter content, int shareType) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13680, new Class[]{ShareTextFormatter.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{content, new Integer(shareType)}, this, redirectTarget, false, 13680, new Class[]{ShareTextFormatter.class, int.class}, boolean.class);
        } else {
	        BaseApplication app = BaseApplication.getInstance();
	        String shareUrl = content.formatShareTextByName(app, "");
	        String shareIcon = content.getDefaultText();
	        String icon = content.formatShareTextByCode(app, shareType);
	        // An empty per-type formatted text falls back to the default title; the text is used
	        // as the title only for chats.
	        if (StringUtils.isEmpty(icon)) {
	            icon = context
	                .getString(R.string.share_default_title);
	        }
	        String shareContent = content.getShareTitleByCode(app, shareType);
	        WXShareHelper.callback = null;
	        currentEvent = null;
	        boolean isFriend = shareType == 0;
	        return new ShareBuilder(context, false)
	            .setAction(isFriend ? ShareAction.wx : ShareAction.wxtimeline)
	            .setText(shareContent)
	            .setTitle(isFriend ? icon : shareContent)
	            .setTargetUrl(shareUrl)
	            .setImage(new ShareImageBean(shareIcon, false))
	            .execute();
        }
    }

    /**
     * Uses locals and records through recordDetail. For moments the text is getShareText(); for
     * chats it is getShareImageUrl(). The title is always getShareText(), the image comes from
     * getShareSource, and the url is built from getShareTitle with the ref.
     */
    private boolean shareWebItem(ShareMeta info, int shareType) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(shareType)}, this, redirectTarget, false, 13683, new Class[]{ShareMeta.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{info, new Integer(shareType)}, this, redirectTarget, false, 13683, new Class[]{ShareMeta.class, int.class}, boolean.class);
        } else {
	        String shareTitle = info.getShareTitle();
	        String shareDesc = info.getShareText();
	        String shareImage = shareType == 1 ? shareDesc : info.getShareImageUrl();
	        String shareTarget = info.getShareSource();
	        String ref = shareType == 1 ? "weixin_moments"
                : "weixin";
	        String shareUrl = ShareDispatcher.buildUrl(shareTitle, ref, ref);
	        recordDetail(info, shareType);
	        return new ShareBuilder(context, shareConfig.isShareEnabled())
	            .setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
	            .setText(shareImage)
	            .setTitle(shareDesc)
	            .setTargetUrl(shareUrl)
	            .setImage(new ShareImageBean(shareTarget, false))
	            .execute();
        }
    }

    /**
     * Takes title, description and image from ShareDispatcher helpers and uses the content's own
     * url unchanged. The chat title is the source title, and the moments title repeats the
     * description.
     */
    private boolean shareSourceItem(ShareSource info, int shareType) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(shareType)}, this, redirectTarget, false, 13682, new Class[]{ShareSource.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{info, new Integer(shareType)}, this, redirectTarget, false, 13682, new Class[]{ShareSource.class, int.class}, boolean.class);
        } else {
	        String shareUrl = info.getShareUrl();
	        String shareTitle = ShareDispatcher.getSourceShareTitle(context, info);
	        String shareDesc = ShareDispatcher.getShareDescription(context, info);
	        String shareImage = ShareDispatcher.getShareImageUrl(context, info);
	        recordFeedback(info, shareType);
	        return new ShareBuilder(context, false)
	            .setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
	            .setText(shareDesc)
	            .setTitle(shareType == 0 ? shareTitle : shareDesc)
	            .setTargetUrl(shareUrl)
	            .setImage(new ShareImageBean(shareImage, false))
	            .execute();
        }
    }

    private boolean shareArticleItem(ShareArticle article, int shareType) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(shareType)}, this, redirectTarget, false, 13684, new Class[]{ShareArticle.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{article, new Integer(shareType)}, this, redirectTarget, false, 13684, new Class[]{ShareArticle.class, int.class}, boolean.class);
        } else {
	        JSONObject jsonObject = null;
	        if (jsonObject == null) {
	             jsonObject = new JSONObject();
	        }
	        if (article != null) {
	            try {
	                jsonObject.put("source", article.getTimestamp());
	            } catch (JSONException e) {
	            }
	        }
	        // The url is read here and gets its from parameters appended by buildUrl below, using
	        // "weixin" for chats and "weixin_moments" otherwise.
	        String shareUrl = article.getShareUrl();
	        String shareTitle = ShareDispatcher.getArticleSummary(context, article);
	        String shareDesc = ShareDispatcher.buildArticleDesc(article);
	        String shareImage = ShareDispatcher.getArticleImageUrl(article);
	        recordMedia(article, shareType);
	        shareUrl = shareType == 0 ? ShareDispatcher.buildUrl(shareUrl, "weixin", "weixin")
	            : ShareDispatcher.buildUrl(shareUrl, "weixin_moments", "weixin_moments");
	        // For chats the title is the summary; for any other type it is the description. The
	        // enabled flag comes from the config.
	        return new ShareBuilder(context, shareConfig.isShareEnabled())
	            .setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
	            .setText(shareDesc)
	            .setTitle(shareType == 0 ? shareTitle : shareDesc)
	            .setTargetUrl(shareUrl)
	            .setImage(new ShareImageBean(shareImage, false))
	            .execute();
        }
    }

    /**
     * Shares video content through the shared fields. A null item returns false before anything
     * changes.
     */
    private boolean shareUpdateItem(ShareVideoInfo updateItem, int shareType) {
    	if (PatchProxy.isSupport(new Object[]{updateItem, new Integer(shareType)}, this, redirectTarget, false, 13688, new Class[]{ShareVideoInfo.class, int.class}, boolean.class)) {
    		return (Boolean)PatchProxy.accessDispatch(new Object[]{updateItem, new Integer(shareType)}, this, redirectTarget, false, 13688, new Class[]{ShareVideoInfo.class, int.class}, boolean.class);
    	} else {
	        if (updateItem == null) {
	            Logger.d("WeixinShareHelper", "shareUpdateItem updateItem is null");
	            return false;
	        }
	        // Counts of 200 or 201 use the combined layout. For example, a null source with title
	        // "Hi" gives the default title as the title and "<default title>: Hi" as the
	        // description.
	        boolean isMulti = updateItem.getCount() == 200 || updateItem.getCount() == 201;
	        if (isMulti) {
	            shareTitle = context.getString(R.string.share_default_title);
	            String source = updateItem.getSource() == null ? context.getString(R.string.share_default_title) : updateItem
	                .getSource();
	            shareDesc = updateItem.getTitle() == null ? context.getString(R.string.share_default_title) : source + ": "
	                + updateItem.getTitle();
	            // type is set to 203 in both branches.
	            type = 203;
	        } else {
	            shareTitle = updateItem.getSource() == null ? context.getString(R.string.share_default_title) : updateItem
	                .getSource();
	            shareDesc = updateItem.getTitle() == null ? context.getString(R.string.share_default_title) : updateItem
	                .getTitle();
	            type = 203;
	        }
	        shareUrl = updateItem.getShareUrl();
	        isOriginal = false;
	        // The image is the first list image. Without one, a new ImageInfo is built from
	        // getDesc(), and its valid url becomes imageUrl.
	        ImageInfo image = updateItem.getImageList() != null && updateItem.getImageList().size() > 0 ? updateItem.getImageList()
	            .get(0) : null;
	        image = image != null ? image : new ImageInfo(updateItem.getDesc() != null ? updateItem.getDesc()
	            : null, null);
	        imageUrl = ShareDispatcher.getValidImageUrl(image);
	        JSONObject newObj = new JSONObject();
	        try {
	            UrlBuilder builder = new UrlBuilder("sslocal://talk");
	            // The talk deep link uses the item's timestamp as its id.
	            builder.addParam("id", updateItem.getTimestamp());
	            builder.addParam("gd_label", "weixin_app_message");
	            newObj.put("localUrl", builder.build());
	        } catch (JSONException e) {
	            Logger.d("WeixinShareHelper", "updateItem exchange json err"
	                + e.toString());
	        }
	        shareJson = newObj.toString();
	        recordResult(updateItem, shareType);
	        return shareToWeixin(shareType);
    	}
    }

    /**
     * Shares link content through the shared fields with title-first off. A null item returns
     * false first.
     */
    private boolean shareForum(ShareLinkInfo forumItem, int shareType) {
    	if (PatchProxy.isSupport(new Object[]{forumItem, new Integer(shareType)}, this, redirectTarget, false, 13689, new Class[]{ShareLinkInfo.class, int.class}, boolean.class)) {
    		return (Boolean)PatchProxy.accessDispatch(new Object[]{forumItem, new Integer(shareType)}, this, redirectTarget, false, 13689, new Class[]{ShareLinkInfo.class, int.class}, boolean.class);
    	} else {
	        if (forumItem == null) {
	            Logger.d("WeixinShareHelper", "shareForum forumItem is null");
	            return false;
	        }
	        isOriginal = false;
	        // The title is getImageUrl() or the default title, but moments replace it with the
	        // title text. The image url is taken from getDesc().
	        shareTitle = StringUtils.isEmpty(forumItem.getImageUrl()) ? context
	            .getString(R.string.share_default_title) : forumItem.getImageUrl();
	        shareDesc = forumItem.getTitle();
	        shareTitle = shareType == 1 ? shareDesc : shareTitle;
	        shareUrl = forumItem.getShareUrl();
	        imageUrl = forumItem.getDesc();
	        JSONObject newObj = new JSONObject();
	        try {
	            UrlBuilder builder = new UrlBuilder("sslocal://forum");
	            builder.addParam("id", forumItem.getGroupId());
	            builder.addParam("gd_label", "weixin_app_message");
	            newObj.put("localUrl", builder.build());
	        } catch (Throwable e) {
	            Logger.d("WeixinShareHelper", "forum exchange json err " + e);
	        }
	        shareJson = newObj.toString();
	        recordSource(forumItem, shareType);
	        return shareToWeixin(shareType);
    	}
    }

    /*
     * 媒体号
     */
    private boolean shareEntryItem(ShareChannel2 entryItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{entryItem, new Integer(shareType)}, this, redirectTarget, false, 13687, new Class[]{ShareChannel2.class, int.class}, boolean.class)) {
        	return (Boolean)PatchProxy.accessDispatch(new Object[]{entryItem, new Integer(shareType)}, this, redirectTarget, false, 13687, new Class[]{ShareChannel2.class, int.class}, boolean.class);
        } else {
	        // A null entry returns false before any field changes.
	        if (entryItem == null) {
	            Logger.d("WeixinShareHelper", "shareEntryItem entryItem is null");
	            return false;
	        }
	        isOriginal = false;
	        shareTitle = context.getString(R.string.share_default_title);
	        // Marks whether the logged-in account's media id equals this entry's id; reset()
	        // clears the flag.
	        isMediaAccount = SpipeData.getInstance().getMediaId() == entryItem.getId();
	        String sourceName = entryItem.getName() == null ? null : entryItem.getName();
	        // String.format prints a null name as "null" in the description.
	        shareDesc = String.format(context.getString(R.string.share_media_desc), sourceName);
	        shareUrl = entryItem.getShareUrl();
	        imageUrl = entryItem.getIconUrl();
	        JSONObject newObj = new JSONObject();
	        try {
	            UrlBuilder builder = new UrlBuilder("sslocal://media_account");
	            // Both entry_id and media_id carry the same entry id.
	            builder.addParam("entry_id", entryItem.getId());
	            builder.addParam("media_id", entryItem.getId());
	            builder.addParam("gd_label", "weixin_app_message");
	            newObj.put("localUrl", builder.build());
	        } catch (JSONException e) {
	            if (Logger.debug()) {
	                Logger.v("WeixinShareHelper", "entryItem exchange json err"
	                    + e.toString());
	            }
	        }
	        shareJson = newObj.toString();
	        recordTarget(entryItem, shareType);
	        return shareToWeixin(shareType);
    	}
    }

    /**
     * Sends the request built from the shared fields, so a caller must fill them first.
     * WXShareHelper's singleton is told whether the title comes first and whether the scene is
     * moments (type 1) before ShareBuilder runs.
     */
    private boolean shareToWeixin(int shareType) {
    	if (PatchProxy.isSupport(new Object[]{new Integer(shareType)}, this, redirectTarget, false, 13685, new Class[]{int.class}, boolean.class)) {
    		return (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(shareType)}, this, redirectTarget, false, 13685, new Class[]{int.class}, boolean.class);
    	} else {
	        WXShareHelper wxShare = WXShareHelper.getInstance(context, shareConfig.isShareEnabled());
	        wxShare.setTitleFirst(isOriginal);
	        wxShare.setScene(shareType == 1);
	        return new ShareBuilder(context, shareConfig.isShareEnabled())
	            .setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
	            .setExtra(shareJson)
	            .setTargetUrl(shareUrl)
	            .setText(shareDesc)
	            .setTitle(shareTitle)
	            .setImage(new ShareImageBean(imageUrl, hasImage))
	            .execute();

    	}
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Kept until reset(); shareItem passes it to the article and essay paths, where null skips the
     * action report.
     */
    public void setCallback(DiggBuryController callback) {
        this.shareCallback = callback;
    }

    private String sourceName;

    private int sourceType;

    /**
     * Set by setSource and stays true for every later article share until reset().
     */
    private boolean hasSourceOverride;

    /**
     * Makes later article shares use the formatted source title and the article's share source as
     * the event tag.
     */
    public void setSource(String sourceName, int sourceType) {
        this.hasSourceOverride = true;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
    }

    @Override
    public boolean share(ShareUrlProvider content, Object... extras) {
    	if (PatchProxy.isSupport(new Object[]{content, extras}, this, redirectTarget, false, 13695, new Class[]{ShareUrlProvider.class, Object[].class}, boolean.class)) {
    		return (Boolean)PatchProxy.accessDispatch(new Object[]{content, extras}, this, redirectTarget, false, 13695, new Class[]{ShareUrlProvider.class, Object[].class}, boolean.class);
    	} else {
    		if (extras.length > 0 && extras[0] instanceof Integer) {
    			shareType = (Integer)extras[0];
    		}
    		return shareItem(content, shareType);
    	}
    }

    public boolean isWeixinInstalled() {
    	if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 13692, new Class[0], boolean.class)) {
    		return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 13692, new Class[0], boolean.class);
    	} else {
    		// Asks WXShareHelper, built with the config's enabled flag, whether WeChat is
    		// available.
    		return WXShareHelper.getInstance(context, shareConfig.isShareEnabled()).isAvailable();
    	}
    }

    /**
     * Clears per-share state, base-class fields, the source override and WXShareHelper's callback.
     * The context, config and stored shareType stay as they were.
     */
    public void reset() {
    	if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 13693, new Class[0], void.class)) {
    		PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 13693, new Class[0], void.class);
    	} else {
	        timestamp = 0l;
	        type = 0;
	        extras = null;
	        shareCallback = null;
	        isMediaAccount = false;
	        hasImage = false;
	        isOriginal = false;
	        shareTitle = null;
	        shareDesc = null;
	        shareUrl = null;
	        imageUrl = null;
	        shareJson = null;
	        hasSourceOverride = false;
	        // The source name is reset to an empty string, not null.
	        sourceName = "";
	        sourceType = 0;
	        WXShareHelper.getInstance(context, shareConfig.isShareEnabled()).clearCallback();
    	}
    }
}
