/*
 * Shares content to WeChat through its open SDK, either to a chat (scene 0) or to the timeline
 * (scene 1), and can also launch WeChat's share activities directly with an explicit intent. One
 * shared instance keeps the SDK handle plus a set of message fields (title, description, thumbUrl,
 * url, extInfo). The per-type builders fill those fields, and sendMessage, createMediaObject,
 * buildMediaMessage and addThumbnail then read them, so a builder must run before sendMessage in
 * the same share. Each public entry point first checks that WeChat is installed, then calls
 * ensureRegistered, and only then dispatches on the item's runtime type; a failed check shows a
 * warning toast. Builders also publish a ShareParams record in the static pendingShareEntry. Most
 * methods begin with a PatchProxy check that runs a patched version instead of the body when one
 * is supported.
 */
package com.ss.android.article.base.feature.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.ArticleResources.ArticleStrings;
import com.ss.android.article.base.ArticleResources.Drawable2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.model.RedPacketShareModel;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.ShareThumbnailUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All builders write the same instance fields and only getInstance and loadWxApiClass synchronize,
 * so one share must finish building and sending before the next starts on this instance.
 */
public class WeixinShareHelper {
    /**
     * Patch handle handed to every PatchProxy.isSupport check; the numeric argument next to it
     * identifies which method is being asked about.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created singleton, created and read only under lock in getInstance.
     */
    private static WeixinShareHelper instance;
    private final static Object lock = new Object();

    /**
     * Overwritten by shareArticle, shareUpdateItem, shareEntryItem and the type 1 red-packet path;
     * the text red-packet, image-file and intent paths leave it as it was.
     */
    public static com.ss.android.article.common.share.entry.ShareParams pendingShareEntry;

    /**
     * Filled once by loadWxApiClass and kept for later calls; it stays null when the class cannot
     * be found, which validateSignature turns into a text result.
     */
    public static Class<?> wxApiImplClass;
    /**
     * Only the first caller's context matters: the constructor reduces it to the application
     * context, and later calls get the same object whatever context they pass.
     */
    public static WeixinShareHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 10997, new Class[]{Context.class}, WeixinShareHelper.class)) {
            return (WeixinShareHelper) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 10997, new Class[]{Context.class}, WeixinShareHelper.class);
        } else {
            // Locking makes the null check and the creation one step, so concurrent first calls
            // still produce a single instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new WeixinShareHelper(context);
                }
                return instance;
            }
        }
    }

    private String title;            // title of share
    private String description;      // description of share
    private String thumbUrl = "";          // url of image
    private String url;              // url target
    /**
     * JSON text holding a localUrl deep link; createMediaObject sends it only for chat shares when
     * sharing is enabled.
     */
    private String extInfo;

    /**
     * Read only by shareArticle: when isAnswer is true the title is formatted from
     * answer_share_title_format with answerUserName and answerCount, and the entry source becomes
     * answer_detail.
     */
    private String answerUserName;
    private int answerCount;
    private boolean isAnswer;
    /**
     * sourceType, createTime and extraJson are copied into ShareParams records, and createTime
     * also goes to the callback's action report.
     */
    private int sourceType;
    private long createTime;
    private DiggBuryController callback;
    private JSONObject extraJson;
    /**
     * Set only in shareArticle and passed to buildThumbnail; other share types keep whatever value
     * the last article share left.
     */
    private boolean preferLargeImage;
    /**
     * Written by shareUpdateItem (203 or 204) and read by shareArticle, shareUpdateItem and
     * shareRedPacket when they build ShareParams, so its value carries over from one share to the
     * next.
     */
    private int entryType;

    private Context context;
    /**
     * Null until isWeixinInstalled or ensureRegistered creates it; set back to null whenever
     * registration fails.
     */
    private IWXAPI api;
    private AppData appSettings;
    /**
     * Zero means no time has been recorded; needsRegistration measures a 30-minute window from
     * this value.
     */
    private long lastRegisterTime = 0;
    /**
     * titleMaxBytes and descriptionMaxBytes are the byte caps buildMediaMessage passes to
     * truncateToBytes; as non-final statics, any change applies to every share.
     */
    public static int titleMaxBytes = 500;
    public static int descriptionMaxBytes = 1000;
    public static int thumbMaxBytes = 32 * 1024;
    // if true, use Article.title as title, else use article.abstractText as title
    private boolean useShortTitle = true;

    /**
     * Keeps the application context rather than the caller's, since the singleton outlives
     * whatever activity first asked for it. appSettings supplies the WeChat app id.
     */
    private WeixinShareHelper(Context context) {
        this.context = context.getApplicationContext();
        appSettings = AppData.getInstance4();
    }

    /**
     * Returns null for a null media object. Otherwise the thumbnail is attached first, so an
     * IOException from it aborts the message before any text is set.
     */
    private WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, int scene) throws IOException {
        if (PatchProxy.isSupport(new Object[]{mediaObject, new Integer(scene)}, this, changeQuickRedirect, false, 11009, new Class[]{WXMediaMessage.IMediaObject.class, int.class}, WXMediaMessage.class)) {
            return (WXMediaMessage) PatchProxy.accessDispatch(new Object[]{mediaObject, new Integer(scene)}, this, changeQuickRedirect, false, 11009, new Class[]{WXMediaMessage.IMediaObject.class, int.class}, WXMediaMessage.class);
        } else if (mediaObject == null) {
            Logger.d("WeixinShareHelper", "mediaObject is null");
            return null;
        } else {
            WXMediaMessage msg = new WXMediaMessage();
            addThumbnail(msg);
            // Truncation runs before the empty checks, so a null or empty title comes back as ""
            // and is then replaced by the default title.
            String msgTitle = truncateToBytes(title, titleMaxBytes);
            String msgDesc = truncateToBytes(description, descriptionMaxBytes);

            msg.mediaObject = mediaObject;
            if (TextUtils.isEmpty(msgTitle)) {
                msgTitle = context.getString(ArticleStrings.share_default_title);

            }
            if (TextUtils.isEmpty(msgDesc)) {
                // An empty description falls back to the same default title string, not to a
                // separate description text.
                msgDesc = context.getString(ArticleStrings.share_default_title);
            }
            // Chat shares (scene 0) always use the title; other scenes use it only when
            // useShortTitle is true, and use the description otherwise. Example: an UpdateItem
            // with content "hello" sets useShortTitle false, so a timeline share shows "hello" as
            // its title while a chat share shows the user name.
            String titleToUse = this.useShortTitle ? msgTitle : msgDesc;
            msg.title = scene == 0 ? msgTitle : titleToUse;
            msg.description = msgDesc;
            return msg;
        }
    }

    /**
     * Scene 0 maps to the chat event name; every other value, not just 1, maps to the moments
     * name.
     */
    public static String getShareEventName(int scene) {
        return scene == 0 ? "share_weixin" : "share_weixin_moments";
    }

    /**
     * Tries the large image list, then the middle image, then the first entry of imageList, moving
     * on only while the URL found so far is empty. Returns null for a null article or when no
     * source yields a URL.
     */
    private String getArticleImageUrl(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 11008, new Class[]{Article.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 11008, new Class[]{Article.class}, String.class);
        } else if (article == null) {
            return null;
        } else {
            String imageUrl = null;
            if (article.largeImageList != null) {
                imageUrl = AsyncImageUtils.getImageUrl(article.largeImageList);
            }

            if (StringUtils.isEmpty(imageUrl) && article.middleImage != null) {
                imageUrl = AsyncImageUtils.getImageUrl(article.middleImage);
            }

            if (StringUtils.isEmpty(imageUrl) && article.imageList != null && article.imageList.size() > 0) {
                imageUrl = AsyncImageUtils.getImageUrl(article.imageList.get(0));
            }

            return imageUrl;
        }
    }

    /**
     * Only fills the shared fields and pendingShareEntry; shareObject sends the message right
     * after this returns.
     */
    private void shareArticle(Article article, int scene, DiggBuryController callback) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(scene), callback}, this, changeQuickRedirect, false, 11007, new Class[]{Article.class, Integer.TYPE, DiggBuryController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Integer(scene), callback}, this, changeQuickRedirect, false, 11007, new Class[]{Article.class, Integer.TYPE, DiggBuryController.class}, Void.TYPE);
            return;
        } else if (article == null) {
            Logger.d("WeixinShareHelper", "shareArticle article is null");
            return;
        } else {
            // Video articles and direct-share articles ask addThumbnail for a large thumbnail.
            preferLargeImage = !StringUtils.isEmpty(article.videoId) || article.isDirectShare();
            this.useShortTitle = true;
            this.title = article.title;
            if (isAnswer) {
                title = context.getString(ArticleStrings.answer_share_title_format, title, answerUserName, answerCount);
            } else if (!StringUtils.isEmpty(article.mediaName)) {
                // A media name is put in corner brackets before the title, e.g. mediaName "Daily"
                // and title "Rain" give "【Daily】Rain"; answer shares skip this prefix.
                title = new StringBuilder().append("【").append(article.mediaName).append("】").append(title).toString();
            }
            // Only scene 1 counts as timeline; the resulting from tag is passed as both arguments
            // of getShareUrlWithFrom.
            boolean isTimeLine = scene == 1;
            String from = isTimeLine ? "weixin_moments" : "weixin";
            this.url = article.getShareUrlWithFrom(from, from);
            this.description = article.abstractText;
            this.thumbUrl = getArticleImageUrl(article);
            // The deep link carries the group, item and aggregation ids. If put throws, extInfo
            // becomes an empty JSON object "{}" and the share still goes ahead.
            JSONObject extInfo = new JSONObject();
            try {
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://detail");
                urlBuilder.addParam("groupid", article.mGroupId);
                urlBuilder.addParam("item_id", article.mItemId);
                urlBuilder.addParam("aggr_type", article.mAggrType);
                urlBuilder.addParam("gd_label", "weixin_app_message");
                extInfo.put("localUrl", urlBuilder.build());
            } catch (JSONException e) {
                Logger.d("WeixinShareHelper", "create Json execption" + e.toString());
            }
            this.extInfo = extInfo.toString();
            // Action 12 for timeline and 11 for chat is reported through the callback together
            // with createTime, only when a callback is present.
            int shareMessage;
            if (isTimeLine) {
                shareMessage = 12;
            } else {
                shareMessage = 11;
            }
            if (callback != null) {
                callback.sendActionWithTime(shareMessage, article, this.createTime);
            }
            // The current time in milliseconds serves as a tag stored in entry.title.
            String guid = String.valueOf(System.currentTimeMillis());
            // ShareParams takes entryType and scene; the assignments below copy values from the
            // article and from this helper's state.
            com.ss.android.article.common.share.entry.ShareParams entry = new com.ss.android.article.common.share.entry.ShareParams(
                    this.entryType,
                    scene
            );
            entry.platform = article.title;
            entry.groupId = this.createTime;
            entry.shareType = this.sourceType;
            entry.itemId = article.mGroupId;
            entry.timestamp = article.mItemId;
            entry.commentId = article.mAggrType;
            entry.title = guid;
            entry.extraJson = this.extraJson;
            if (isAnswer) {
                entry.source = "answer_detail";
            }
            // Replaces any earlier pending entry.
            pendingShareEntry = entry;
        }
    }

    /**
     * A share type of 1 reuses the field-based path and sends a web or app message built from
     * fixed strings plus model.landingUrl. Any other type sends model.text as a plain text message
     * straight through the API.
     */
    private void shareRedPacket(RedPacketShareModel model, int scene) {
        if (PatchProxy.isSupport(new Object[]{model, new Integer(scene)}, this, changeQuickRedirect, false, 11005, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Integer(scene)}, this, changeQuickRedirect, false, 11005, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE);
        } else if (model == null) {
            return;
        } else {
            // Type 1 sets the four message fields but leaves extInfo, useShortTitle and
            // preferLargeImage as the previous share set them, and records a ShareParams with no
            // further fields before sending.
            if (model.type == 1) {
                this.title = context.getString(ArticleStrings.red_packet_share_title);
                this.description = context.getString(ArticleStrings.red_packet_share_description);
                this.url = model.landingUrl;
                // The thumbnail URL comes from a string resource and is fetched later by
                // addThumbnail.
                this.thumbUrl = context.getString(ArticleStrings.red_packet_share_thumb_url);
                pendingShareEntry = new com.ss.android.article.common.share.entry.ShareParams(
                        this.entryType,
                        scene
                );
                sendMessage(scene);
            } else {
                // The text path builds the message directly, with no thumbnail, truncation or
                // title, and puts the same text in both the text object and the description.
                WXTextObject requestForWXText = new WXTextObject();
                requestForWXText.text = model.text;
                WXMediaMessage messageWXText = new WXMediaMessage();
                messageWXText.mediaObject = requestForWXText;
                messageWXText.description = model.text;
                // As in sendMessage, the transaction tag is the current time in milliseconds.
                String guid = String.valueOf(System.currentTimeMillis());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = guid;
                req.scene = scene;
                req.message = messageWXText;
                api.sendReq(req);
            }
        }
    }

    private void shareEntryItem(EntryItem item, int scene) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(scene)}, this, changeQuickRedirect, false, 11003, new Class[]{EntryItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(scene)}, this, changeQuickRedirect, false, 11003, new Class[]{EntryItem.class, Integer.TYPE}, Void.TYPE);
        } else if (item == null) {
            Logger.d("WeixinShareHelper", "shareEntryItem entryItem is null");
            return;
        } else {
            // With useShortTitle false, a timeline share shows the formatted description as its
            // title, while a chat share shows the default title.
            this.useShortTitle = false;
            this.title = context.getString(ArticleStrings.share_default_title);
            // name stays null when mName is null and is still passed into the format.
            String name = null;
            if (item.mName != null) {
                name = item.mName;
            }
            this.description = String.format(context.getString(ArticleStrings.entry_share_description_format), name);
            this.url = item.mShareUrl;
            this.thumbUrl = item.mIconUrl;
            JSONObject extInfo = new JSONObject();
            try {
                // Both entry_id and media_id carry item.mId in the media_account link.
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://media_account");
                urlBuilder.addParam("entry_id", item.mId);
                urlBuilder.addParam("media_id", item.mId);
                urlBuilder.addParam("gd_label", "weixin_app_message");
                extInfo.put("localUrl", urlBuilder.build());
            } catch (JSONException e) {
                if (Logger.debug()) {
                    Logger.log("WeixinShareHelper", "entryItem exchange json err" + e.toString());
                }
            }
            this.extInfo = extInfo.toString();
            // Entry shares always use ShareParams type 205 and record the item id as userId; the
            // entryType field is left unchanged.
            com.ss.android.article.common.share.entry.ShareParams entry = new com.ss.android.article.common.share.entry.ShareParams(
                    205,
                    scene
            );
            entry.userId = item.mId;
            entry.extraJson = extraJson;
            pendingShareEntry = entry;
        }
    }

    private void shareUpdateItem(UpdateItem item, int scene) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(scene)}, this, changeQuickRedirect, false, 11004, new Class[]{UpdateItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(scene)}, this, changeQuickRedirect, false, 11004, new Class[]{UpdateItem.class, Integer.TYPE}, Void.TYPE);
        } else if (item == null) {
            Logger.d("WeixinShareHelper", "shareUpdateItem updateItem is null");
            return;
        } else {
            // Item types 200 and 201 use the default title and a "name: content" description, e.g.
            // user "Ann" and content "hi" give "Ann: hi", and set entryType 204. Other types use
            // the user name as title and the content as description, with entryType 203. Null
            // content always falls back to the default title string.
            if (item.itemType != 200 && item.itemType != 201) {
                this.title = item.user == null ? context.getString(ArticleStrings.share_default_title) : item.user.userName;
                this.description = item.content == null ? context.getString(ArticleStrings.share_default_title) : item.content;
                this.entryType = 203;
            } else {
                this.title = context.getString(ArticleStrings.share_default_title);
                String userName = item.user == null ? context.getString(ArticleStrings.share_default_title) : item.user.userName;
                this.description = item.content == null ? context.getString(ArticleStrings.share_default_title) : new StringBuilder().append(userName).append(": ").append(item.content).toString();
                this.entryType = 204;
            }
            this.url = item.shareUrl;
            this.useShortTitle = false;
            // The first thumb image is used. Without one, the user's avatar URL (or null when
            // there is no user) is wrapped in an ImageInfo so the same URL lookup applies.
            ImageInfo img = null;
            if (item.thumbImages != null && item.thumbImages.size() > 0 ) {
                img = item.thumbImages.get(0);
            }
            this.thumbUrl = AsyncImageUtils.getImageUrl(img == null ?
                    new ImageInfo(
                            item.user == null ? null : item.user.avatarUrl,
                            null
                    )
                    : img);
            JSONObject extInfo = new JSONObject();
            try {
                // The deep link points at the talk page with the item id.
                UrlBuilder builder = new UrlBuilder("sslocal://talk");
                builder.addParam("id", item.itemId);
                builder.addParam("gd_label", "weixin_app_message");
                extInfo.put("localUrl", builder.build());
            } catch (JSONException e) {
                Logger.d("WeixinShareHelper", "updateItem exchange json err" + e.toString());
            }

            this.extInfo = extInfo.toString();
            com.ss.android.article.common.share.entry.ShareParams entry = new com.ss.android.article.common.share.entry.ShareParams(
                    this.entryType,
                    scene
            );
            // entryType was set just above, so this record is always type 203 or 204.
            entry.replyId = item.itemId;
            entry.extraJson = this.extraJson;
            pendingShareEntry = entry;
        }
    }

    /**
     * Builds thumbnail bytes from thumbUrl, passing preferLargeImage along. When no bytes come
     * back, it logs an event carrying the URL and uses the default thumb drawable instead.
     */
    private void addThumbnail(WXMediaMessage msg) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11010, new Class[]{WXMediaMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11010, new Class[]{WXMediaMessage.class}, Void.TYPE);
        } else if (msg == null) {
            Logger.d("WeixinShareHelper", "addImage msg is null");
            return;
        } else {
            byte[] thumb = ShareThumbnailUtils.buildThumbnail(thumbUrl, this.preferLargeImage);
            if (thumb == null) {
                try {
                    // A JSONException from put is ignored; the default thumb is set either way.
                    EventLogger2.onEvent(context, "ImageUtils", "getCachedImageBytes", 0L, 0L, new JSONObject().put("image_url", thumbUrl));
                } catch (JSONException e) {}
                AppUtil.setDefaultThumb(context, msg, Drawable2.share_default_thumb);
            } else {
                msg.thumbData = thumb;
            }
        }
    }

    /**
     * Returns "" for a null or empty source or a limit of zero or less, so callers must supply
     * their own fallback. Sizes are counted with getBytes in the platform default charset.
     */
    public static String truncateToBytes(String source, int limit) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(limit)}, null, changeQuickRedirect, true, 11016, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source, new Integer(limit)}, null, changeQuickRedirect, true, 11016, new Class[]{String.class, Integer.TYPE}, String.class);
        } else if (!StringUtils.isEmpty(source) && limit > 0) {
            if (source.getBytes().length <= limit) {
                return source;
            } else {
                // The prefix length is halved until it fits or reaches 1; the search then climbs
                // one character at a time, up to twice that length.
                int lo = 0;
                int hi = source.length();
                // first truncate by half
                while (hi > 1 && source.substring(0, hi).getBytes().length > limit) {
                    hi = hi / 2;
                }
                lo = hi;
                hi = hi * 2;
                // then grow one char at a time while the prefix still fits
                while (lo <= hi && source.substring(0, lo).getBytes().length <= limit) {
                    lo++;
                }
                // Stepping back once gives the longest prefix that still fitted. Example:
                // "abcdefghij" with limit 6 halves 10 to 5, which fits; lo climbs 5, 6 and stops
                // at 7, so the result is "abcdef". If a single character already exceeds the
                // limit, lo ends at 0 and the result is empty.
                lo--;
                return source.substring(0, lo);
            }
        } else {
            return "";
        }
    }

    /**
     * Sends whatever the shared fields hold. A null media object sends nothing, and an IOException
     * while building the thumbnail is logged and drops the share.
     */
    private void sendMessage(int scene) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scene)}, this, changeQuickRedirect, false, 11002, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scene)}, this, changeQuickRedirect, false, 11002, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            WXMediaMessage.IMediaObject mediaObject = createMediaObject(scene);
            if (mediaObject != null) {
                WXMediaMessage msg = buildMediaMessage(mediaObject, scene);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.scene = scene;
                req.message = msg;
                api.sendReq(req);
            }
        } catch (IOException e) {
            Logger.d("WeixinShareHelper", "get message execption" + e.toString());
        }
    }

    /**
     * Skips the SDK and starts a WeChat activity directly: scene 0 opens ShareImgUI and any other
     * scene opens ShareToTimeLineUI.
     */
    private void shareViaIntent(RedPacketShareModel model, int scene) {
        if (PatchProxy.isSupport(new Object[]{model, new Integer(scene)}, this, changeQuickRedirect, false, 11006, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Integer(scene)}, this, changeQuickRedirect, false, 11006, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (model == null) {
            return;
        } else {
            try {
                Intent intent = new Intent();
                ComponentName comp;
                final String wxClassName = "com.tencent.mm"; // WX package name
                String weChatTimeLine = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
                String weChatChat = "com.tencent.mm.ui.tools.ShareImgUI";
                comp = new ComponentName(wxClassName, scene == 0 ? weChatChat : weChatTimeLine);
                intent.setComponent(comp);

                // Add actions.
                intent.setAction(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application
                // context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Model types: 1 sends landingUrl as text, 2 sends an image file, 3 sends an image
                // file plus text under the Kdescription extra (empty when text is null), and 4
                // sends plain text. An unknown type, or a scene other than 0 or 1, starts the
                // activity with no type or extras.
                if (scene == 0) {
                    if (model.type == 1) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, model.landingUrl);
                    } else if (model.type == 2) {
                        intent.setType("image/*");
                        File imageFile = new File(model.localImagePath);
                        if (imageFile != null && imageFile.exists()) {
                            Uri uri = Uri.fromFile(imageFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    } else if (model.type == 3) {
                        intent.setType("image/*");
                        intent.putExtra("Kdescription", model.text == null ? "" : model.text);

                        File imageFile = new File(model.localImagePath);
                        if (imageFile != null && imageFile.exists()) {
                            Uri uri = Uri.fromFile(imageFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    } else if (model.type == 4) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, model.text);
                    }
                } else if (scene == 1){
                    // Same extras as the chat branch; only the target component chosen above
                    // differs.
                    if (model.type == 1) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, model.landingUrl);
                    } else if (model.type == 2) {
                        intent.setType("image/*");
                        File imageFile = new File(model.localImagePath);
                        if (imageFile != null && imageFile.exists()) {
                            Uri uri = Uri.fromFile(imageFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    } else if (model.type == 3) {
                        intent.setType("image/*");
                        intent.putExtra("Kdescription", model.text == null ? "" : model.text);

                        File imageFile = new File(model.localImagePath);
                        if (imageFile != null && imageFile.exists()) {
                            Uri uri = Uri.fromFile(imageFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    } else if (model.type == 4) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, model.text);
                    }
                }
                context.startActivity(intent);
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }
        }
    }

    /**
     * Chat shares with sharing enabled send an app-extend object carrying extInfo; every other
     * case sends a web page pointing at url.
     */
    private WXMediaMessage.IMediaObject createMediaObject(int scene) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scene)}, this, changeQuickRedirect, false, 11011, new Class[]{Integer.TYPE}, WXMediaMessage.IMediaObject.class)) {
            return (WXMediaMessage.IMediaObject) PatchProxy.accessDispatch(new Object[]{new Integer(scene)}, this, changeQuickRedirect, false, 11011, new Class[]{Integer.TYPE}, WXMediaMessage.IMediaObject.class);
        } else if (scene == 0) {
        // Reads AppData.getInstance4() again instead of appSettings; the constructor takes
        // appSettings from the same call.
        if (AppData.getInstance4().isShareEnabled()) {
            WXAppExtendObject appdata = new WXAppExtendObject();
            appdata.extInfo = this.extInfo;
            return appdata;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = this.url;
            return webpage;
        }
    } else {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.url;
        return webpage;
    }
}

    /*
     * Returns true when the API has to be created and registered again.
     */
    private boolean needsRegistration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10998, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10998, new Class[0], Boolean.TYPE);
        } else if (lastRegisterTime == 0 || System.currentTimeMillis() - lastRegisterTime >= 1800000) {
            return true;
        } else {
            lastRegisterTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Static and synchronized, so concurrent first loads cannot race. A failed lookup leaves the
     * field null, and the next call tries again.
     */
    public static synchronized void loadWxApiClass() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11014, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11014, new Class[0], Void.TYPE);
        } else if (wxApiImplClass == null) {
            try {
                // Throwable is caught, so a missing class or a linkage error just leaves the field
                // null.
                wxApiImplClass = Class.forName("com.tencent.mm.sdk.openapi.WXApiImplComm");
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Produces text used only for the diagnostic event in ensureRegistered: success, failure, or
     * the reason the check could not run.
     */
    private String validateSignature() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11015, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11015, new Class[0], String.class);
        } else {
            loadWxApiClass();
            if (wxApiImplClass == null) {
                return "cannot get WXApiImplComm class";
            }
            // The static method is invoked by reflection with the app context, the WeChat package
            // name and true. Any non-Boolean result, including null, yields the last message.
            Object obj = ReflectUtils.invokeStaticMethod(wxApiImplClass, "validateAppSignatureForPackage", new Class[]{Context.class, String.class, Boolean.TYPE}, new Object[]{context, "com.tencent.mm", Boolean.TRUE}, new Object[0]);
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue() ? "validateAppSignature success" : "validateAppSignature failure";
            }
            return "validateAppSignatureForPackage doesnot return boolean type";
        }
    }

    public void shareObject(Object shareItem, int scene) {
        if (PatchProxy.isSupport(new Object[]{shareItem, new Integer(scene)}, this, changeQuickRedirect, false, 10999, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareItem, new Integer(scene)}, this, changeQuickRedirect, false, 10999, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (context == null) {
            return;
        } else {
            // Order matters: this check may create the SDK handle, and ensureRegistered then
            // creates and registers it. Each failing step shows a warning toast and stops.
            if (!isWeixinInstalled()) {
                // 未安装微信
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_not_installed);
                return;
            }
            boolean registerResult = ensureRegistered();
            if (!registerResult) {
                // 注册失败
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_register_failed);
                return;
            }

            // Types other than the four handled below pass these checks but send nothing.
            if (shareItem != null && this.api != null && appSettings != null) {
                if (shareItem instanceof Article) {
                    shareArticle((Article) shareItem, scene, this.callback);
                } else if (shareItem instanceof UpdateItem) {
                    shareUpdateItem((UpdateItem) shareItem, scene);
                } else if (shareItem instanceof EntryItem) {
                    shareEntryItem((EntryItem) shareItem, scene);
                }
                // Sends the fields filled above for the three field-based types. The red packet
                // branch below sends on its own.
                if (shareItem instanceof Article || shareItem instanceof UpdateItem || shareItem instanceof EntryItem) {
                    sendMessage(scene);
                }
                if (shareItem instanceof RedPacketShareModel) {
                    shareRedPacket((RedPacketShareModel) shareItem, scene);
                }
            } else {
                Logger.d("WeixinShareHelper", "share weixin init parameters is null");
            }
            return;
        }
    }

    /**
     * Shares a local image file through the SDK with a scaled thumbnail. It ignores the shared
     * text fields and does not touch pendingShareEntry.
     */
    public void shareImageFile(String path, int scene) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(scene)}, this, changeQuickRedirect, false, 11001, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(scene)}, this, changeQuickRedirect, false, 11001, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (context == null) {
            return;
        } else {
            if (!isWeixinInstalled()) {
                // 未安装微信
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_not_installed);
                return;
            }
            boolean registerResult = ensureRegistered();
            if (!registerResult) {
                // 注册失败
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_register_failed);
                return;
            }

            if (TextUtils.isEmpty(path) || api == null || appSettings == null) {
                Logger.d("WeixinShareHelper", "share weixin init parameters is null");
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                // A missing file shows a long toast with a hard-coded message instead of the
                // resource-based warnings.
                Toast.makeText(context, "图片不存在", Toast.LENGTH_LONG).show();
                return;
            }

            // Build Messages.
            WXImageObject wxMsg = new WXImageObject();
            wxMsg.setImagePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxMsg;

            // Add thumbnail images.
            Bitmap image = BitmapFactory.decodeFile(path);
            // A file that cannot be decoded is still sent, just without a thumbnail.
            if (image != null) {
                Bitmap thumbImage = null;
                // Should be less than 32kb.
                if (image.getByteCount() > 32 * 1024) {
                    // Both sides are divided by the square root of the size ratio, so the pixel
                    // count, and with it the byte count, drops to about 32 KB. Example: a 400x400
                    // bitmap at 4 bytes per pixel holds 640,000 bytes; the ratio 19.53 gives a
                    // factor near 4.42, so the thumb is 90x90, or 32,400 bytes.
                    double tempViewFactory = Math.sqrt((double) image.getByteCount() / (32 * 1024));
                    thumbImage = Bitmap.createScaledBitmap(image, (int) (image.getWidth() / tempViewFactory), (int) (image.getHeight() / tempViewFactory), true);
                } else {
                    thumbImage = image;
                }

                msg.setThumbImage(thumbImage);
                // Recycled only after setThumbImage, since thumbImage may be this same bitmap when
                // no scaling happened.
                image.recycle();
            }

            // Build a request messages.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Unlike the other paths, the scene is mapped explicitly: 0 goes to a chat and any
            // other value to the timeline.
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            api.sendReq(req);
            return;
        }
    }

    /**
     * Reuses the handle only when it exists and needsRegistration reports it fresh. Otherwise it
     * creates a new handle for the app id from settings and registers it.
     */
    public boolean ensureRegistered() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11012, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11012, new Class[0], Boolean.TYPE);
        } else if (api != null && !needsRegistration()) {
            return true;
        } else {
            String wxAppId = appSettings.getWxAppId();
            boolean result = false;
            // With an empty app id nothing is created, and the result depends only on whether api
            // was already set.
            if (!StringUtils.isEmpty(wxAppId)) {
                long t = System.currentTimeMillis();
                try {
                    // The third argument asks the SDK to check WeChat's signature. An exception or
                    // a false registerApp clears api, so the next call starts over.
                    api = WXAPIFactory.createWXAPI(context, wxAppId, true);
                    result = api.registerApp(wxAppId);
                } catch (Throwable t2) {
                    t2.printStackTrace();
                    result = false;
                    api = null;
                }
                if (result == false) {
                    api = null;
                }
                // Logs the time spent creating and registering, in milliseconds.
                Logger.log("WeixinShareHelper", "init Wx: " + (System.currentTimeMillis() - t));
            }
            result = api != null;
            // On failure, a diagnostic event records the signature check text, the signature hash
            // (or a placeholder when it is unavailable), the app id and registerResult, which is
            // always false on this path.
            if (!result) {
                String signatureHash = AppLog.getSignatureHash(context);
                String signatureResult = validateSignature();
                if (signatureHash == null) {
                    signatureHash = "failed_to_get_signature_hash";
                } else {
                    signatureHash = "signature_hash " + signatureHash;
                }

                JSONObject detail = new JSONObject();
                try {
                    detail.put("validateAppSignatureResult", signatureResult);
                    detail.put("registerResult", result);
                    detail.put("signatureHash", signatureHash);
                    detail.put("wxAppId", wxAppId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(context, "weixin_share", "wei_share_check", 0L, 0L, detail);
            }
            return result;
        }
    }

    /**
     * Runs the same install and registration checks as shareObject, although the intent path
     * itself never uses the SDK handle. Only RedPacketShareModel items are shared; anything else
     * is ignored silently.
     */
    public void shareByIntent(Object shareItem, int scene) {
        if (PatchProxy.isSupport(new Object[]{shareItem, new Integer(scene)}, this, changeQuickRedirect, false, 11000, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareItem, new Integer(scene)}, this, changeQuickRedirect, false, 11000, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (context == null) {
            return;
        } else {
            if (!isWeixinInstalled()) {
                // 未安装微信
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_not_installed);
                return;
            }
            boolean registerResult = ensureRegistered();
            if (!registerResult) {
                // 注册失败
                ViewUtils.showIconToast(context, Drawable2.toast_icon_warning, ArticleStrings.toast_weixin_register_failed);
                return;
            }

            if (shareItem != null && this.api != null && appSettings != null) {
                if (shareItem instanceof RedPacketShareModel) {
                    shareViaIntent((RedPacketShareModel) shareItem, scene);
                }
            } else {
                Logger.d("WeixinShareHelper", "share weixin init parameters is null");
            }
            return;
        }
    }

    /**
     * Creates an unregistered handle when none exists so it can ask the SDK. With an empty app id
     * it returns false and leaves api null.
     */
    public boolean isWeixinInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Boolean.TYPE);
        } else if (api != null) {
            // An existing handle is reused as it is, whether registered or not.
            return api.isWXAppInstalled();
        } else {
            String wxAppId = appSettings.getWxAppId();
            if (!StringUtils.isEmpty(wxAppId)) {
                api = WXAPIFactory.createWXAPI(context, wxAppId, true);
                return api.isWXAppInstalled();
            }

            return false;
        }
    }
}
