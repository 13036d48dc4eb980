/*
 * Holds the detail-page data for one article, identified by a fixed group id and item id, and
 * fills it from a server JSON object. Callers construct it and then call extractFields, which
 * reads scalar fields, related lists, ad models, a question-and-answer block and a video extend
 * link, calling parseOrderedInfo, parseAdInfo and parseVideoExtendLink along the way. parseAdInfo
 * can run twice in one pass: once for an "ad" unit inside "ordered_info" and once for the
 * top-level "ad" object when toutiao is false. Parsed ordered units are also kept in extraFields
 * by name, and the like-and-rewards unit backs the like helper methods. VideoExtendLink can be
 * passed through an Android Parcel.
 */
package com.ss.android.article.base.feature.detail.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.model.RelatedVideoCard;
import com.ss.android.article.base.feature.model.RelatedWenda;
import com.ss.android.article.base.feature.model.ArticleSummary;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.comment.CommentActionHolder;
import com.ss.android.common.JsonHelper;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.LocalSchemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleInfo {
    /**
     * Used by the PatchProxy checks at the top of several methods; when PatchProxy reports support
     * for a method through it, the call is dispatched there and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor; extractFields never changes either id, even when the JSON
     * carries its own group_id or item_id.
     */
    public final long groupId;
    public final long itemId;
    public boolean isWenda;
    public String etag;
    /**
     * Set to the current wall-clock time in milliseconds at the start of every extractFields call,
     * while loadTime comes from the constructor.
     */
    public long fetchTime;
    public long loadTime;
    public String context;
    public String webviewTrackKey = null;
    public String landingPageUrl;
    public String script;
    public WendaNextPage nextWendaPage;
    public JSONObject logPb;
    public MediaAccount mediaInfo;
    public boolean banComment = false;
    public boolean deleted = false;
    /**
     * Each count stays -1 until parsed, and extractFields passes -1 as the optInt fallback, so -1
     * means the key was missing or not a number rather than a real zero.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    public int commentCount = -1;
    public boolean userDigg;
    public boolean userBury;
    public boolean userLike = false;
    public int likeCount = -1;
    public String likeDesc = null;
    public String alertText = null;
    public int flags;
    public int articlePosition;
    public String shareUrl = null;
    public String actionDesc = null;
    public String displayUrl = null;
    public String displayTitle = null;
    /**
     * These lists are final and extractFields only appends to them, never clears them, so parsing
     * a second JSON into the same instance adds its entries after the earlier ones.
     */
    public final List<Article> relatedVideos =
            new ArrayList<Article>();
    public final List<Article> videoRelatedList =
            new ArrayList<Article>();
    public final List<Article> galleryList =
            new ArrayList<Article>();
    public final List<RelatedWenda> wendaList =
            new ArrayList<RelatedWenda>();
    public final List<ArticleSummary> videoSubjects =
            new ArrayList<ArticleSummary>();
    public final List<RelatedVideoCard> relatedVideoCards =
            new ArrayList<RelatedVideoCard>();
    /**
     * Keeps the whole "related_gallery" array as received, including entries with group_id of zero
     * or less that galleryList skips.
     */
    public JSONArray relatedGalleryJson = null;
    public int relatedVideoSection = 0;
    public final List<FilterWord> filterWords = new ArrayList<FilterWord>();
    public final List<LabelInfo> labelList = new ArrayList<LabelInfo>();
    public int repinUserCount = 0;
    public final List<SpipeUser> repinUsers = new ArrayList<SpipeUser>();
    public boolean isActivity = false;
    /**
     * The model fields below are assigned by parseAdInfo only when the parsed model reports
     * isValid, so an invalid or absent model leaves the field null or at its earlier value; the
     * adBundle keeps every model parsed, valid or not.
     */
    public WebTitleModel adminDebug = null;
    public BannerModel bannerModel = null;
    public ArticleAdInfo mixedModel = null;
    public ArticleCardInfo phoneModel = null;
    public ImageModel imageModel = null;
    public DetailAdModel taobaoModel = null;
    public VideoAd appModel = null;
    public ImageTitlebarModel imageTitlebarModel = null;
    public MediaModel mediaModel = null;
    public ImageRecomModel imageRecomModel = null;
    public FormAdModel formModel = null;
    /**
     * Empty strings until a "link" object is found; when "link" is absent both keep their previous
     * values.
     */
    public String linkUrl = "";
    public String linkText = "";

    public String videoLabelHtml;

    public String forumLinkText;
    public String forumLinkUrl;
    /**
     * Built from the "related_news" unit of "ordered_info"; feedItem is an Article created with
     * the same group id, item id and aggr type and then filled from the same JSON item.
     */
    public static class RelatedNews {
        public String title;
        public String openPageUrl;
        public String typeName;
        public String typeColor;
        public String typeColorNight;
        public long groupId;
        public long itemId;
        public int aggrType;
        public String imprId;
        public Article feedItem;
    }

    public static class LabelItem {
        public String word;
        public String link;
    }

    /**
     * Filled from the "like_and_rewards" unit. avatarUris gains one entry for every non-null
     * reward entry, even when UserProfile.fromJson returns null for it, so the two lists can
     * differ in length: three entries with one null profile give three URIs and two users, and
     * index i need not match across them.
     */
    public static class LikeAndRewards {
        public int likeNum;
        public boolean userLike;
        public int rewardsNum;
        public String rewardsOpenUrl;
        public String rewardsListUrl;
        public List<Uri> avatarUris;
        public List<UserProfile> rewardUsers;
    }

    public List<RelatedNews> relatedNews;

    /**
     * Immutable once built; parseVideoExtendLink creates it from JSON and the Parcel constructor
     * rebuilds it.
     */
    public static class VideoExtendLink implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final long id;
        public final String url;
        public final String name;
        public final String wapTitle;
        public final String packageName;
        public final boolean openDirect;
        public final boolean isDownloadApp;
        public final boolean openNewPage;

        /**
         * Package-private, so outside this package instances come from JSON parsing here or from a
         * Parcel.
         */
        VideoExtendLink(long id, String url, String name, String wapTitle,
                        String packageName, boolean openDirect, boolean isDownloadApp, boolean openNewPage) {
            this.id = id;
            this.url = url;
            this.name = name;
            this.wapTitle = wapTitle;
            this.packageName = packageName;
            this.openDirect = openDirect;
            this.isDownloadApp = isDownloadApp;
            this.openNewPage = openNewPage;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (one long, four strings,
         * three bytes); changing one side without the other shifts and misreads every later field.
         */
        public VideoExtendLink(Parcel source) {
            id = source.readLong();
            url = source.readString();
            name = source.readString();
            wapTitle = source.readString();
            packageName = source.readString();
            // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
            openDirect = source.readByte() != 0;
            isDownloadApp = source.readByte() != 0;
            openNewPage = source.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0, meaning the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When PatchProxy reports support, the write is dispatched there and the field writes
            // below do not run.
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6859, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6859, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(wapTitle);
            dest.writeString(packageName);
            dest.writeByte((byte) (openDirect ? 1 : 0));
            dest.writeByte((byte) (isDownloadApp ? 1 : 0));
            dest.writeByte((byte) (openNewPage ? 1 : 0));
        }

        /**
         * Android looks up a public static CREATOR field to rebuild Parcelable objects; here it is
         * a VideoExtendLinkCreator instance.
         */
        public static final Parcelable.Creator<VideoExtendLink> CREATOR = new VideoExtendLinkCreator();
    }

    /**
     * Null until parseVideoExtendLink finds a "video_extend_link" object; a later parse without
     * that object keeps the earlier link.
     */
    private VideoExtendLink videoExtendLink;
    /**
     * Set only by the "like_and_rewards" ordered unit; while it is null the like helpers do
     * nothing and report not liked with a count of 0.
     */
    private LikeAndRewards likeAndRewards;
    /**
     * Unlike most fields, adVideoInfo and adButton are reset to null on every extractFields call
     * when their key is absent.
     */
    public LinkInfo adVideoInfo;
    public FormActionData adButton;
    /**
     * True only when the last parsed "forum_link" had both a non-empty url and text.
     */
    public boolean hasForumLink = false;

    /**
     * Replaced by a new AdBundle on every parseAdInfo call; when both an ordered "ad" unit and a
     * top-level "ad" object are parsed, this ends up holding the second bundle while extraFields
     * still holds the first.
     */
    public AdBundle adBundle;
    /**
     * Groups every model parsed from one ad object, including models that failed isValid and so
     * were not copied to the matching field of ArticleInfo.
     */
    public static class AdBundle {
        public BannerModel bannerModel;
        public ImageModel imageModel;
        public DetailAdModel taobaoModel;
        public VideoAd appModel;
        public ArticleAdInfo mixedModel;
        public ArticleCardInfo phoneModel;
        public MediaModel mediaModel;
        public ImageTitlebarModel imageTitlebarModel;
        public ImageRecomModel imageRecomModel;
        public FormAdModel formModel;
    }

    /**
     * Keys are ordered unit names in the order first seen; a repeated name replaces the value but
     * keeps its first position. Values are a LikeAndRewards, a List of RelatedNews, a List of
     * LabelItem, an AdBundle, or a WebTitleModel that may be null, depending on the key.
     */
    public LinkedHashMap<String, Object> extraFields = new LinkedHashMap<String, Object>();
    public AnswerInfo wendaData;

    public ThirdVideoPartnerData thirdVideoPartnerData;

    public CommentActionHolder shareHelper = null;

    /**
     * These fields come from the "related_video" object and keep their previous values when that
     * object is absent.
     */
    public ImageInfo largeImage;
    public int videoWatchCount;
    public String openPageUrl;
    public String relatedTitle;
    public long relatedGroupId;
    public long relatedItemId;
    public int relatedAggrType;
    public String outerSchema;
    public boolean showVideoIcon;
    public String sectionTitle;

    /**
     * The constructor always overwrites this with its sortWeight argument.
     */
    public int sortWeight = 100;

    /**
     * Walks "ordered_info" and dispatches each unit on its "name"; known units read their payload
     * from "data", store a parsed value in extraFields, and unknown names are ignored.
     */
    private void parseOrderedInfo(JSONArray info) {
        // When PatchProxy reports support, the whole parse is dispatched there and nothing below
        // runs.
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 6857, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 6857, new Class[]{JSONArray.class}, void.class);
            return;
        }
        // A missing "ordered_info" array leaves every field untouched.
        if (info == null) {
            return;
        }
        int len = info.length();
        for (int i = 0; i < len; i++) {
            JSONObject unit = info.optJSONObject(i);
            // optString gives an empty string when "name" is missing, which matches no case and
            // falls to default.
            String name = unit.optString("name");
            JSONObject unitData;
            switch (name) {
                case "like_and_rewards":
                    JSONObject likeAndRewardsData = unit.optJSONObject("data");
                    // A unit without an object payload is skipped entirely, so likeAndRewards and
                    // its map entry keep any earlier value.
                    if (likeAndRewardsData == null) {
                        break;
                    }
                    LikeAndRewards likeAndRewards = new LikeAndRewards();
                    likeAndRewards.likeNum = likeAndRewardsData.optInt("like_num");
                    // Any nonzero user_like counts as liked, so 2 gives true and 0 or a missing
                    // key gives false.
                    likeAndRewards.userLike = likeAndRewardsData.optInt("user_like") != 0;
                    likeAndRewards.rewardsNum = likeAndRewardsData.optInt("rewards_num");
                    // Both reward URLs pass through LocalSchemeHelper.normalizeLink before being
                    // stored.
                    likeAndRewards.rewardsOpenUrl = LocalSchemeHelper.normalizeLink(likeAndRewardsData.optString("rewards_open_url"));
                    likeAndRewards.rewardsListUrl = LocalSchemeHelper.normalizeLink(likeAndRewardsData.optString("rewards_list_url"));
                    likeAndRewards.avatarUris = new ArrayList<>();
                    likeAndRewards.rewardUsers = new ArrayList<>();
                    JSONArray rewardsList = likeAndRewardsData.optJSONArray("rewards_list");
                    if (rewardsList != null) {
                        int listLen = rewardsList.length();
                        for (int j = 0; j < listLen; j++) {
                            JSONObject item = rewardsList.optJSONObject(j);
                            if (item != null) {
                                UserProfile rewardUsers = UserProfile.fromJson(item, true);
                                if (rewardUsers != null) {
                                    likeAndRewards.rewardUsers.add(rewardUsers);
                                }
                                // The avatar is added for each non-null entry whether or not the
                                // profile above was built; a missing avatar_url parses from an
                                // empty string.
                                likeAndRewards.avatarUris.add(Uri.parse(item.optString("avatar_url")));
                            }
                        }
                    }
                    // The same object goes into extraFields and the likeAndRewards field, so the
                    // like helpers change the value seen through the map too.
                    extraFields.put(name, likeAndRewards);
                    this.likeAndRewards = likeAndRewards;
                    break;
                case "related_news":
                    JSONArray relatedNewsData = unit.optJSONArray("data");
                    // A unit whose data is not an array is skipped, leaving relatedNews as it was.
                    if (relatedNewsData == null) {
                        break;
                    }
                    List<RelatedNews> relatedNews = new ArrayList<RelatedNews>();
                    final int relatedNewsLen = relatedNewsData.length();
                    for (int j = 0; j < relatedNewsLen; ++j) {
                        JSONObject item = relatedNewsData.optJSONObject(j);
                        // Non-object entries are skipped, so the result can be shorter than the
                        // JSON array.
                        if (item == null) {
                            continue;
                        }
                        RelatedNews news = new RelatedNews();
                        news.title = item.optString("title");
                        news.openPageUrl = LocalSchemeHelper.normalizeLink(item.optString("open_page_url"));
                        news.typeName = item.optString("type_name");
                        news.typeColor = item.optString("type_color");
                        news.typeColorNight = item.optString("type_color_night");
                        news.groupId = item.optLong("group_id");
                        news.itemId = item.optLong("item_id");
                        news.aggrType = item.optInt("aggr_type");
                        news.imprId = item.optString("impr_id");
                        Article feedItem = new Article(
                                news.groupId, news.itemId, news.aggrType);
                        // The Article is built from the ids first and then filled from the whole
                        // item, the same pattern used for every related Article in extractFields.
                        JsonUtils.fillObject(item, feedItem);
                        news.feedItem = feedItem;
                        relatedNews.add(news);
                    }
                    // Each related_news unit replaces the list rather than appending to it.
                    this.relatedNews = relatedNews;
                    extraFields.put(name, relatedNews);
                    break;
                // Labels from this unit are kept only in extraFields; the labelList field is
                // filled from the separate top-level "label_list" array.
                case "labels":
                    JSONArray labels = unit.optJSONArray("data");
                    if (labels == null) {
                        break;
                    }
                    List<LabelItem> labelItems = new ArrayList<LabelItem>();
                    int labelLen = labels.length();
                    for (int j = 0; j < labelLen; j++) {
                        JSONObject labelItem = labels.optJSONObject(j);
                        LabelItem labelInfo = new LabelItem();
                        labelInfo.word = labelItem.optString("word");
                        // The link goes through normalizeLink, while the word is kept as given.
                        labelInfo.link = LocalSchemeHelper.normalizeLink(labelItem.optString("link"));
                        labelItems.add(labelInfo);
                    }
                    extraFields.put(name, labelItems);
                    break;
                case "ad":
                    unitData = unit.optJSONObject("data");
                    if (unitData == null) {
                        break;
                    }
                    // parseAdInfo replaces adBundle, and that new bundle is what gets stored under
                    // "ad".
                    parseAdInfo(unitData);
                    extraFields.put(name, adBundle);
                    break;
                case "admin_debug":
                    unitData = unit.optJSONObject("data");
                    // Without a data object the field keeps its previous value, and that value,
                    // possibly null, is still put into extraFields under "admin_debug".
                    if (unitData != null) {
                        adminDebug = new WebTitleModel();
                        adminDebug.extractFields(unitData);
                    }
                    extraFields.put(name, adminDebug);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each boolean is true only when its JSON value is exactly 1, so open_direct of 2 gives false;
     * button_text becomes the link name. Missing data or a missing "video_extend_link" object
     * leaves the current link unchanged.
     */
    private void parseVideoExtendLink(JSONObject data) {
        // When PatchProxy reports support, parsing is dispatched there and videoExtendLink is not
        // touched here.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 6854, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 6854, new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (data != null) {
            JSONObject extendLink = data.optJSONObject("video_extend_link");
            if (extendLink != null) {
                long id = extendLink.optLong("id");
                String url = extendLink.optString("url");
                String name = extendLink.optString("button_text");
                String wapTitle = extendLink.optString("wap_title");
                int openDirect = extendLink.optInt("open_direct");
                int isDownloadApp = extendLink.optInt("is_download_app");
                int openNewPage = extendLink.optInt("open_new_page");
                String packageName = extendLink.optString("package_name");
                videoExtendLink = new VideoExtendLink(id, url, name, wapTitle, packageName,
                        openDirect == 1, isDownloadApp == 1, openNewPage == 1);
            }
        }
    }

    /**
     * Handles up to ten optional ad keys with one pattern: build the model into a fresh AdBundle,
     * extract its fields, and copy it to the matching ArticleInfo field only if isValid. A null ad
     * returns before adBundle is replaced.
     */
    private void parseAdInfo(JSONObject ad) {
        // When PatchProxy reports support, the parse is dispatched there and adBundle is not
        // replaced here.
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 6858, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 6858, new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (ad == null) {
            return;
        }
        adBundle = new AdBundle();
        JSONObject bannerData = ad.optJSONObject("banner");
        if (bannerData != null) {
            adBundle.bannerModel = new BannerModel();
            adBundle.bannerModel.extractFields(bannerData);
            if (adBundle.bannerModel.isValid()) {
                bannerModel = adBundle.bannerModel;
            }
        }
        JSONObject imageData = ad.optJSONObject("image");
        if (imageData != null) {
            adBundle.imageModel = new ImageModel();
            adBundle.imageModel.extractFields(imageData);
            if (adBundle.imageModel.isValid()) {
                imageModel = adBundle.imageModel;
            }
        }
        JSONObject taobaosdkData = ad.optJSONObject("taobaosdk");
        // The "taobaosdk" model is built only when AppData reports the Taobao SDK enabled;
        // otherwise the bundle's taobaoModel stays null even if data is present.
        if (taobaosdkData != null && AppData.getInstance().isTaobaoSdkEnabled()) {
            adBundle.taobaoModel = new DetailAdModel();
            adBundle.taobaoModel.extractFields(taobaosdkData);
            if (adBundle.taobaoModel.isValid()) {
                taobaoModel = adBundle.taobaoModel;
            }
        }
        JSONObject appData = ad.optJSONObject("app");
        if (appData != null) {
            adBundle.appModel = new VideoAd(1);
            adBundle.appModel.extractFields(appData);
            if (adBundle.appModel.isValid()) {
                appModel = adBundle.appModel;
            }
        }
        JSONObject mixedData = ad.optJSONObject("mixed");
        if (mixedData != null) {
            adBundle.mixedModel = new ArticleAdInfo();
            adBundle.mixedModel.extractFields(mixedData);
            if (adBundle.mixedModel.isValid()) {
                mixedModel = adBundle.mixedModel;
            }
        }
        JSONObject phoneData = ad.optJSONObject("phone");
        if (phoneData != null) {
            adBundle.phoneModel = new ArticleCardInfo();
            adBundle.phoneModel.extractFields(phoneData);
            if (adBundle.phoneModel.isValid()) {
                phoneModel = adBundle.phoneModel;
            }
        }
        JSONObject mediaData = ad.optJSONObject("media");
        if (mediaData != null) {
            adBundle.mediaModel = new MediaModel();
            adBundle.mediaModel.extractFields(mediaData);
            if (adBundle.mediaModel.isValid()) {
                mediaModel = adBundle.mediaModel;
            }
        }
        JSONObject imgTitBarData = ad.optJSONObject("image_titlebar");
        if (imgTitBarData != null) {
            adBundle.imageTitlebarModel = new ImageTitlebarModel();
            adBundle.imageTitlebarModel.extractFields(imgTitBarData);
            if (adBundle.imageTitlebarModel.isValid()) {
                imageTitlebarModel = adBundle.imageTitlebarModel;
            }
        }
        JSONObject imgRecomData = ad.optJSONObject("image_recom");
        if (imgRecomData != null) {
            // The nested "image" object is saved as raw JSON before the model is built, and only
            // when present, so an image_recom without it keeps the earlier recomImageJson.
            JSONObject recomImageJson = imgRecomData.optJSONObject("image");
            if (recomImageJson != null) {
                this.recomImageJson = recomImageJson;
            }
            adBundle.imageRecomModel = new ImageRecomModel();
            adBundle.imageRecomModel.extractFields(imgRecomData);
            if (adBundle.imageRecomModel.isValid()) {
                imageRecomModel = adBundle.imageRecomModel;
            }
        }
        JSONObject formData = ad.optJSONObject("form");
        if (formData != null) {
            adBundle.formModel = new FormAdModel(1);
            adBundle.formModel.extractFields(formData);
            if (adBundle.formModel.isValid()) {
                formModel = adBundle.formModel;
            }
        }
    }

    /**
     * Raw "image" object from the last "image_recom" ad that contained one; null until then.
     */
    public JSONObject recomImageJson;

    public VideoExtendLink getVideoExtendLink() {
        return videoExtendLink;
    }

    /**
     * groupId and itemId are final and can only be set here; loadDate becomes loadTime, separate
     * from the fetchTime stamped by each extractFields call.
     */
    public ArticleInfo(final long gid, final long groupItemId, final long loadDate, final int sortWeight) {
        groupId = gid;
        itemId = groupItemId;
        this.sortWeight = sortWeight;
        loadTime = loadDate;
    }

    /**
     * Does nothing until a "like_and_rewards" unit has been parsed.
     */
    public void setUserLiked(boolean userLike) {
        if (likeAndRewards != null) {
            likeAndRewards.userLike = userLike;
        }
    }

    public boolean isUserLiked() {
        return likeAndRewards != null && likeAndRewards.userLike;
    }

    /**
     * Returns 0 both when no like data exists and when the server sent zero likes.
     */
    public int getLikeCount() {
        return likeAndRewards != null ? likeAndRewards.likeNum : 0;
    }

    /**
     * Adds one to the stored like count and does nothing without like data; it does not change
     * userLike, so callers set that through setUserLiked.
     */
    public void incrementLikeCount() {
        if (likeAndRewards != null) {
            ++likeAndRewards.likeNum;
        }
    }

    /**
     * Parses one detail JSON into this object. toutiao picks how "related_video_toutiao" is read
     * (typed cards into relatedVideoCards versus plain Articles plus video subjects) and, when
     * true, skips the top-level "ad" object.
     */
    public void extractFields(final JSONObject json, boolean toutiao) {
        // When PatchProxy reports support, the whole parse is dispatched there and no field below
        // is set here.
        if (PatchProxy.isSupport(new Object[]{json, new Byte(toutiao ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6856, new Class[]{JSONObject.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json, new Byte(toutiao ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6856, new Class[]{JSONObject.class, boolean.class}, void.class);
            return;
        }
        // Strict getters such as getJSONObject, getLong and getString throw JSONException on a
        // missing or mistyped value; the catch ends parsing at that point, so fields set before it
        // keep their new values and later fields keep their previous ones.
        try {
            fetchTime = System.currentTimeMillis();

            // optString without a fallback yields an empty string for a missing key, so these four
            // fields become empty rather than null.
            webviewTrackKey = json.optString("webview_track_key");
            context = json.optString("context");
            landingPageUrl = json.optString("landing_page_url");
            script = json.optString("script");

            // Only replaced when "partner_video" is present; otherwise the previous partner data
            // stays.
            JSONObject partnerVideo = json.optJSONObject("partner_video");
            if (partnerVideo != null) {
                ThirdVideoPartnerData temp = new ThirdVideoPartnerData();
                temp.extractFields(partnerVideo);
                thirdVideoPartnerData = temp;
            }

            // Only positive values count, so ban_comment of 1 gives true and 0, negative or
            // missing give false.
            banComment = json.optInt("ban_comment") > 0;
            deleted = json.optInt("delete") > 0;
            isActivity = JsonHelper.optBoolean(json, "is_activity", false);
            flags = json.optInt("flags");
            articlePosition = json.optInt("article_position");
            {
                JSONArray orderedInfo = json.optJSONArray("ordered_info");
                // Runs before the top-level sections, so an ordered "ad" unit is parsed before the
                // top-level "ad" object and the top-level "admin_debug" replaces the ordered one.
                parseOrderedInfo(orderedInfo);
            }

            {
                JSONArray relatedWendaArray = json.optJSONArray("related_wenda");
                if (relatedWendaArray != null) {
                    for (int i = 0, size = relatedWendaArray.length(); i < size; i++) {
                        JSONObject object = relatedWendaArray.getJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        RelatedWenda wenda = new RelatedWenda();
                        wenda.fillFromJson(object);
                        // Entries that fail RelatedWenda.isValid are dropped rather than stored.
                        if (wenda.isValid()) {
                            wendaList.add(wenda);
                        }
                    }
                }
            }

            {
                // Top-level "related_news" entries become Articles in relatedVideos; the ordered
                // unit of the same name fills relatedNews instead.
                JSONArray relatedVideoArray = json.optJSONArray("related_news");
                if (relatedVideoArray != null) {
                    for (int i = 0, size = relatedVideoArray.length(); i < size; i++) {
                        JSONObject object = relatedVideoArray.getJSONObject(i);
                        final long newsGroupId = object.optLong("group_id");
                        // A missing or non-positive group_id skips the entry, so items without an
                        // id never reach the list.
                        if (newsGroupId <= 0) {
                            continue;
                        }
                        final long newsItemId = object.optLong("item_id");
                        final int newsAggrType = object.optInt("aggr_type");
                        Article newsItem = new Article(newsGroupId, newsItemId, newsAggrType);
                        JsonUtils.fillObject(object, newsItem);
                        relatedVideos.add(newsItem);
                    }
                }
            }

            {
                JSONArray filterWordArray = json.optJSONArray("filter_words");
                if (filterWordArray != null) {
                    for (int i = 0, size = filterWordArray.length(); i < size; i++) {
                        JSONObject object = filterWordArray.getJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        String id = object.optString("id");
                        String name = object.optString("name");
                        // Both id and name must be non-empty; either one missing drops the filter
                        // word.
                        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(name)) {
                            continue;
                        }
                        FilterWord fw = new FilterWord(id, name, false);
                        filterWords.add(fw);
                    }
                }
            }

            {
                JSONArray relatedGalleryArray = json.optJSONArray("related_gallery");
                if (relatedGalleryArray != null) {
                    // The raw array is kept before filtering; galleryList then receives only
                    // entries with a positive group_id.
                    relatedGalleryJson = relatedGalleryArray;
                    for (int i = 0, size = relatedGalleryArray.length(); i < size; i++) {
                        JSONObject object = relatedGalleryArray.getJSONObject(i);
                        final long gGroupId = object.optLong("group_id");
                        if (gGroupId <= 0) {
                            continue;
                        }
                        final long gItemId = object.optLong("item_id");
                        final int gAggrType = object.optInt("aggr_type");
                        Article gItem = new Article(gGroupId, gItemId, gAggrType);
                        JsonUtils.fillObject(object, gItem);
                        galleryList.add(gItem);
                    }
                }
            }

            // Each entry becomes a RelatedVideoCard whose type comes from card_type: 1 for
            // "video_subject" or "album", 3 for "ad_textlink", 4 for "ad_video", 0 for "video" and
            // 2 for anything else.
            if (toutiao) {
                JSONArray videoRelatedArray = json.optJSONArray("related_video_toutiao");
                if (videoRelatedArray != null) {
                    for (int i = 0, size = videoRelatedArray.length(); i < size; i++) {
                        JSONObject video = videoRelatedArray.getJSONObject(i);
                        // Passing null as the fallback makes the card subtitle null when log_extra
                        // is missing, instead of an empty string.
                        String extra = video.optString("log_extra", null);
                        String cardType = video.optString("card_type");
                        // Subject and album cards carry an ArticleSummary as footer and need no
                        // group id check.
                        if (StringUtils.equal(cardType, "video_subject") || StringUtils.equal(cardType, "album")) {
                            RelatedVideoCard card = new RelatedVideoCard(1);
                            ArticleSummary subject = new ArticleSummary();
                            subject.fillFromJson(video);
                            card.footer = subject;
                            card.subtitle = extra;
                            relatedVideoCards.add(card);
                        } else if (TextUtils.equals(cardType, "ad_textlink") || TextUtils.equals(cardType, "ad_video")) {
                            final int quickAdCardType;
                            if (TextUtils.equals(cardType, "ad_textlink")) {
                                quickAdCardType = 3;
                            } else {
                                quickAdCardType = 4;
                            }
                            long adGroupId = video.optLong("group_id");
                            // Video ad cards need a positive group_id, while text-link ad cards
                            // are allowed a zero or missing one.
                            if (quickAdCardType == 4 && (adGroupId <= 0)) {
                                continue;
                            }
                            long adItemId = video.optLong("item_id");
                            int adAggrType = video.optInt("aggr_type");
                            RelatedVideoCard card = new RelatedVideoCard(quickAdCardType);
                            card.cellKey = video.optString("show_tag");
                            card.subtitle = extra;
                            // Any exception while building the Article or header is caught,
                            // leaving card or header possibly null, which the validity check below
                            // then rejects.
                            try {
                                card.card = new Article(adGroupId, adItemId, adAggrType);
                                JsonUtils.fillObject(video, card.card);
                                card.header = new RelatedVideoAd(quickAdCardType);
                                card.header.extractFields(video);
                            } catch (Exception igonred) {
                                // do nothing
                            }

                            // An ad card is kept only with an Article that has a large image,
                            // title and source, plus a header with a positive mId; a text-link
                            // card also needs a non-empty mWebUrl. For example, a valid
                            // "ad_textlink" with an empty web URL is dropped.
                            boolean validCard = (card.card != null) && (card.card.largeImage != null)
                                    && (!TextUtils.isEmpty(card.card.title) && !TextUtils.isEmpty(card.card.source))
                                    && (card.header != null) && (card.header.mId > 0)
                                    && (!(quickAdCardType == 3 && TextUtils.isEmpty(card.header.mWebUrl)));
                            if (validCard) {
                                relatedVideoCards.add(card);
                            }
                        } else {
                            final long gGroupId = video.optLong("group_id");
                            if (gGroupId <= 0) {
                                continue;
                            }
                            final long vItemId = video.optLong("item_id");
                            final int vAggrType = video.optInt("aggr_type");
                            // Starts at 2 and becomes 0 only for card_type "video", so a missing
                            // card_type gives 2.
                            int cardTypeInt = 2;
                            if (StringUtils.equal(cardType, "video")) {
                                cardTypeInt = 0;
                            }
                            RelatedVideoCard card = new RelatedVideoCard(cardTypeInt);
                            if (card == null) {
                                return;
                            } else {
                                card.card = new Article(gGroupId, vItemId, vAggrType);
                                JsonUtils.fillObject(video, card.card);
                                // Header parse failures are swallowed here, but unlike ad cards
                                // this card is still added, possibly without a header.
                                try {
                                    card.header = new RelatedVideoAd(cardTypeInt);
                                    card.header.extractFields(video);
                                } catch (Exception igonred) {
                                    // do nothing
                                }
                                card.cellKey = video.optString("show_tag");
                                card.subtitle = extra;
                                relatedVideoCards.add(card);
                            }
                        }
                    }
                }
            } else {
                {
                    // With toutiao false, entries become plain Articles in videoRelatedList, again
                    // skipping any without a positive group_id.
                    JSONArray videoRelatedArray = json.optJSONArray("related_video_toutiao");
                    if (videoRelatedArray != null) {
                        for (int i = 0, size = videoRelatedArray.length(); i < size; i++) {
                            JSONObject video = videoRelatedArray.getJSONObject(i);
                            final long gGroupId = video.optLong("group_id");
                            if (gGroupId <= 0) {
                                continue;
                            }
                            final long vItemId = video.optLong("item_id");
                            final int vAggrType = video.optInt("aggr_type");
                            Article gItem = new Article(gGroupId, vItemId, vAggrType);
                            JsonUtils.fillObject(video, gItem);
                            videoRelatedList.add(gItem);
                        }
                    }
                }

                {
                    // Video subjects come first and a single "album" object is appended after
                    // them, so the album is always last when present.
                    JSONArray videoSubjectArray = json.optJSONArray("video_subject");
                    if (videoSubjectArray != null) {
                        for (int i = 0; i < videoSubjectArray.length(); i++) {
                            JSONObject video = videoSubjectArray.getJSONObject(i);
                            ArticleSummary vObject = new ArticleSummary();
                            vObject.fillFromJson(video);
                            videoSubjects.add(vObject);
                        }
                    }
                }

                {
                    JSONObject albumObject = json.optJSONObject("album");
                    if (albumObject != null) {
                        ArticleSummary vObject = new ArticleSummary();
                        vObject.fillFromJson(albumObject);
                        videoSubjects.add(vObject);
                    }
                }
            }

            // Defaults to 0 when "related_video_section" is missing.
            relatedVideoSection = json.optInt("related_video_section", 0);
            {
                // Fields are set only when "related_video" is present; largeImage additionally
                // needs a "large_image" object inside it.
                JSONObject object = json.optJSONObject("related_video");
                if (object != null) {
                    openPageUrl = object.optString("open_page_url");
                    relatedTitle = object.optString("title");
                    showVideoIcon = object.optBoolean("show_video_icon");
                    outerSchema = object.optString("outer_schema");
                    relatedGroupId = object.optLong("group_id");
                    relatedItemId = object.optLong("item_id");
                    relatedAggrType = object.optInt("aggr_type");
                    sectionTitle = object.optString("section_title");

                    JSONObject largeImageObject = object.optJSONObject("large_image");
                    if (largeImageObject != null) {
                        largeImage = ImageInfo.fromJson(largeImageObject, true);
                    }
                }
            }

            // Server-reported total, which may be raised below to match the users actually
            // collected.
            repinUserCount = json.optInt("repin_user_count", 0);

            {
                JSONArray userArray = json.optJSONArray("repin_users");
                if (userArray != null) {
                    // getLong makes user_id mandatory, and only positive ids are kept. The size
                    // check runs after each entry, so at most five users are kept: ids 1, 0, 2, 3,
                    // 4, 5, 6 keep 1 through 5 and stop before 6.
                    for (int i = 0, size = userArray.length(); i < size; i++) {
                        JSONObject user = userArray.getJSONObject(i);
                        long userId = user.getLong("user_id");
                        if (userId > 0) {
                            SpipeUser repinner = new SpipeUser(userId);
                            repinner.mAvatarUrl = user.optString("avatar_url");
                            repinUsers.add(repinner);
                        }
                        if (repinUsers.size() >= 5) {
                            break;
                        }
                    }
                }
            }

            // Keeps the count at least as large as the list, so a reported 2 with four collected
            // users becomes 4.
            if (repinUserCount < repinUsers.size()) {
                repinUserCount = repinUsers.size();
            }

            {
                JSONArray labelArray = json.optJSONArray("label_list");
                if (labelArray != null) {
                    for (int i = 0, size = labelArray.length(); i < size; i++) {
                        JSONObject labelObject = labelArray.getJSONObject(i);
                        // Both keys are read with getString, so a missing one throws and ends
                        // parsing; empty values only skip that label.
                        String name = labelObject.getString("name");
                        String label = labelObject.getString("label");
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(label)) {
                            continue;
                        }
                        LabelInfo info = new LabelInfo(name, label);
                        labelList.add(info);
                    }
                }
            }

            userDigg = JsonHelper.optBoolean(json, "user_digg", false);
            userBury = JsonHelper.optBoolean(json, "user_bury", false);

            if (userDigg) {
                userBury = false; // 两者都赞，相当于只是顶了一下
            }

            // Same -1 fallback as the field defaults, so callers can tell a missing count from
            // zero.
            diggCount = json.optInt("digg_count", -1);
            buryCount = json.optInt("bury_count", -1);
            repinCount = json.optInt("repin_count", -1);
            commentCount = json.optInt("comment_count", -1);
            userLike = JsonHelper.optBoolean(json, "user_like", false);
            likeCount = json.optInt("like_count", -1);
            // These take null as fallback and so stay null when absent, unlike the optString calls
            // without a fallback that return empty strings.
            likeDesc = json.optString("like_desc", null);
            alertText = json.optString("alert_text", null);

            {
                // Each flag tests one bit of info_flag; for example 5 sets infoFlag1 and infoFlag4
                // and clears infoFlag2, and a missing key clears all three.
                final int infoFlags = json.optInt("info_flag", 0);
                infoFlag1 = (infoFlags & 1) == 1;
                infoFlag2 = (infoFlags & 2) == 2;
                infoFlag4 = (infoFlags & 4) == 4;
            }

            shareUrl = json.optString("share_url", null);
            displayUrl = json.optString("display_url", null);
            displayTitle = json.optString("display_title", null);
            actionDesc = json.optString("action_desc", null);

            // Becomes null when "log_pb" is missing, replacing any earlier value.
            logPb = json.optJSONObject("log_pb");

            {
                JSONObject link = json.optJSONObject("link");
                if (link != null) {
                    linkText = link.optString("text");
                    linkUrl = link.optString("url");
                }
            }

            {
                // With toutiao true the top-level ad is ignored and only an ad from "ordered_info"
                // is used; otherwise this second parse replaces adBundle.
                JSONObject ad = json.optJSONObject("ad");
                if (!toutiao && ad != null) {
                    parseAdInfo(ad);
                }
            }

            {
                // Replaces any adminDebug built from the ordered unit, while extraFields still
                // refers to the earlier object.
                JSONObject adminDebug = json.optJSONObject("admin_debug");
                if (adminDebug != null) {
                    this.adminDebug = new WebTitleModel();
                    this.adminDebug.extractFields(adminDebug);
                }
            }

            {
                // When the link is absent or incomplete only hasForumLink is cleared;
                // forumLinkText and forumLinkUrl keep whatever a previous parse stored.
                JSONObject forumLinkObject = json.optJSONObject("forum_link");
                if (forumLinkObject == null) {
                    hasForumLink = false;
                } else {
                    String forumLinkUrl = forumLinkObject.optString("url");
                    String forumLinkText = forumLinkObject.optString("text");
                    if (!StringUtils.isEmpty(forumLinkUrl) && !StringUtils.isEmpty(forumLinkText)) {
                        hasForumLink = true;
                        this.forumLinkText = forumLinkText;
                        this.forumLinkUrl = forumLinkUrl;
                    } else {
                        hasForumLink = false;
                    }
                }
            }
            {
                JSONObject mediaData = json.optJSONObject("media_info");
                // Assigned unconditionally, with the lookup result passed even when "media_info"
                // is absent.
                mediaInfo = MediaAccount.fromJson(mediaData);
            }

            // Only a positive is_wenda counts; etag becomes an empty string when missing.
            isWenda = json.optInt("is_wenda") > 0;
            etag = json.optString("etag");

            nextWendaPage = WendaNextPage.extract(json.optJSONObject("next_item_struct"));


            // When a next page exists and "wenda_data" is present, its four next-page values are
            // written into the wenda_data JSON so AnswerInfo.fromJson reads them as ordinary keys;
            // this changes the nested object of the caller's JSON.
            JSONObject wData = json.optJSONObject("wenda_data");
            if (nextWendaPage != null && wData != null) {
                wData.put("all_answer_text", nextWendaPage.all_answer_text);
                wData.put("next_answer_schema", nextWendaPage.next_answer_schema);
                wData.put("next_answer_text", nextWendaPage.next_answer_text);
                wData.put("has_next", nextWendaPage.has_next);
            }
            wendaData = AnswerInfo.fromJson(wData);
            videoWatchCount = json.optInt("video_watch_count");
            videoLabelHtml = json.optString("video_label_html");
            // A present object is parsed into a new LinkInfo; an absent one clears the field.
            JSONObject adVideoInfo = json.optJSONObject("ad_video_info");
            if (adVideoInfo != null) {
                this.adVideoInfo = new LinkInfo();
                this.adVideoInfo.parse(adVideoInfo);
            } else {
                this.adVideoInfo = null;
            }

            // A present "ad_button" becomes a new FormActionData; an absent one clears the field.
            JSONObject ctaJsonObject = json.optJSONObject("ad_button");
            if (ctaJsonObject != null) {
                this.adButton = new FormActionData(1);
                this.adButton.extractFields(ctaJsonObject);
            } else {
                this.adButton = null;
            }

            //parse video extend link
            parseVideoExtendLink(json);

        } catch (JSONException e) {

        }
    }

    /**
     * Set together from the bits 1, 2 and 4 of "info_flag" in extractFields; all three start
     * false.
     */
    public boolean infoFlag1;
    public boolean infoFlag2;
    public boolean infoFlag4;
}
