/*
 * Holds one feed article with its ad, media, comment, image and video metadata, fills itself from
 * a feed JSON object and saves a subset of itself back to one JSON string. Feed parsing runs
 * through extractFields, which onJsonParsed also reaches: it reads plain keys, hands comments,
 * images, entity marks and video info to helper parsers, and rebuilds adExtra. parseField fills
 * the same nested keys one key at a time for a key-driven parser. appendExtraData writes a subset
 * to extraData and parseExtraData reads it back, so the two must keep the same keys. copyFrom
 * merges another instance into this one, and the larger methods first offer the call to a Robust
 * PatchProxy patch.
 */
package com.ss.android.article.base.feature.model;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.SubInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.JsonFieldHandler;
import com.ss.android.common.util.json.JsonParseListener;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheMember
public class Article extends BaseItem implements ShareContent, JsonParseListener,
        JsonFieldHandler {
    /**
     * Patch slot passed to every PatchProxy check in this class; while no loaded patch supports a
     * method, the check fails and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each KeyName tag gives the JSON key a field maps to; extractFields reads most of these keys
     * directly, and parseField takes over the keys whose value is a nested object or array.
     */
    @KeyName(value = "article_type")
    public int articleType;
    @KeyName(value = "article_sub_type")
    public int articleSubType;
    @KeyName(value = "article_url")
    public String articleUrl;
    @KeyName(value = "article_alt_url")
    public String articleAltUrl;
    @KeyName(value = "display_url")
    public String displayUrl;
    @KeyName(value = "display_title")
    public String displayTitle;
    @KeyName(value = "subject_label")
    public String subjectLabel;
    @KeyName(value = "tc_head_text")
    public String tcHeadText;
    @KeyName(value = "open_url")
    public String openUrl;
    @KeyName(value = "video_id")
    public String videoId;
    /**
     * directPlay, videoWatchCount, showPgcSubscribe, videoSubjectId, videoType and
     * detailVideoImage are filled only by parseVideoInfo from a video_detail_info object; copyFrom
     * carries all of them except videoType.
     */
    public boolean directPlay;
    public int videoWatchCount;
    public boolean showPgcSubscribe;
    public long videoSubjectId;
    public int videoType;
    public ImageInfo detailVideoImage;
    /**
     * Raw text of the video_detail_info object, kept so appendExtraData can store it and
     * parseExtraData can run parseVideoInfo on it again.
     */
    public String videoDetailInfo;
    @KeyName(value = "is_original")
    public boolean isOriginal;
    @KeyName(value = "video_duration")
    public int videoDuration;

    /**
     * Ad values that extractFields reads from top-level keys of the article JSON; the two
     * highlight arrays use the flat [start, end, ...] form that parseEntityMark returns.
     */
    public static class AdInfo {
        public long adId;
        public List<String> adTrackUrls;
        public String adTrackUrl;
        public List<String> adClickTrackUrls;
        public String adClickTrackUrl;
        public String label;
        public int[] highlightTitle;
        public int[] highlightAbstract;
        public String adLabel;
        public int tip;
        public long goDetailCount;
        public int labelStyle;
    }

    /**
     * The list comes from BaseAd.parseTrackUrl and the single string from the holder slot that
     * call fills; appendExtraData saves only the string, and parseExtraData rebuilds the list from
     * it with BaseAd.parseTrackUrlStr.
     */
    @KeyName(value = "ad_video_click_track_urls")
    public java.util.List<String> adVideoClickTrackUrls;
    public String adVideoClickTrackUrl;
    @KeyName(value = "tags")
    public java.util.List<String> tags;
    @KeyName(value = "media_name")
    public String mediaName;
    @KeyName(value = "outer_schema")
    public String outerSchema;
    @KeyName(value = "open_page_url")
    public String openPageUrl;
    /**
     * JSON text that appendExtraData builds and parseExtraData reads; it holds the video, media,
     * user, like, comment and entity values needed to rebuild those fields later.
     */
    public String extraData;
    /**
     * Replaced by a new AdInfo on every extractFields call, so nothing from an earlier parse is
     * kept; its adId is copied into the adId field at the end of that call.
     */
    @Deprecated
    public AdInfo adExtra;
    @KeyName(value = "reason")
    public String reason;
    @KeyName(value = "gallary_image_count")
    public int gallaryImageCount;
    @KeyName(value = "gallary_flag")
    public int gallaryFlag;
    /**
     * Set only when swipe is enabled and the key is present, so an update without reback_flag
     * keeps the old value; isRebacked tests it for a positive value.
     */
    @KeyName(value = "reback_flag")
    @Deprecated
    public int rebackFlag;
    @KeyName(value = "entity_style")
    public int entityStyle;
    @KeyName(value = "entity_id")
    public long entityId;
    @KeyName(value = "entity_word")
    public String entityWord;
    @KeyName(value = "entity_text")
    public String entityText;
    /**
     * Flat [start, end, ...] ranges from parseEntityMark, or null when the array was missing or
     * rejected; entityMarkJson keeps the raw array text for appendExtraData.
     */
    @KeyName(value = "entity_mark")
    public int[] entityMark;

    @KeyName(value = "source")
    public String source;
    @KeyName(value = "title")
    public String title;
    @KeyName(value = "url")
    public String url;
    @KeyName(value = "city")
    public String city;
    @KeyName(value = "keywords")
    public String keywords;
    @KeyName(value = "publish_time")
    public long publishTime;
    @KeyName(value = "hot")
    public int hot;
    @KeyName(value = "has_video")
    public boolean hasVideo;

    @KeyName(value = "has_image")
    public boolean hasImage;
    /** The article opens as a detail page of its own (a new detail activity), not inside the pager. */
    @KeyName(value = "open_in_activity")
    public boolean mOpenInActivity;
    @KeyName(value = "abstract")
    public String abstractText;

    @KeyName(value = "image_list")
    public List<ImageInfo> imageList;
    @KeyName(value = "comment")
    public CommentItem comment;
    @KeyName(value = "comments")
    public List<CommentItem> comments;
    /**
     * Raw text of the last comments array that produced at least one valid comment; an array with
     * no valid comment leaves both this and comments as they were.
     */
    public String commentsJson;
    @KeyName(value = "zzcomment")
    public List<CommentItem> extraComments;
    /**
     * Same rule as commentsJson, for the zzcomment array that parseExtraComments reads.
     */
    public String extraCommentsJson;
    @KeyName(value = "media_info")
    public MediaAccount mediaInfo;
    /**
     * Raw media_info object text, written only when MediaAccount.fromJson returns non-null;
     * parseExtraData rebuilds mediaInfo from it.
     */
    public String mediaInfoJson;
    @KeyName(value = "user_info")
    public UgcUser userInfo;
    public String userInfoJson;
    @KeyName(value = "media_user_id")
    public long mediaUserId;
    /**
     * Read and written only through setFlagged and isFlagged; no parser in this class sets it.
     */
    private boolean flagged;
    /**
     * Stays an empty string rather than null until parseImageList stores a non-empty list.
     */
    public String imageListJson = "";

    /**
     * Read by canPreload: 1 allows preloading on any connected network, 2 only on WIFI, and any
     * other value blocks it.
     */
    @KeyName(value = "preload_web")
    public int preloadWeb = 0;

    /**
     * isItemChanged compares versions only when this is 1.
     */
    @KeyName(value = "group_type")
    public int groupType = 0;
    @KeyName(value = "item_version")
    public long itemVersion = 0;
    @KeyName(value = "subject_group_id")
    public long subjectGroupId = 0;

    public boolean deleted = false;

    public boolean hasDetail = false;

    public long updatedAt = 0;

    public long lastRead = 0;

    /**
     * Any positive value makes canPreload return false.
     */
    public long pendingDownload = 0;
    @KeyName(value = "natant_level")
    public int natantLevel = 0;
    /**
     * Bit set read by the helpers below: 0x1 isDirectShare, 0x4 hasPgcFlag, 0x10 isTcHeader, 0x20
     * hasGroupFlag20, 0x80 isExclusive, 0x1000 to 0x4000 isNatant and getFlagLevel, 0x8000
     * hasFlag8000, 0x10000 getFlag10000Level, 0x20000 isPureArticle and isVideoFlagged.
     */
    @KeyName(value = "group_flags")
    public int groupFlags = 0;

    /**
     * Copied from video_preloading_flag by parseVideoInfo; hasVideoPreloading reports whether it
     * is positive.
     */
    private int videoPreloadingFlag = 0;

    /**
     * Each of these strings holds the raw text of the array or object its ImageInfo or comment
     * came from; it is reset to empty before that key is parsed and set only when parsing gives a
     * non-null result.
     */
    public String largeImageListJson = "";
    public String middleImageJson = "";
    public String largeImageJson = "";
    public String commentJson = "";
    /**
     * Only the first entry of the large_image_list array is kept; it is also the share cover image
     * and the fallback for detailVideoImage.
     */
    @KeyName(value = "large_image_list")
    public ImageInfo largeImageList;
    @KeyName(value = "middle_image")
    public ImageInfo middleImage;
    @KeyName(value = "large_image")
    public ImageInfo largeImage;
    /**
     * No parser in this class fills it; copyFrom shares the source's list, and getShareTitle reads
     * the first item's abstractText for pure articles.
     */
    public List<SubInfo> subItems;

    /**
     * Starts true, and parseExtraData also falls back to true when ignore_web_transform is absent
     * because its default there is 1.
     */
    @KeyName(value = "ignore_web_transform")
    public boolean ignoreWebTransform = true;

    /**
     * Copied from adExtra.adId at the end of extractFields; it is the ad part of getItemKey, so it
     * stays 0 for an article that has not been parsed.
     */
    public long adId = 0;

    /**
     * Raw entity_mark array text, or null when the parsed JSON had no such array.
     */
    private String entityMarkJson;

    // video_play_info string -> elapsedRealtime when it was parsed
    private Pair<String, Long> videoPlayInfo;

    @KeyName(value = "entity_followed")
    public int entityFollowed;

    @KeyName(value = "entity_scheme")
    public String entityScheme;

    @KeyName(value = "tiny_toutiao_url")
    public String tinyToutiaoUrl;

    @KeyName(value = "concern_id")
    public long concernId;

    @KeyName(value = "wap_headers")
    public JSONObject wapHeaders;

    /**
     * Not set by any parser here; shouldHide consults it and copyFrom shares it.
     */
    public BaseAd baseAd;

    public String extraText;

    /*
     * The like row of a feed cell: style 1 shows the liked icon, style 2 the like button, any
     * other value hides the row; the text is the like reason, with highlighted ranges.
     */
    public int likeStyle;
    public String likeText;
    public int[] likeHighlights;
    // Log extra of the embedded ad a related-video row opened this article from.
    public String logExtra;

    public Article() {
        super(ItemType.ARTICLE, 0);
    }

    /**
     * The int adId goes to BaseItem only; this class's own adId field stays 0 until extractFields
     * sets it.
     */
    public Article(long groupId, long itemId, int adId) {
        super(ItemType.ARTICLE, groupId, itemId, adId);
    }

    /**
     * Only types 0 and 1 pass; isWebArticle treats 1 as a web article and isPureArticle expects 0.
     */
    public static boolean isSupportedType(int articleType) {
        return articleType == 0 || articleType == 1;
    }

    public ImageInfo getLargeImage() {
        return largeImage;
    }

    @Override
    public List<ImageInfo> getImageList() {
        return this.imageList;
    }

    /**
     * Returns the first entry of large_image_list, not largeImage.
     */
    @Override
    public ImageInfo getCoverImage() {
        return this.largeImageList;
    }

    @Override
    public String getContentText() {
        return this.title;
    }

    @Override
    public long getGroupId() {
        return this.mGroupId;
    }

    @Override
    public long getItemId() {
        return this.mItemId;
    }

    /**
     * Returns BaseItem's mAggrType, not the groupType field parsed from group_type.
     */
    @Override
    public int getGroupType() {
        return this.mAggrType;
    }

    @Override
    public String getShareUrl() {
        return this.mShareUrl;
    }

    @Override
    public ImageInfo getShareImage() {
        return this.middleImage;
    }

    @Override
    public String getShareSource() {
        return "answer_detail";
    }

    @Override

    public int getShareType() {
        // When a loaded patch supports this method, accessDispatch runs the patch and its result
        // is returned, skipping the body; the other guarded methods follow the same pattern.
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 10565,
                        new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10565,
                            new Class[0], Integer.TYPE)).intValue();
        }
        return BaseAppData.getInstance().getLayoutId();
    }

    @Override
    public int getShareScene() {
        return this.mCommentCount;
    }

    /**
     * Returns 0 when the article has no top comment.
     */
    @Override
    public long getTopCommentId() {
        return this.comment != null ? this.comment.commentId : 0L;
    }

    @Override

    public String getShareTitle() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 10566,
                        new Class[0], String.class)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10566,
                            new Class[0], String.class);
        }

        // A pure article with sub items shares the first sub item's abstract; e.g. groupFlags
        // 0x20000, articleType 0 and two sub items give subItems.get(0).abstractText, while any
        // other article gives its own abstractText.
        return isPureArticle() && hasSubItems() ? subItems.get(0).abstractText : this.abstractText;
    }

    @Override
    public String getShareDesc() {
        return this.videoId;
    }

    @Override
    public String getShareImageUrl() {
        return this.mediaName;
    }

    @Override
    public boolean isDirectShare() {
        // Video articles and articles with bit 0x1 qualify; e.g. hasVideo false with groupFlags 3
        // returns true, and groupFlags 2 returns false.
        return hasVideo || (groupFlags & 0x1) > 0;
    }

    public static String buildItemKey(long groupId, long itemId, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), new Long(adId)},
                null, changeQuickRedirect, true, 10538, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE},
                String.class)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{new Long(groupId), new Long(itemId), new Long(adId)}, null,
                    changeQuickRedirect, true, 10538,
                    new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        }
        // An item id wins over the group id, and a nonzero ad id is appended with no separator:
        // itemId 12 with adId 0 gives "i_12", while itemId 0, groupId 5 and adId 7 give "g_57".
        return (itemId > 0 ? "i_" + itemId : "g_" + groupId) + (adId == 0 ? "" : adId);
    }

    public static CommentItem parseComment(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 10545,
                new Class[]{JSONObject.class}, CommentItem.class)) {
            return (CommentItem) PatchProxy
                    .accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 10545,
                            new Class[]{JSONObject.class}, CommentItem.class);
        }
        // Returns null when comment_id is missing or not positive, so callers drop such entries; a
        // null json throws NullPointerException, which the catch blocks in parseField and
        // extractFields absorb.
        CommentItem comment = null;
        comment = new CommentItem();
        comment.commentId = json.optLong("comment_id", 0L);
        if (comment.commentId <= 0) {
            comment = null;
        } else {
            // A positive from_friend value marks the comment as flagged.
            comment.flagged = json.optInt("from_friend", 0) > 0;
            comment.createTime = json.optLong("create_time");
            comment.userId = json.optLong("user_id");
            comment.userName = json.optString("screen_name");
            comment.userAvatarUrl = json.optString("avatar_url");
            comment.text = json.optString("text");
            comment.diggCount = json.optInt("digg_count");
            comment.buryCount = json.optInt("bury_count");
            comment.userDigged = json.optInt("user_digg") > 0;
            comment.userBuried = json.optInt("user_bury") > 0;
            comment.commentId = json.optLong("comment_id");
            comment.replyCount = json.optInt("reply_count");
            comment.userId = json.optLong("user_id");
            comment.userAvatarUrl = json.optString("avatar_url");
            comment.userName = json.optString("user_name");
            comment.userVerified = json.optBoolean("user_verified");
            // The SpipeUser is built from the comment's user id; the block flags are set only when
            // their keys are present, so otherwise SpipeUser keeps its own defaults.
            comment.user = new SpipeUser(comment.userId);
            comment.logPb = json.optJSONObject("log_pb");
            if (json.has("is_blocked")) {
                comment.user
                        .setIsBlocked(JsonUtils.optBoolean(json, "is_blocked", false));
            }
            if (json.has("is_blocking")) {
                comment.user
                        .setIsBlocking(JsonUtils.optBoolean(json, "is_blocking", false));
            }
            // mediaUrl is built only when media_id is non-empty, so a media object without an id
            // leaves mediaUrl null.
            JSONObject mediaObj = json.optJSONObject("media_info");
            if (mediaObj != null) {
                comment.mediaInfoJson = mediaObj.toString();
                comment.mediaName = mediaObj.optString("name");
                comment.mediaId = mediaObj.optString("media_id");
                if (!StringUtils.isEmpty(comment.mediaId)) {
                    comment.mediaUrl = "http://www.media-portal.example/m" + comment.mediaId + "/";
                }
            }
        }
        return comment;
    }

    /**
     * Merges src into this article: most fields are overwritten, but a few are guarded so that
     * empty or older values from src do not erase what is already here.
     */
    public void copyFrom(Article src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, 10556,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, 10556,
                    new Class[]{Article.class}, Void.TYPE);
            return;
        }
        // A null or identical source leaves this article unchanged.
        if (src == null) {
            return;
        }
        if (src == this) {
            return;
        }

        // BaseItem's own fields are merged first through updateBasicField, then the article fields
        // below.
        super.updateBasicField(src);
        this.source = src.source;
        this.title = src.title;
        this.url = src.url;
        this.publishTime = src.publishTime;
        // An empty abstract in src keeps the current one.
        if (!StringUtils.isEmpty(src.abstractText)) {
            this.abstractText = src.abstractText;
        }
        // Lists and ImageInfo objects are assigned, not copied, so both articles share them
        // afterwards; largeImage, city, keywords, hot and hasVideo are not carried over at all.
        this.imageList = src.imageList;
        this.subItems = src.subItems;
        this.largeImageList = src.largeImageList;
        this.middleImage = src.middleImage;
        this.comment = src.comment;
        // mBanComment can be turned on through copyFrom but never turned off.
        if (src.mBanComment) {
            this.mBanComment = src.mBanComment;
        }
        this.comments = src.comments;
        this.articleType = src.articleType;
        this.articleSubType = src.articleSubType;
        this.articleUrl = src.articleUrl;
        this.articleAltUrl = src.articleAltUrl;
        this.preloadWeb = src.preloadWeb;
        this.displayUrl = src.displayUrl;
        this.displayTitle = src.displayTitle;
        this.groupType = src.groupType;
        this.itemVersion = src.itemVersion;
        this.subjectGroupId = src.subjectGroupId;
        this.natantLevel = src.natantLevel;
        this.groupFlags = src.groupFlags;
        this.tcHeadText = src.tcHeadText;
        this.openUrl = src.openUrl;
        this.openPageUrl = src.openPageUrl;
        this.outerSchema = src.outerSchema;
        this.videoId = src.videoId;
        this.videoDuration = src.videoDuration;
        this.reason = src.reason;
        this.mediaName = src.mediaName;
        this.mediaInfoJson = src.mediaInfoJson;
        this.mediaInfo = src.mediaInfo;
        // userInfo and its JSON text are replaced only when src has them, so a source without user
        // data keeps the current user.
        if (!StringUtils.isEmpty(src.userInfoJson)) {
            this.userInfoJson = src.userInfoJson;
        }
        if (src.userInfo != null) {
            this.userInfo = src.userInfo;
        }
        this.mediaUserId = src.mediaUserId;
        this.comments = src.comments;
        this.commentsJson = src.commentsJson;
        this.extraComments = src.extraComments;
        this.extraCommentsJson = src.extraCommentsJson;
        this.mUserLike = src.mUserLike;
        this.mLikeCount = src.mLikeCount;
        // updatedAt only moves forward: with this at 500 and src at 300 it stays 500, while src at
        // 800 makes it 800.
        if (src.updatedAt > this.updatedAt) {
            this.updatedAt = src.updatedAt;
        }
        this.directPlay = src.directPlay;
        this.videoWatchCount = src.videoWatchCount;
        this.showPgcSubscribe = src.showPgcSubscribe;
        this.videoSubjectId = src.videoSubjectId;
        this.detailVideoImage = src.detailVideoImage;
        this.gallaryFlag = src.gallaryFlag;
        this.gallaryImageCount = src.gallaryImageCount;
        this.entityStyle = src.entityStyle;
        this.entityFollowed = src.entityFollowed;
        this.entityId = src.entityId;
        this.entityWord = src.entityWord;
        this.entityText = src.entityText;
        this.entityMark = src.entityMark;
        this.entityMarkJson = src.entityMarkJson;
        this.entityScheme = src.entityScheme;
        this.tinyToutiaoUrl = src.tinyToutiaoUrl;
        this.wapHeaders = src.wapHeaders;
        this.ignoreWebTransform = src.ignoreWebTransform;
        this.baseAd = src.baseAd;
        // The pair is shared with its original parse time, so the copy looks exactly as old as the
        // source.
        this.videoPlayInfo = src.videoPlayInfo;
    }

    public void parseComments(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 10547,
                new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 10547,
                    new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }

        try {
            // A null or empty array does nothing; an entry that is not an object makes
            // getJSONObject throw, which is logged, and the previous list is kept.
            if (array != null && array.length() > 0) {
                ArrayList<CommentItem> list = new ArrayList<CommentItem>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject commentObj = array.getJSONObject(i);
                    CommentItem comment = parseComment(commentObj);
                    if (comment != null) {
                        list.add(comment);
                    }
                }
                // Only an array with at least one valid comment replaces comments, so a list of
                // invalid entries cannot clear an earlier list.
                if (list.size() > 0) {
                    this.comments = list;
                    this.commentsJson = array.toString();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Works like parseComments, but fills extraComments and extraCommentsJson from a zzcomment
     * array.
     */
    public void parseExtraComments(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 10548,
                new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 10548,
                    new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }

        try {
            if (array != null && array.length() > 0) {
                ArrayList<CommentItem> list = new ArrayList<CommentItem>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject commentObj = array.getJSONObject(i);
                    CommentItem comment = parseComment(commentObj);
                    if (comment != null) {
                        list.add(comment);
                    }
                }
                if (list.size() > 0) {
                    this.extraComments = list;
                    this.extraCommentsJson = array.toString();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setFlagged(boolean flag) {
        this.flagged = flag;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isItemChanged(long groupVersion) {
        // Only group type 1 compares versions; e.g. groupType 1 with itemVersion 3 and
        // groupVersion 4 returns true, while groupType 0 always returns false.
        if (this.groupType == 1) {
            if (groupVersion != this.itemVersion) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldHide(Context context, String appName) {
        if (PatchProxy.isSupport(new Object[]{context, appName}, this, changeQuickRedirect, false,
                10564, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{context, appName}, this, changeQuickRedirect,
                            false, 10564, new Class[]{Context.class, String.class}, Boolean.TYPE))
                    .booleanValue();
        }
        // Without a baseAd the article is never hidden.
        return baseAd != null ? baseAd.checkHide(context, appName) : false;
    }

    public boolean canPreload(NetworkUtils.NetworkType currentNetworkType, boolean isWifi) {
        if (PatchProxy.isSupport(
                new Object[]{currentNetworkType, new Byte(isWifi ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10555,
                new Class[]{NetworkUtils.NetworkType.class, boolean.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{currentNetworkType, new Byte(isWifi ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10555,
                    new Class[]{NetworkUtils.NetworkType.class, boolean.class}, boolean.class))
                    .booleanValue();
        }
        // Blocks preloading unless this is a web article, preloadWeb is 1 or 2, a network type is
        // known and not NONE, and no download is pending.
        if (!isWebArticle() || !(preloadWeb == 1 || preloadWeb == 2) ||
                currentNetworkType == null ||
                currentNetworkType == NetworkUtils.NetworkType.NONE ||
                pendingDownload > 0) {
            return false;
        }
        // preloadWeb 2 also needs WIFI: with preloadWeb 2 on a mobile network this returns false,
        // while preloadWeb 1 on the same network returns true.
        if (preloadWeb != 1 && currentNetworkType != NetworkUtils.NetworkType.WIFI) {
            return false;
        }
        return true;
    }

    public boolean isNatant() {
        // Any of bits 0x1000, 0x2000 or 0x4000, or natantLevel 2, qualifies; e.g. groupFlags
        // 0x2000 returns true even when natantLevel is 0.
        return (groupFlags & 0x7000) != 0 || natantLevel == 2;
    }

    public boolean hasGroupFlag20() {
        return (groupFlags & 0x20) > 0;
    }

    public int getFlagLevel() {
        int ret = 0;
        // Bit 0x1000 is tested first, so groupFlags 0x3000 gives 1, 0x2000 alone gives 2, and
        // neither bit gives 0.
        if ((groupFlags & 0x1000) > 0) {
            ret = 1;
        } else if ((groupFlags & 0x2000) > 0) {
            ret = 2;
        }
        return ret;
    }

    public boolean hasFlag8000() {
        return (groupFlags & 0x8000) > 0;
    }

    public int getFlag10000Level() {
        int ret = 0;
        // Returns 1 when bit 0x10000 is set and 0 otherwise.
        if ((groupFlags & 0x10000) > 0) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Handles the nested keys itself and returns true for them; any other key returns false and is
     * left to the caller.
     */
    @Override
    public boolean parseField(String key, Field field, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{key, field, json}, this, changeQuickRedirect, false,
                10541, new Class[]{String.class, Field.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{key, field, json}, this, changeQuickRedirect,
                            false, 10541,
                            new Class[]{String.class, Field.class, JSONObject.class},
                            Boolean.TYPE))
                    .booleanValue();
        }

        if ("media_info".equals(key)) {
            // When fromJson returns null, mediaInfo becomes null but the previous mediaInfoJson is
            // left as it was.
            JSONObject mediaObj = json.optJSONObject("media_info");
            this.mediaInfo = MediaAccount.fromJson(mediaObj);
            if (this.mediaInfo != null) {
                this.mediaInfoJson = mediaObj.toString();
            }
            return true;
        } else if ("image_list".equals(key)) {
            // imageList is cleared first, so an empty or failing array leaves it null, but
            // imageListJson keeps its old text.
            this.imageList = null;
            try {
                parseImageList(json.optJSONArray("image_list"));
            } catch (Exception e) {
                Logger.warn("Article", "parse image_list exception: " + e);
            }
            return true;
        } else if ("comment".equals(key)) {
            // Both fields are reset first; a missing comment object ends in a NullPointerException
            // from parseComment, which is swallowed and leaves comment null.
            this.commentJson = "";
            this.comment = null;
            try {
                JSONObject commentObj = json.optJSONObject("comment");
                parseCommentObject(commentObj);
                if (this.comment != null) {
                    this.commentJson = commentObj.toString();
                }
            } catch (Exception e) {
            }
            return true;
        } else if ("comments".equals(key)) {
            // comments is not reset, so an empty or all-invalid array keeps the earlier list.
            try {
                parseComments(json.optJSONArray("comments"));
            } catch (Exception e) {
                Logger.logException(e);
            }
            return true;
        } else if ("zzcomment".equals(key)) {
            try {
                parseExtraComments(json.optJSONArray("zzcomment"));
            } catch (Exception e) {
                Logger.logException(e);
            }
            return true;
        } else if ("large_image_list".equals(key)) {
            // Only the first array entry is parsed; a missing array makes array.length() throw,
            // which is swallowed and leaves largeImageList null, and largeImageListJson is not
            // reset on this path.
            this.largeImageList = null;
            try {
                JSONArray array = json.optJSONArray("large_image_list");
                if (array.length() > 0) {
                    this.largeImageList = ImageInfo.fromJson(array.getJSONObject(0), true);
                    if (this.largeImageList != null) {
                        this.largeImageListJson = array.toString();
                    }
                }
            } catch (Exception e) {
            }
            return true;
        } else if ("middle_image".equals(key)) {
            this.middleImageJson = "";
            this.middleImage = null;
            try {
                JSONObject jsonObj = json.optJSONObject("middle_image");
                this.middleImage = ImageInfo.fromJson(jsonObj, false);
                if (this.middleImage != null) {
                    this.middleImageJson = jsonObj.toString();
                }
            } catch (Exception e) {
            }
            return true;
        } else if ("large_image".equals(key)) {
            this.largeImageJson = "";
            this.largeImage = null;
            try {
                JSONObject jsonObj = json.optJSONObject("large_image");
                this.largeImage = ImageInfo.fromJson(jsonObj, false);
                if (this.largeImage != null) {
                    this.largeImageJson = jsonObj.toString();
                }
            } catch (Exception e) {
            }
            return true;
        } else if ("entity_mark".equals(key)) {
            // The raw text is recorded even when parseEntityMark rejects the ranges and returns
            // null; on a JSONException entityMark keeps its previous value.
            JSONArray entityMakeArray = json.optJSONArray("entity_mark");
            if (entityMakeArray != null) {
                this.entityMarkJson = entityMakeArray.toString();
            } else {
                this.entityMarkJson = null;
            }
            try {
                this.entityMark = parseEntityMark(entityMakeArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if ("ad_video_click_track_urls".equals(key)) {
            try {
                // getJSONArray throws when the key is absent or not an array, so in that case both
                // click-track fields keep their previous values.
                JSONArray clickTrackJson = json.getJSONArray("ad_video_click_track_urls");
                if (clickTrackJson != null) {
                    String[] clickTrackUrlHolder = new String[1];
                    this.adVideoClickTrackUrls = BaseAd.parseTrackUrl(
                            clickTrackJson, clickTrackUrlHolder);
                    this.adVideoClickTrackUrl = clickTrackUrlHolder[0];
                }
            } catch (JSONException e) {
            }
            return true;
        }
        else if ("user_info".equals(key)) {
            // Same rule as media_info: a null result clears userInfo but keeps the old
            // userInfoJson.
            JSONObject userObj = json.optJSONObject("user_info");
            this.userInfo = UgcUser.extractFromUserInfoJson(userObj);
            if (this.userInfo != null) {
                this.userInfoJson = userObj.toString();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean serializeField(String key, Field field, JSONObject json) {
        // Returns false for every key, so this class writes no field itself during serialization.
        return false;
    }

    public void parseImageList(JSONArray array) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 10549,
                new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 10549,
                    new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Only a non-empty list replaces imageList and imageListJson, so an empty array keeps
        // whatever is already there.
        List<ImageInfo> infoList = ImageInfo.optImageList(array, false);
        if (infoList != null && !infoList.isEmpty()) {
            imageListJson = array.toString();
            imageList = infoList;
        }
    }

    @Override
    public void onJsonParsed(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 10563,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 10563,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Hands the whole object to extractFields, which resets and reads the image, comment,
        // entity and ad fields again from it.
        extractFields(json);
    }

    public boolean hasDetailVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10543,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10543,
                            new Class[0], boolean.class)).booleanValue();
        }
        // Needs a video id and a detail image with positive width and height; an image 640 wide
        // and 0 high returns false.
        return !StringUtils.isEmpty(videoId) && detailVideoImage != null &&
                detailVideoImage.mWidth > 0 && detailVideoImage.mHeight > 0;
    }

    public boolean isWebArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10550,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10550,
                            new Class[0], boolean.class)).booleanValue();
        }
        // Needs type 1 and a non-empty articleUrl; type 1 without a URL counts as not a web
        // article.
        return this.articleType == 1 && !StringUtils.isEmpty(this.articleUrl);
    }

    public boolean isTcHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10551,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10551,
                            new Class[0], boolean.class)).booleanValue();
        }
        // Needs a web article, bit 0x10 and non-empty tcHeadText.
        return isWebArticle() && (groupFlags & 0x10) > 0 && !StringUtils.isEmpty(tcHeadText);
    }

    public boolean isCatalogVideo() {
        return this.articleType == 1 && this.articleSubType == 1;
    }

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 10540,
                new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 10540,
                    new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // BaseItem reads its own keys first, then the article keys below.
        super.extractFields(json);

        // The plain fields are read only when BaseAppData reports swipe as enabled; otherwise they
        // keep their current values, and only zzcomment, adExtra, video detail and play info below
        // are refreshed.
        if (BaseAppData.getInstance().isSwipeEnabled()) {
            source = json.optString("source");
            title = json.optString("title");
            url = json.optString("url");
            displayUrl = json.optString("display_url");
            displayTitle = json.optString("display_title");
            city = json.optString("city");
            keywords = json.optString("keywords");
            publishTime = json.optLong("publish_time", 0);
            hot = json.optInt("hot", 0);
            hasImage = json.optBoolean("has_image");
            mOpenInActivity = json.optBoolean("open_in_activity");
            hasVideo = json.optBoolean("has_video");
            abstractText = json.optString("abstract");
            gallaryImageCount = json.optInt("gallary_image_count", 0);
            gallaryFlag = json.optInt("gallary_flag", 0);

            JSONObject mediaObj = json.optJSONObject("media_info");
            this.mediaInfo = MediaAccount.fromJson(mediaObj);
            if (this.mediaInfo != null) {
                this.mediaInfoJson = mediaObj.toString();
            }

            JSONObject userObj = json.optJSONObject("user_info");
            this.userInfo = UgcUser.extractFromUserInfoJson(userObj);
            if (this.userInfo != null) {
                this.userInfoJson = userObj.toString();
            }

            this.mediaUserId = json.optLong("media_user_id", 0);

            // Each image and comment field is reset before its key is checked, so an object
            // without that key clears the old value instead of keeping it.
            this.imageListJson = "";
            this.imageList = null;
            if (json.has("image_list")) {
                try {
                    parseImageList(json.optJSONArray("image_list"));
                } catch (Exception e) {
                    Logger.warn("Article", "parse image_list exception: " + e);
                }
            }

            this.commentJson = "";
            this.comment = null;
            if (json.has("comment")) {
                try {
                    // getJSONObject throws when comment is not an object; the error is swallowed
                    // and comment stays null.
                    JSONObject commentObj = json.getJSONObject("comment");
                    parseCommentObject(commentObj);
                    if (this.comment != null) {
                        this.commentJson = commentObj.toString();
                    }
                } catch (Exception e) {
                    // continue in case of error
                }
            }

            // Unlike the fields above, comments are not reset, so an object without this key keeps
            // the previous list.
            if (json.has("comments")) {
                try {
                    parseComments(json.getJSONArray("comments"));
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            this.largeImageListJson = "";
            this.largeImageList = null;
            if (json.has("large_image_list")) {
                try {
                    JSONArray array = json.getJSONArray("large_image_list");
                    if (array.length() > 0) {
                        this.largeImageList = ImageInfo.fromJson(array.getJSONObject(0), true);
                        if (this.largeImageList != null) {
                            this.largeImageListJson = array.toString();
                        }
                    }
                } catch (Exception e) {
                    // continue in case of error
                }
            }

            this.middleImageJson = "";
            this.middleImage = null;
            if (json.has("middle_image")) {
                try {
                    JSONObject jsonObj = json.getJSONObject("middle_image");
                    this.middleImage = ImageInfo.fromJson(jsonObj, false);
                    if (this.middleImage != null) {
                        this.middleImageJson = jsonObj.toString();
                    }
                } catch (Exception e) {
                    // continue in case of error
                }
            }

            this.largeImageJson = "";
            this.largeImage = null;
            if (json.has("large_image")) {
                try {
                    JSONObject jsonObj = json.getJSONObject("large_image");
                    this.largeImage = ImageInfo.fromJson(jsonObj, false);
                    if (this.largeImage != null) {
                        this.largeImageJson = jsonObj.toString();
                    }
                } catch (Exception e) {
                    // continue in case of error
                }
            }

            groupType = json.optInt("group_type", 0);
            subjectLabel = json.optString("subject_label");
            itemVersion = json.optLong("item_version", 0);
            subjectGroupId = json.optLong("subject_group_id", 0);

            articleType = json.optInt("article_type");
            articleSubType = json.optInt("article_sub_type");
            articleUrl = json.optString("article_url");
            articleAltUrl = json.optString("article_alt_url");
            preloadWeb = json.optInt("preload_web");
            // Any positive ban_comment value bans comments; missing or 0 allows them.
            mBanComment = json.optInt("ban_comment") > 0;
            natantLevel = json.optInt("natant_level", 0);
            entityStyle = json.optInt("entity_style");
            entityId = json.optLong("entity_id");
            entityWord = json.optString("entity_word");
            entityText = json.optString("entity_text");
            tinyToutiaoUrl = json.optString("tiny_toutiao_url");

            JSONArray entityMakeArray = json.optJSONArray("entity_mark");
            if (entityMakeArray != null) {
                this.entityMarkJson = entityMakeArray.toString();
            } else {
                this.entityMarkJson = null;
            }
            try {
                this.entityMark = parseEntityMark(entityMakeArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            entityFollowed = json.optInt("entity_followed");
            entityScheme = json.optString("entity_scheme");
            concernId = json.optLong("concern_id");

            groupFlags = json.optInt("group_flags");
            tcHeadText = json.optString("tc_head_text");
            openUrl = json.optString("open_url");
            outerSchema = json.optString("outer_schema");
            openPageUrl = json.optString("open_page_url");
            videoId = json.optString("video_id");
            videoDuration = json.optInt("video_duration");
            // The like state changes only when its keys are present, so a partial update keeps the
            // earlier like state.
            if (json.has("user_like")) {
                mUserLike = json.optBoolean("user_like");
            }
            if (json.has("like_count")) {
                mLikeCount = json.optInt("like_count");
            }
            try {
                // getJSONArray throws when the key is absent, leaving the click-track fields as
                // they were.
                JSONArray clickTrackJson = json.getJSONArray("ad_video_click_track_urls");
                if (clickTrackJson != null) {
                    String[] clickTrackUrlHolder = new String[1];
                    this.adVideoClickTrackUrls = BaseAd.parseTrackUrl(
                            clickTrackJson, clickTrackUrlHolder);
                    this.adVideoClickTrackUrl = clickTrackUrlHolder[0];
                }
            } catch (JSONException e) {
            }
            this.mediaName = json.optString("media_name");

            this.isOriginal = json.optBoolean("is_original");
            this.reason = json.optString("reason");
        }

        // Read even when swipe is disabled, unlike the comments key above.
        if (json.has("zzcomment")) {
            parseExtraComments(json.optJSONArray("zzcomment"));
        }

        this.adExtra = new AdInfo();

        try {
            // Highlight ranges use the entity-mark format; a malformed list makes parseEntityMark
            // return null, and any exception leaves both arrays null.
            JSONObject highlightObj = json.optJSONObject("highlight");
            if (highlightObj != null) {
                adExtra.highlightTitle = parseEntityMark(highlightObj.optJSONArray("title"));
                adExtra.highlightAbstract = parseEntityMark(highlightObj.optJSONArray("abstract"));
            }
        } catch (Exception e) {

        }

        adExtra.tip = json.optInt("tip");
        adExtra.adId = json.optLong("ad_id");
        adExtra.adLabel = json.optString("ad_label");
        // Track URLs are taken from the first key found, in the order ad_track_url_list,
        // ad_track_url, ad_track; click-track URLs from ad_click_track_url_list, then
        // ad_click_track_url. The one-slot holder is reused for both calls.
        String[] trackUrl = new String[1];
        Object trackUrls = json.opt("ad_track_url_list");
        if (null == trackUrls)
            trackUrls = json.opt("ad_track_url");
        if (null == trackUrls)
            trackUrls = json.opt("ad_track");
        adExtra.adTrackUrls = BaseAd.parseTrackUrl(trackUrls, trackUrl);
        adExtra.adTrackUrl = trackUrl[0];
        trackUrls = json.opt("ad_click_track_url_list");
        if (null == trackUrls)
            trackUrls = json.opt("ad_click_track_url");
        adExtra.adClickTrackUrls = BaseAd.parseTrackUrl(trackUrls, trackUrl);
        adExtra.adClickTrackUrl = trackUrl[0];

        adExtra.goDetailCount = json.optLong("go_detail_count", 0L);
        adExtra.label = json.optString("label");
        adExtra.labelStyle = json.optInt("label_style");

        if (BaseAppData.getInstance().isSwipeEnabled()) {
            if (json.has("reback_flag")) {
                this.rebackFlag = json.optInt("reback_flag");
            }
            // tags is replaced before the array is read, so a tags key whose value is not an array
            // throws inside the try and leaves an empty list.
            if (json.has("tags")) {
                try {
                    JSONArray tagsObject = json.optJSONArray("tags");
                    tags = new ArrayList<String>();
                    int length = tagsObject.length();
                    for (int i = 0; i < length; i++) {
                        String tag = tagsObject.optString(i);
                        if (tag != null) {
                            tags.add(tag);
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (json.has("wap_headers")) {
                try {
                    wapHeaders = json.optJSONObject("wap_headers");
                } catch (Exception e) {
                }
            }
        }
        // This must run after large_image_list is parsed, because parseVideoInfo falls back to
        // largeImageList when the detail image is missing.
        JSONObject videoDetailInfoObj = json.optJSONObject("video_detail_info");
        if (videoDetailInfoObj != null) {
            parseVideoInfo(videoDetailInfoObj);
            videoDetailInfo = videoDetailInfoObj.toString();
        }

        String videoUrl = json.optString("video_play_info");
        if (!TextUtils.isEmpty(videoUrl)) {
            // The play info is paired with the boot-relative parse time, so its age can be
            // measured against later SystemClock.elapsedRealtime readings even when the wall clock
            // changes.
            videoPlayInfo = Pair.create(videoUrl, SystemClock.elapsedRealtime());
        }

        // Set last, after adExtra is filled, so getItemKey uses this parse's ad id.
        this.adId = this.adExtra.adId;
    }

    public boolean hasPgcFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10552,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10552,
                            new Class[0], boolean.class)).booleanValue();
        }
        // Needs a web article with bit 0x4.
        return isWebArticle() && (groupFlags & 0x4) > 0;
    }

    public boolean isExclusive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10553,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10553,
                            new Class[0], boolean.class)).booleanValue();
        }
        // Needs a web article with bit 0x80.
        return isWebArticle() && (groupFlags & 0x80) > 0;
    }

    public boolean isNotShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10554,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10554,
                            new Class[0], boolean.class)).booleanValue();
        }
        // True for a non-web article whose detail has not been loaded; web articles always return
        // false.
        return !isWebArticle() && !hasDetail;
    }

    @Override
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10539,
                new Class[0], String.class)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10539,
                            new Class[0], String.class);
        }
        // Uses this class's adId field, which stays 0 until extractFields has run.
        return buildItemKey(this.mGroupId, this.mItemId, this.adId);
    }

    // Turns at most 10 [start, length] pairs into a flat [start, end, ...] array;
    // null if the pairs are malformed, overlapping or out of order.
    private static int[] parseEntityMark(JSONArray entityMarkArray) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{entityMarkArray}, null, changeQuickRedirect, true,
                10544, new Class[]{JSONArray.class}, int[].class)) {
            return (int[]) PatchProxy
                    .accessDispatch(new Object[]{entityMarkArray}, null, changeQuickRedirect, true,
                            10544, new Class[]{JSONArray.class}, int[].class);
        }
        int[] entityMark = null;
        if (entityMarkArray != null && entityMarkArray.length() > 0) {
            int length = entityMarkArray.length();
            // More than ten pairs returns null; e.g. [[2,3],[7,1]] gives [2,5,7,8].
            if (length <= 10) {
                entityMark = new int[length * 2];
                int locJson, intLoc, lenJson, intLen;
                int loc = 0;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    // getJSONArray and getInt throw JSONException on entries that are not arrays
                    // or numbers; that exception reaches the caller instead of a null result.
                    JSONArray objArray = entityMarkArray.getJSONArray(i);
                    if (objArray.length() != 2) {
                        return null;
                    } else {
                        locJson = objArray.getInt(0);
                        lenJson = objArray.getInt(1);
                        intLoc = locJson;
                        intLen = lenJson;
                        // A start before the previous end rejects the list, as in [[2,3],[4,1]]
                        // where 4 < 5; a start equal to it passes, so [[0,2],[2,3]] gives
                        // [0,2,2,5]. A length of zero or less, or a sum that overflows int, also
                        // returns null.
                        if (intLoc < loc || intLen + intLoc <= intLoc) {
                            return null;
                        }
                        entityMark[index++] = intLoc;
                        entityMark[index++] = intLoc + intLen;
                        loc = intLoc + intLen;
                    }
                }
                return entityMark;
            }
        }
        return null;
    }

    public void parseCommentObject(JSONObject commentObj) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{commentObj}, this, changeQuickRedirect, false, 10546,
                new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentObj}, this, changeQuickRedirect, false,
                    10546, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // Replaces the top comment, and sets it to null when the object has no positive
        // comment_id.
        this.comment = parseComment(commentObj);
    }

    public boolean hasSubItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10562,
                new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 10562, new Class[0], boolean.class)).booleanValue();
        }

        return subItems != null && subItems.size() > 0;
    }

    public boolean isPureArticle() {
        // Bit 0x20000 together with type 0 is a pure article, and together with type 1 a flagged
        // video.
        return (groupFlags & 0x20000) > 0 && articleType == 0;
    }

    public boolean isVideoFlagged() {
        return (groupFlags & 0x20000) > 0 && articleType == 1;
    }

    public String getCoverUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10560,
                new Class[0], String.class)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 10560,
                            new Class[0], String.class);
        }
        // The middle image is tried first, then the first image in imageList with a non-empty URL,
        // then the first large image; e.g. an empty middle image and a list whose second entry has
        // a URL returns that URL.
        String url;
        url = ImageInfo.getUrlFromImageInfo(middleImage, false);
        if (StringUtils.isEmpty(url)) {
            if (imageList != null && imageList.size() > 0) {
                for (ImageInfo info : imageList) {
                    url = ImageInfo.getUrlFromImageInfo(info, false);
                    if (!StringUtils.isEmpty(url)) {
                        break;
                    }
                }
            }
        }

        if (StringUtils.isEmpty(url)) {
            url = ImageInfo.getUrlFromImageInfo(largeImageList, false);
        }

        return url;
    }

    public void setImpressionTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect,
                false, 10561, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect,
                    false, 10561, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }

        // A timestamp of zero or less is ignored, keeping the current value.
        if (timestamp > 0) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("Article", "set impression : gid = " + mGroupId + ", iid =" +
                        " " + mItemId + ", aggr_type = " + mAggrType +
                        ", title = " + title + ", ts = " + timestamp);
            }

            this.mImpressionTimestamp = timestamp;
        }
    }

    public boolean isSpecialVideo() {
        // videoType comes only from parseVideoInfo.
        return videoType == 1;
    }

    public boolean hasBeenViewed() {
        // Either a read or an impression counts as viewed.
        return mReadTimestamp > 0 || mImpressionTimestamp > 0;
    }

    public boolean isRebacked() {
        return rebackFlag > 0;
    }

    public void parseExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10557,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10557,
                    new Class[0], void.class);
            return;
        }
        // Rebuilds fields from the text appendExtraData wrote; an empty extraData changes nothing.
        if (StringUtils.isEmpty(extraData)) {
            return;
        }

        try {
            JSONObject extraJson = new JSONObject(extraData);
            // Keys missing from the text read as empty strings, 0 or false, so they overwrite the
            // current values instead of keeping them.
            videoId = extraJson.optString("video_id");
            videoDuration = extraJson.optInt("video_duration");
            adVideoClickTrackUrl = extraJson.optString("ad_video_click_track_urls");
            adVideoClickTrackUrls = BaseAd.parseTrackUrlStr(adVideoClickTrackUrl);
            mImpressionTimestamp = extraJson.optLong("impression_timestamp");
            mediaName = extraJson.optString("media_name");
            isOriginal = extraJson.optBoolean("is_original");
            reason = extraJson.optString("reason");
            mUserLike = extraJson.optBoolean("user_like");
            mLikeCount = extraJson.optInt("like_count");
            mediaInfoJson = extraJson.optString("media_info");
            gallaryImageCount = extraJson.optInt("gallary_image_count");
            gallaryFlag = extraJson.optInt("gallary_flag");
            // mediaInfo and userInfo are rebuilt only from non-empty JSON text; otherwise the
            // current objects are kept even though their JSON text is now empty.
            if (!StringUtils.isEmpty(mediaInfoJson)) {
                JSONObject mediaObj = new JSONObject(mediaInfoJson);
                mediaInfo = MediaAccount.fromJson(mediaObj);
            }
            userInfoJson = extraJson.optString("user_info");
            if (!StringUtils.isEmpty(userInfoJson)) {
                JSONObject userObj = new JSONObject(userInfoJson);
                userInfo = UgcUser.extractFromUserInfoJson(userObj);
            }

            entityStyle = extraJson.optInt("entity_style");
            entityId = extraJson.optLong("entity_id");
            entityWord = extraJson.optString("entity_word");
            entityText = extraJson.optString("entity_text");
            entityMarkJson = extraJson.optString("entity_mark");
            tinyToutiaoUrl = extraJson.optString("tiny_toutiao_url");
            // entityMark is replaced only when entity_mark text is present, and a parse error
            // keeps the old ranges.
            if (entityMarkJson != null && entityMarkJson.length() > 0) {
                try {
                    JSONArray entityMakeJsonArray = new JSONArray(entityMarkJson);
                    this.entityMark = parseEntityMark(entityMakeJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            entityFollowed = extraJson.optInt("entity_followed");
            entityScheme = extraJson.optString("entity_scheme");
            concernId = extraJson.optLong("concern_id");

            commentsJson = extraJson.optString("comments");
            if (!StringUtils.isEmpty(commentsJson)) {
                try {
                    // parseComments sets commentsJson to the re-serialized array, so it may not
                    // match the stored text character for character.
                    parseComments(new JSONArray(commentsJson));
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            extraCommentsJson = extraJson.optString("zzcomment");
            if (!StringUtils.isEmpty(extraCommentsJson)) {
                try {
                    parseExtraComments(new JSONArray(extraCommentsJson));
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
            videoDetailInfo = extraJson.optString("video_detail_info");
            if (!StringUtils.isEmpty(videoDetailInfo)) {
                try {
                    JSONObject videoDetailInfoObj = new JSONObject(videoDetailInfo);
                    // largeImageList is not restored here, so the detail-image fallback inside
                    // parseVideoInfo uses whatever value is already in memory.
                    parseVideoInfo(videoDetailInfoObj);
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            wapHeaders = extraJson.optJSONObject("wap_headers");
            // An absent key reads as 1, so the flag comes back true unless 0 was stored.
            ignoreWebTransform = (extraJson.optInt("ignore_web_transform", 1) > 0) ? true : false;
            mediaUserId = extraJson.optLong("media_user_id", 0);

        } catch (JSONException e) {
            // A JSONException from the outer text or from the nested media or user text stops
            // parsing at that point, leaving the later fields unchanged.
            Logger.debug("Article", "exception in parseExtraData : " + e.toString());
        }
    }

    public void appendExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10558,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10558,
                    new Class[0], void.class);
            return;
        }

        // org.json's put removes a key whose value is null, so null strings are left out here and
        // read back as empty strings by parseExtraData.
        JSONObject extra = new JSONObject();
        try {
            extra.put("video_id", videoId);
            extra.put("video_duration", videoDuration);
            // Only the single click-track string is stored; parseExtraData rebuilds the list from
            // it.
            extra.put("ad_video_click_track_urls", adVideoClickTrackUrl);
            extra.put("impression_timestamp", mImpressionTimestamp);
            extra.put("media_name", mediaName);
            extra.put("reason", reason);
            extra.put("user_like", mUserLike);
            extra.put("like_count", mLikeCount);
            extra.put("comments", commentsJson);
            extra.put("zzcomment", extraCommentsJson);
            extra.put("media_info", mediaInfoJson);
            extra.put("user_info", userInfoJson);
            extra.put("gallary_image_count", gallaryImageCount);
            extra.put("gallary_flag", gallaryFlag);
            // Stored only when non-empty, so parseExtraData does not run parseVideoInfo for an
            // article without video detail.
            if (!StringUtils.isEmpty(videoDetailInfo)) {
                extra.put("video_detail_info", videoDetailInfo);
            }
            extra.put("entity_style", entityStyle);
            extra.put("entity_id", entityId);
            extra.put("entity_word", entityWord);
            extra.put("entity_text", entityText);
            extra.put("entity_mark", entityMarkJson);
            extra.put("entity_followed", entityFollowed);
            extra.put("entity_scheme", entityScheme);
            extra.put("concern_id", concernId);

            extra.put("is_original", isOriginal);
            extra.put("tiny_toutiao_url", tinyToutiaoUrl);
            extra.put("wap_headers", wapHeaders);
            // Stored as 1 or 0 to match the integer read in parseExtraData.
            extra.put("ignore_web_transform", (ignoreWebTransform ? 1 : 0));
            extra.put("media_user_id", mediaUserId);

            // extraData changes only when every put succeeds; a JSONException leaves the old text
            // in place.
            extraData = extra.toString();
        } catch (JSONException e) {
            Logger.debug("Article", "exception in appendExtraData : " + e.toString());
        }
    }

    public boolean hasVideoPreloading() {
        return videoPreloadingFlag > 0;
    }

    private void parseVideoInfo(JSONObject videoObject) {
        if (PatchProxy.isSupport(new Object[]{videoObject}, this, changeQuickRedirect, false,
                10542, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{videoObject}, this, changeQuickRedirect, false,
                            10542, new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (videoObject != null) {
            // The current videoId is kept when the object has no video_id key.
            videoId = videoObject.optString("video_id", videoId);
            directPlay = JsonUtils.optBoolean(videoObject, "direct_play", false);
            showPgcSubscribe = JsonUtils.optBoolean(videoObject, "show_pgc_subscribe", false);
            videoWatchCount = videoObject.optInt("video_watch_count");
            videoSubjectId = videoObject.optLong("video_subject_id");
            videoType = videoObject.optInt("video_type");
            // A parse error keeps the previous detailVideoImage; a missing key can make it null.
            try {
                detailVideoImage = ImageInfo.fromJson(videoObject.optJSONObject("detail_video_large_image"),
                        true);
            } catch (Exception e) {
            }

            // When there is no usable detail image, the first large image is used instead, so
            // hasDetailVideo can still pass.
            if (detailVideoImage == null && largeImageList != null) {
                detailVideoImage = largeImageList;
            }

            videoPreloadingFlag = videoObject
                    .optInt("video_preloading_flag");
        }
    }

    public long getMediaUserId() {
        // The first nonzero id wins, in this order: mediaUserId, mediaInfo.userId,
        // userInfo.user_id, mediaInfo.mediaId; e.g. mediaUserId 0 with mediaInfo.userId 0 and
        // userInfo.user_id 42 returns 42, and 0 means none was known.
        if (mediaUserId != 0) {
            return mediaUserId;
        } else if (mediaInfo != null && mediaInfo.userId != 0) {
            return mediaInfo.userId;
        } else if (userInfo != null && userInfo.user_id != 0) {
            return userInfo.user_id;
        } else if (mediaInfo != null && mediaInfo.mediaId != 0) {
            return mediaInfo.mediaId;
        }
        return 0;
    }

    public Pair<String, Long> getVideoPlayInfo() {
        return videoPlayInfo;
    }


    /*
     * Names that the feed cells and detail pages use for values this class already holds.
     */
    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * Live videos are the special video type.
     */
    public boolean isLiveVideo() {
        return isSpecialVideo();
    }

    public boolean isSpecialFlag() {
        // Reads bit 0x8000 of groupFlags.
        return hasFlag8000();
    }

    public long getUserId() {
        // Same result as getAuthorId, through the getMediaUserId order.
        return getMediaUserId();
    }

    public long getAuthorId() {
        return getMediaUserId();
    }

    public boolean supportsComment() {
        return !mBanComment;
    }

    public void setSubscribed(boolean subscribed) {
        // Does nothing when there is no media info or no entry item.
        if (mediaInfo != null && mediaInfo.entryItem != null) {
            mediaInfo.entryItem.setSubscribed(subscribed);
        }
    }

    public void setSubscribe(boolean subscribe) {
        setSubscribed(subscribe);
    }

    public boolean needsRefresh() {
        // Passes the current wall-clock time in milliseconds to BaseItem.needRefreshStats.
        return needRefreshStats(System.currentTimeMillis());
    }

    /**
     * A native article whose detail is not loaded yet.
     */
    public boolean needPreloadDetail() {
        return isNotShown();
    }

    /**
     * A web article shown through the transcoded page (it has a transcode head text).
     */
    public boolean isTranscoded() {
        return isTcHeader();
    }

    public boolean isTranscodeOff() {
        // True by default, since ignoreWebTransform starts true.
        return ignoreWebTransform;
    }

    public boolean isPreloadEnabled() {
        return hasVideoPreloading();
    }

    public boolean isCollected() {
        // Reads BaseItem's repin state.
        return mUserRepin;
    }

    public Pair<String, Long> getVideoUrlCache() {
        return getVideoPlayInfo();
    }

    public ImageInfo getThumbImage() {
        return middleImage;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public boolean hasArticleUrl() {
        return !StringUtils.isEmpty(articleUrl);
    }

    public int getAggrType() {
        return mAggrType;
    }

    public boolean hasUserSource() {
        // Non-null only after user_info was parsed by extractFields, parseField or parseExtraData,
        // or after copyFrom brought it over.
        return userInfo != null;
    }
}
