/*
 * Holds one feed cell, which may be an article, an ad, a Wenda entry, a Huoshan card or a UGC
 * video, together with its display flags, ad tracking data and a JSON string, extraData, that
 * collects the parsed values. The static extract* methods fill a CellRef from a JSON object:
 * extractOther and extractAd pick the right extractor from cellType or the ad type, and smaller
 * helpers parse icons, filter words, stick state and layout while merging each value into
 * extraData through the putExtra* methods. The fromDb flag decides whether nested values arrive as
 * embedded JSON or as strings holding JSON, and whether fetch and expiry times come from the input
 * or are reset. The instance methods then answer layout and identity questions from cellType,
 * cellFlag, videoStyle and the attached article. Many methods first ask PatchProxy whether a
 * replacement is registered under their numeric index and, if so, return the dispatched result
 * instead of running their body.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionConfig;
import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.track.AdTrackFactory;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.ActionDesc;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.utils.debug.LocalTestUtils;
import com.ss.android.article.common.entity.wenda.WendaEntity;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.model.TextLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRef implements ImpressionConfig {
    /**
     * Shared by all PatchProxy checks in this class: static methods pass null as the target and
     * instance methods pass this.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Searched linearly by isHiddenCellType, so unlike validCellTypes its order carries no meaning
     * and it does not need to be sorted.
     */
    public static int[] hiddenCellTypes = {0, 3, 9, 10, 1, 32, 48, 49};
    // Kept sorted: looked up with Arrays.binarySearch
    public static int[] validCellTypes = {10, 16, 30, 36, 43, 44, 48, 49};
    /**
     * Built from validCellTypes during static initialisation, which runs in textual order, so the
     * array must stay declared above this line. With the current values it is
     * "10,16,30,36,43,44,48,49". It is not rebuilt if validCellTypes is reassigned later.
     */
    public static String validCellTypesString = joinIntArray(validCellTypes);
    public int sourceIconStyle;
    public String source;
    public String subTitle;
    public String reason;
    public String recommendUrl;
    public String sourceDesc;
    public String sourceDescOpenUrl;
    public List<ActionDesc> actionList;
    public boolean isSubscribe;
    public String verifiedContent;
    public int userVerified;
    public int readCount;
    public boolean extraFlag;
    public long extraTimestamp;
    public boolean extraState;
    /**
     * These four ad objects are set by extractAppAd, extractActionAd, extractFormAd and
     * extractLbsAd respectively. hasAd checks the first three but not lbsAd.
     */
    public VideoAd adCell;
    public CallActionAd actionAd;
    public ArticleAd formAd;
    public ShopAd lbsAd;
    public WendaEntity wendaEntity;
    /**
     * Built by AdTrackFactory.createClickTrack from the app or action ad just parsed. The form and
     * shop ad extractors do not set it.
     */
    public com.ss.android.ad.track.AdTrackInfo adData;
    public boolean iconFlag;
    public ImageInfo sourceIcon;
    public ImageInfo sourceIconNight;
    public com.ss.android.article.base.feature.feed.model.FeedItemData feedCell;
    public String infoDesc;
    public boolean infoFlag;
    /**
     * The kept* values are carried across by copyFrom only when the source has a positive number
     * or a non-null string, so a refresh without them does not wipe what the destination already
     * held.
     */
    public long keptTime;
    public long keptDuration;
    public String keptText;
    public long keptStamp;
    public long keptCount;
    public String keptExtra;
    public UGCVideoEntity ugcVideo;
    public HuoshanCardEntity huoshanCard;
    public int sharedType;
    public int adType;
    public List<String> statUrls;
    public String slotId;
    /**
     * JSON text that each extractor and putExtra* call rewrites as a whole: the string is parsed,
     * keys are set and the result is serialised back. It must stay a valid JSON object, or later
     * putExtra* writes are logged and dropped.
     */
    public String extraData;
    public long itemId;
    public int itemState;
    public long itemTime;
    public JSONObject logPb;
    public long cellTime;
    public String logExtra;
    public String actionExtra;
    public long readTimeStamp;
    public boolean readFlag;
    public boolean readMarked;
    public boolean isStick;
    public int stickStyle;
    public String stickLabel;
    public int gallaryStyle;
    public String sourceOpenUrl;
    public String sourceAvatar;
    /**
     * Final and cleared in place by the filter-word parsers rather than replaced, so anyone
     * holding a reference to this list sees the new contents.
     */
    public final List<FilterWord> filterWords = new ArrayList();
    public boolean showDislike = false;
    /**
     * A value of -1 means the input had no video_style. isVideoTypeStyle and isVideoCard compare
     * it against concrete styles, so -1 matches none of them.
     */
    public int videoStyle = -1;
    /**
     * Bitmask tested by the show*, has* and is* accessors below. extractCellLayout and
     * extractCommonFields replace it with cell_flag from the input, falling back to this same 267.
     */
    public int cellFlag = 267;
    public int cellLayoutStyle = 1;
    public int cellIndex = -1;
    public int videoChannelAdType = 0;
    /**
     * expireSeconds and adFetchTime are both in seconds, because the fetch time is taken as
     * currentTimeMillis / 1000. refreshExpireState combines them to set adHasExpire.
     */
    public long expireSeconds = 0;
    public long adFetchTime = 0;
    public boolean adHasExpire = false;
    public boolean shownFlag = false;
    public boolean handledFlag = false;
    public String extraKey = "";
    public String extraValue = "";
    /**
     * Chooses the extractor in extractOther, the key in getCellKey and the id in getCellId. In
     * this class only the constructors assign it.
     */
    public int cellType;
    public FeedItemData itemRef;
    /**
     * Identity used by equals and hashCode. Extractors build it per type: group-adId-listKey for
     * articles, the group id alone for standalone ads (an empty string when that id is not
     * positive), and id-listKey for Wenda, Huoshan and UGC cells.
     */
    public String cellKey;
    public Article article;
    public String listKey;
    public List<CellRef> subCells;
    public List<CategoryItem> linkedItems;
    public List<MediaAccount> tagItems;
    public List<SpipeUser> followUsers;
    public long behotTime;
    public long userRepinTime;
    public int tipFlags;
    public long groupId;
    public String adLabel;
    public List<String> adTrackUrls;
    public String adTrackSource;
    public List<String> adClickTrackUrls;
    public String adClickTrackKey;
    public int[] titleHighlights;
    public int[] abstractHighlights;
    public long adExtraLong;
    public String label;
    public int labelStyle;
    public long adId;
    public ArticleAd adInfo;
    public String adTitle;
    public List<String> impressionTrackUrls;
    public List<String> trackUrls;
    public boolean fromDetail;
    public String categoryKey;
    public String url;
    public String schemaUrl;
    public String sourceText;
    public String sourceAuthInfo;
    public TextLink sourceLabel;
    public String commentInfo;
    public BaseItem baseItem;
    public UGCVideoEntity ugcVideoEntity;
    public Object info;
    public long feedItemId;
    public long statValue;
    public int type;
    public int typeCode;
    public int itemType;
    public int feedType;
    public int flags;
    public int rankIndex;
    public int clickCount;
    public int reservedInt;
    public long cursor;
    public long disabledTime;
    public long lastUpdateTime;
    public long timeOffset;
    public long readDate;
    public String readHeadText;
    public long pushDate;
    public long pushCount;
    public String pushHeadText;
    public boolean isDateDivider;
    public long lastReadId;
    public String lastReadLabel;
    public boolean lastReadClickable;
    public boolean lastReadRefreshable;
    public boolean hidden;
    public boolean removed;
    public boolean dislike;
    public boolean userDislike;
    public boolean rebind;
    public boolean outOfDate;
    public boolean showRefresh;
    public boolean iconHidden;
    public boolean unusedFlagR;
    public boolean hideDivider;
    public boolean hideTopDivider;
    public boolean hideBottomDivider;
    public boolean hideFooter;

    /**
     * Starts every list empty and both keys as empty strings, so a fresh cell can be compared and
     * appended to before any extractor runs.
     */
    public CellRef(int type) {
        this.cellType = type;
        this.itemRef = null;
        this.cellKey = "";
        this.article = null;
        this.listKey = "";
        this.subCells = new ArrayList();
        this.linkedItems = new ArrayList();
        this.tagItems = new ArrayList();
        this.followUsers = new ArrayList();
    }

    /**
     * Delegates to CellRef(int) first, so the lists exist before the list key and behot time are
     * applied.
     */
    public CellRef(int type, String listKey, long behotTime) {
        this(type);
        this.listKey = listKey;
        this.behotTime = behotTime;
    }

    /**
     * Builds a type 0 cell straight from an Article without delegating to CellRef(int), so
     * subCells, linkedItems, tagItems and followUsers stay null here; hasSubCells checks for that
     * null. The key joins group id, ad id and list key: group 123, ad id 0 and list "news" give
     * "123-0-news". The article argument must be non-null.
     */
    public CellRef(String listKey, long behotTime, Article article) {
        this.cellType = 0;
        this.listKey = listKey;
        this.behotTime = behotTime;
        this.userRepinTime = article.mUserRepinTime;
        this.cellKey = article.mGroupId + "-" + article.adId + "-" + listKey;
        this.article = article;
        Article.AdInfo adInfo = article.adExtra;
        // Ad fields are copied only when the article carries ad info. Both groupId and adId take
        // the ad's id, which is the same mapping extractArticle applies after parsing.
        if (adInfo != null) {
            this.tipFlags = adInfo.tip;
            this.groupId = adInfo.adId;
            this.adId = adInfo.adId;
            this.adLabel = adInfo.adLabel;
            this.adTrackUrls = adInfo.adTrackUrls;
            this.adTrackSource = adInfo.adTrackUrl;
            this.adClickTrackUrls = adInfo.adClickTrackUrls;
            this.adClickTrackKey = adInfo.adClickTrackUrl;
            this.titleHighlights = adInfo.highlightTitle;
            this.abstractHighlights = adInfo.highlightAbstract;
            this.adExtraLong = adInfo.goDetailCount;
            this.label = adInfo.label;
            this.labelStyle = adInfo.labelStyle;
        }
    }

    /**
     * Boxes each int so that TextUtils.join can call toString on it, giving a comma list: {10, 16}
     * becomes "10,16". Null or empty input gives "".
     */
    public static String joinIntArray(int[] arrays) {
        if (PatchProxy.isSupport(new Object[]{arrays}, null, patchRedirect, true, 10630, new Class[]{int[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{arrays}, null, patchRedirect, true, 10630, new Class[]{int[].class}, String.class);
        } else if (arrays == null || arrays.length == 0) {
            return "";
        } else {
            int length = arrays.length;
            Integer[] boxed = new Integer[length];
            for (int i = 0; i < length; i++) {
                boxed[i] = arrays[i];
            }
            return TextUtils.join(",", boxed);
        }
    }

    /**
     * Copies display, ad and tracking fields from one cell onto another, doing nothing for a
     * self-copy or a null argument. Lists, arrays and objects are assigned by reference, so both
     * cells share them afterwards. cellType, cellKey, article and the filterWords list of dest are
     * left as they were.
     */
    public static void copyFrom(CellRef dest, CellRef src) {
        if (dest == src || dest == null || src == null) {
            return;
        }
        dest.behotTime = src.behotTime;
        dest.tipFlags = src.tipFlags;
        dest.groupId = src.groupId;
        dest.adId = src.adId;
        dest.adLabel = src.adLabel;
        dest.adTrackUrls = src.adTrackUrls;
        dest.adTrackSource = src.adTrackSource;
        dest.adClickTrackUrls = src.adClickTrackUrls;
        dest.adClickTrackKey = src.adClickTrackKey;
        dest.titleHighlights = src.titleHighlights;
        dest.abstractHighlights = src.abstractHighlights;
        dest.adExtraLong = src.adExtraLong;
        dest.label = src.label;
        dest.labelStyle = src.labelStyle;
        dest.logExtra = src.logExtra;
        dest.actionExtra = src.actionExtra;
        dest.adType = src.adType;
        dest.slotId = src.slotId;
        dest.actionAd = src.actionAd;
        dest.extraData = src.extraData;
        dest.feedCell = src.feedCell;
        dest.videoStyle = src.videoStyle;
        dest.feedType = src.feedType;
        dest.cellFlag = src.cellFlag;
        dest.sourceIcon = src.sourceIcon;
        dest.sourceIconNight = src.sourceIconNight;
        dest.isStick = src.isStick;
        dest.itemState = src.itemState;
        dest.itemTime = src.itemTime;
        dest.stickLabel = src.stickLabel;
        dest.stickStyle = src.stickStyle;
        dest.gallaryStyle = src.gallaryStyle;
        dest.statUrls = src.statUrls;
        dest.sourceAvatar = src.sourceAvatar;
        dest.sourceOpenUrl = src.sourceOpenUrl;
        dest.reason = src.reason;
        dest.recommendUrl = src.recommendUrl;
        dest.source = src.source;
        dest.sourceDesc = src.sourceDesc;
        dest.sourceDescOpenUrl = src.sourceDescOpenUrl;
        dest.subTitle = src.subTitle;
        dest.actionList = src.actionList;
        dest.sourceIconStyle = src.sourceIconStyle;
        dest.sharedType = src.sharedType;
        dest.videoChannelAdType = src.videoChannelAdType;
        dest.logPb = src.logPb;
        // For example, src.keptCount 0 with dest.keptCount 5 leaves dest at 5, while src.keptCount
        // 7 overwrites it.
        if (src.keptTime > 0) {
            dest.keptTime = src.keptTime;
        }
        if (src.keptDuration > 0) {
            dest.keptDuration = src.keptDuration;
        }
        if (src.keptStamp > 0) {
            dest.keptStamp = src.keptStamp;
        }
        if (src.keptCount > 0) {
            dest.keptCount = src.keptCount;
        }
        if (src.keptText != null) {
            dest.keptText = src.keptText;
        }
        if (src.keptExtra != null) {
            dest.keptExtra = src.keptExtra;
        }
    }

    /**
     * Read-modify-write of extraData: an empty string starts a new object, otherwise the stored
     * JSON is parsed. The key is then set, replacing any old value, and the whole object is
     * serialised back. A null ref or an empty key does nothing. If extraData is not valid JSON,
     * the exception is logged, extraData stays unchanged and the value is lost. For example,
     * extraData {"a":1} with key "b" and value 2 ends up holding both a:1 and b:2.
     */
    public static void putExtraInt(CellRef ref, String key, int val) {
        if (PatchProxy.isSupport(new Object[]{ref, key, new Integer(val)}, null, patchRedirect, true, 10614, new Class[]{CellRef.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, key, new Integer(val)}, null, patchRedirect, true, 10614, new Class[]{CellRef.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (ref != null && !StringUtils.isEmpty(key)) {
            String old = ref.extraData;
            try {
                JSONObject extra = !StringUtils.isEmpty(old) ? new JSONObject(old) : null;
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put(key, val);
                ref.extraData = extra.toString();
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
            }
        }
    }

    /**
     * Works the same way as putExtraInt but with a long value. The filter-word helper uses it for
     * expire_seconds and ad_fetch_time.
     */
    public static void putExtraLong(CellRef ref, String key, long val) {
        if (PatchProxy.isSupport(new Object[]{ref, key, new Long(val)}, null, patchRedirect, true, 10616, new Class[]{CellRef.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, key, new Long(val)}, null, patchRedirect, true, 10616, new Class[]{CellRef.class, String.class, Long.TYPE}, Void.TYPE);
        } else if (ref != null && !StringUtils.isEmpty(key)) {
            String old = ref.extraData;
            try {
                JSONObject extra = !StringUtils.isEmpty(old) ? new JSONObject(old) : null;
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put(key, val);
                ref.extraData = extra.toString();
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
            }
        }
    }

    /**
     * Unlike the other putExtra* methods, this one also ignores a null value, so a null string
     * never removes an existing key. Callers use it to nest whole JSON documents as text, such as
     * the ad payload under "ad_data" or an icon object.
     */
    public static void putExtraString(CellRef ref, String key, String val) {
        if (PatchProxy.isSupport(new Object[]{ref, key, val}, null, patchRedirect, true, 10611, new Class[]{CellRef.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, key, val}, null, patchRedirect, true, 10611, new Class[]{CellRef.class, String.class, String.class}, Void.TYPE);
        } else if (ref != null && !StringUtils.isEmpty(key) && val != null) {
            String json = ref.extraData;
            try {
                JSONObject extra = !StringUtils.isEmpty(json) ? new JSONObject(json) : null;
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put(key, val);
                ref.extraData = extra.toString();
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
            }
        }
    }

    /**
     * Stores a JSON boolean, while extractFilterWords writes show_dislike through putExtraString
     * as the text "true" or "false". The two flags therefore differ in JSON type inside extraData.
     */
    public static void putExtraBoolean(CellRef ref, String key, boolean val) {
        if (PatchProxy.isSupport(new Object[]{ref, key, new Byte(val ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10615, new Class[]{CellRef.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, key, new Byte(val ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10615, new Class[]{CellRef.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (ref != null && !StringUtils.isEmpty(key)) {
            String old = ref.extraData;
            try {
                JSONObject extra = !StringUtils.isEmpty(old) ? new JSONObject(old) : null;
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put(key, val);
                ref.extraData = extra.toString();
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
            }
        }
    }

    /**
     * Sets a key on an extra object the caller is still building, instead of reparsing extraData.
     * Null values are skipped, so an absent field leaves any earlier value in extra. JSON errors
     * are printed and swallowed.
     */
    private static <T> void putJsonValue(CellRef ref, JSONObject extra, String key, T val) {
        if (PatchProxy.isSupport(new Object[]{ref, extra, key, val}, null, patchRedirect, true, 10612, new Class[]{CellRef.class, JSONObject.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, extra, key, val}, null, patchRedirect, true, 10612, new Class[]{CellRef.class, JSONObject.class, String.class, Object.class}, Void.TYPE);
        } else if (val != null) {
            try {
                extra.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no filter object, every field is written. Otherwise only the keys that the filter
     * object contains are written, so fields missing from the input keep whatever extra already
     * held.
     */
    public static void putCellFields(CellRef ref, JSONObject extra, JSONObject arrayObj) {
        if (PatchProxy.isSupport(new Object[]{ref, extra, arrayObj}, null, patchRedirect, true, 10606, new Class[]{CellRef.class, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, extra, arrayObj}, null, patchRedirect, true, 10606, new Class[]{CellRef.class, JSONObject.class, JSONObject.class}, Void.TYPE);
        } else if (extra != null) {
            try {
                if (arrayObj == null || arrayObj.has("reason")) {
                    extra.put("reason", ref.reason);
                }
                if (arrayObj == null || arrayObj.has("recommend_url")) {
                    extra.put("recommend_url", ref.recommendUrl);
                }
                if (arrayObj == null || arrayObj.has("source")) {
                    extra.put("source", ref.source);
                }
                if (arrayObj == null || arrayObj.has("is_subscribe")) {
                    extra.put("is_subscribe", ref.isSubscribe);
                }
                if (arrayObj == null || arrayObj.has("source_desc")) {
                    extra.put("source_desc", ref.sourceDesc);
                }
                if (arrayObj == null || arrayObj.has("source_desc_open_url")) {
                    extra.put("source_desc_open_url", ref.sourceDescOpenUrl);
                }
                if (arrayObj == null || arrayObj.has("sub_title")) {
                    extra.put("sub_title", ref.subTitle);
                }
                if (arrayObj == null || arrayObj.has("action_list")) {
                    // The parsed ActionDesc list is converted back with JsonUtils.toJson rather
                    // than copying the raw input array.
                    extra.put("action_list", JsonUtils.toJson(ref.actionList));
                }
                if (arrayObj == null || arrayObj.has("source_icon_style")) {
                    extra.put("source_icon_style", ref.sourceIconStyle);
                }
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
            }
        }
    }

    /**
     * Relies on validCellTypes being sorted ascending. For example, 36 is found at index 3 and
     * gives true, while 20 yields a negative insertion point and gives false. Adding an
     * out-of-order value would make some lookups miss it.
     */
    public static boolean isValidCellType(int cellType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cellType)}, null, patchRedirect, true, 10597, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(cellType)}, null, patchRedirect, true, 10597, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (Arrays.binarySearch(validCellTypes, cellType) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Fills a type 0 cell from a stored row. It parses the Article, extracts the common fields
     * with fromDb true and copies the ad info. If the row has an ad_data string, the embedded ad
     * is parsed too. Any exception is logged and makes the result false. The return value of the
     * nested extractAd is ignored, so a rejected embedded ad still yields true.
     */
    public static boolean extractArticle(CellRef ref, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject}, null, patchRedirect, true, 10573, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject}, null, patchRedirect, true, 10573, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            if (ref.cellType != 0) {
                return false;
            }
            try {
                Article article = JsonUtils.parseObject(jsonObject, Article.class);
                if (article == null) {
                    return false;
                }
                ref.article = article;
                // Must follow the ref.article assignment, because extractCommonFields reads
                // ref.article when it handles ad_button.
                extractCommonFields(ref, jsonObject, true);
                // Subscription state from the row is pushed into the media entry only when it is
                // true; a false value leaves the entry as parsed.
                if (ref.isSubscribe && ref.article.mediaInfo != null && ref.article.mediaInfo.entryItem != null) {
                    ref.article.mediaInfo.entryItem.setSubscribed(ref.isSubscribe);
                }
                ref.cellKey = article.mGroupId + "-" + article.adExtra.adId + "-" + ref.listKey;
                ref.userRepinTime = article.mUserRepinTime;
                Article.AdInfo adInfo = article.adExtra;
                if (adInfo != null) {
                    ref.tipFlags = adInfo.tip;
                    ref.groupId = adInfo.adId;
                    ref.adId = adInfo.adId;
                    ref.adLabel = adInfo.adLabel;
                    ref.adTrackUrls = adInfo.adTrackUrls;
                    ref.adTrackSource = adInfo.adTrackUrl;
                    ref.adClickTrackUrls = adInfo.adClickTrackUrls;
                    ref.adClickTrackKey = adInfo.adClickTrackUrl;
                    ref.titleHighlights = adInfo.highlightTitle;
                    ref.abstractHighlights = adInfo.highlightAbstract;
                    ref.adExtraLong = adInfo.goDetailCount;
                    ref.label = adInfo.label;
                    ref.labelStyle = adInfo.labelStyle;
                }
                String adDataStr = jsonObject.optString("ad_data");
                if (StringUtils.isEmpty(adDataStr)) {
                    return true;
                }
                String logExtra = jsonObject.optString("log_extra");
                // The ad payload is stored as text, so it is parsed here and given the outer
                // log_extra. extractAd then chooses the app, action or form extractor by the
                // payload's type.
                JSONObject adDataObj = new JSONObject(adDataStr);
                adDataObj.put("log_extra", logExtra);
                extractAd(ref, adDataObj, true);
                return true;
            } catch (Exception exp) {
                Logger.warn("CellRef", "exception in extractArticle : " + exp.toString(), exp);
                return false;
            }
        }
    }

    /**
     * Parses the shared display and ad fields of a cell and mirrors each one it finds into a
     * working copy of extraData, which is written back once at the end. fromDb selects the input
     * shape: true expects source icons as embedded objects and filter_words as an array, while
     * false expects both as JSON strings. With fromDb true, the fetch time also becomes now and
     * adHasExpire becomes false.
     */
    public static boolean extractCommonFields(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10596, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10596, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            String old = ref.extraData;
            JSONObject extra;
            try {
                // A corrupt extraData is discarded here and replaced by an empty object, so this
                // method, unlike the putExtra* helpers, still records the new fields.
                extra = !StringUtils.isEmpty(old) ? new JSONObject(old) : null;
                if (extra == null) {
                    extra = new JSONObject();
                }
            } catch (JSONException e) {
                Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
                extra = new JSONObject();
            }
            // Icons are cleared first, so a row without source_icon or source_icon_night leaves
            // them null instead of keeping earlier values. A parse error ends only the icon step,
            // and the day icon may already be set when the night icon fails.
            ref.sourceIcon = null;
            ref.sourceIconNight = null;
            try {
                if (jsonObject.has("source_icon")) {
                    JSONObject iconObj;
                    if (fromDb) {
                        iconObj = jsonObject.getJSONObject("source_icon");
                    } else {
                        iconObj = new JSONObject(jsonObject.optString("source_icon"));
                    }
                    ref.sourceIcon = ImageInfo.fromJson(iconObj, false);
                    putJsonValue(ref, extra, "source_icon", iconObj.toString());
                }
                if (jsonObject.has("source_icon_night")) {
                    JSONObject iconObj;
                    if (fromDb) {
                        iconObj = jsonObject.getJSONObject("source_icon_night");
                    } else {
                        iconObj = new JSONObject(jsonObject.optString("source_icon_night"));
                    }
                    ref.sourceIconNight = ImageInfo.fromJson(iconObj, false);
                    putJsonValue(ref, extra, "source_icon_night", iconObj.toString());
                }
            } catch (JSONException e) {
                Logger.error("CellRef", "exception in extractSourceIcon : " + e.toString());
            }
            if (jsonObject.has("source_open_url")) {
                ref.sourceOpenUrl = jsonObject.optString("source_open_url");
                putJsonValue(ref, extra, "source_open_url", ref.sourceOpenUrl);
            }
            if (jsonObject.has("source_avatar")) {
                ref.sourceAvatar = jsonObject.optString("source_avatar");
                putJsonValue(ref, extra, "source_avatar", ref.sourceAvatar);
            }
            try {
                // show_dislike defaults to true when it is absent, so only an explicit false turns
                // it off. A negative expire_seconds is clamped to 0, which refreshExpireState
                // treats as never expiring.
                ref.showDislike = !jsonObject.has("show_dislike") || jsonObject.optBoolean("show_dislike");
                ref.adFetchTime = fromDb ? System.currentTimeMillis() / 1000 : jsonObject.optLong("ad_fetch_time");
                ref.expireSeconds = jsonObject.optLong("expire_seconds") > 0 ? jsonObject.optLong("expire_seconds") : 0;
                // For example, a network payload with ad_has_expire 1 gives true, while any stored
                // row gives false.
                ref.adHasExpire = (fromDb || jsonObject.optInt("ad_has_expire") <= 0) ? false : true;
                putJsonValue(ref, extra, "show_dislike", String.valueOf(ref.showDislike));
                putJsonValue(ref, extra, "expire_seconds", Long.valueOf(ref.expireSeconds));
                putJsonValue(ref, extra, "ad_fetch_time", Long.valueOf(ref.adFetchTime));
                putJsonValue(ref, extra, "ad_has_expire", Integer.valueOf(ref.adHasExpire ? 1 : 0));
                JSONArray array = null;
                if (!fromDb) {
                    String filterWords = jsonObject.optString("filter_words");
                    if (!StringUtils.isEmpty(filterWords)) {
                        array = new JSONArray(filterWords);
                    }
                } else {
                    array = jsonObject.optJSONArray("filter_words");
                }
                // The list is cleared only when filter_words was present, so a row without it
                // keeps the old words. An empty array does clear the list here, unlike
                // extractFilterWords, which needs at least one entry. Entries lacking an id or a
                // name are dropped: [{id:"1",name:"a"},{id:"",name:"b"}] yields one FilterWord,
                // although extra keeps the full array.
                if (array != null) {
                    ref.filterWords.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject subObj = array.optJSONObject(i);
                        if (subObj != null) {
                            String id = subObj.optString("id");
                            String filterWord = subObj.optString("name");
                            boolean isSelected = subObj.optBoolean("is_selected");
                            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(filterWord)) {
                                ref.filterWords.add(new FilterWord(id, filterWord, isSelected));
                            }
                        }
                    }
                    putJsonValue(ref, extra, "filter_words", array.toString());
                }
            } catch (Exception e) {
                Logger.warn("CellRef", "exception in extractFilterWords : " + e.toString(), e);
            }
            // is_stick, video_style, stick_style, stick_label and gallary_style fall back to
            // false, -1, -1, "" and 0 when absent, so values from an earlier parse never survive.
            // By contrast, tip and most ad keys below are overwritten only when present.
            if (jsonObject.has("is_stick")) {
                ref.isStick = jsonObject.optBoolean("is_stick");
                putJsonValue(ref, extra, "is_stick", Boolean.valueOf(ref.isStick));
            } else {
                ref.isStick = false;
            }
            if (jsonObject.has("video_style")) {
                ref.videoStyle = jsonObject.optInt("video_style");
                putJsonValue(ref, extra, "video_style", Integer.valueOf(ref.videoStyle));
            } else {
                ref.videoStyle = -1;
            }
            // ArticleCardHolder reads the video style as feedType (the card's style 3-9 or 12).
            ref.feedType = ref.videoStyle;
            if (jsonObject.has("stick_style")) {
                ref.stickStyle = jsonObject.optInt("stick_style");
                putJsonValue(ref, extra, "stick_style", Integer.valueOf(ref.stickStyle));
            } else {
                ref.stickStyle = -1;
            }
            if (jsonObject.has("stick_label")) {
                ref.stickLabel = jsonObject.optString("stick_label", "");
                putJsonValue(ref, extra, "stick_label", ref.stickLabel);
            } else {
                ref.stickLabel = "";
            }
            if (jsonObject.has("gallary_style")) {
                ref.gallaryStyle = jsonObject.optInt("gallary_style", 0);
                putJsonValue(ref, extra, "gallary_style", Integer.valueOf(ref.gallaryStyle));
            } else {
                ref.gallaryStyle = 0;
            }
            if (jsonObject.has("tip")) {
                ref.tipFlags = jsonObject.optInt("tip");
                putJsonValue(ref, extra, "tip", Integer.valueOf(ref.tipFlags));
            }
            // These text and count fields are always overwritten, with an empty string or zero
            // when missing. putCellFields then mirrors only the keys the input actually carried.
            ref.reason = jsonObject.optString("reason");
            ref.recommendUrl = jsonObject.optString("recommend_url");
            ref.source = jsonObject.optString("source");
            ref.sourceDesc = jsonObject.optString("source_desc");
            ref.sourceDescOpenUrl = jsonObject.optString("source_desc_open_url");
            ref.subTitle = jsonObject.optString("sub_title");
            ref.actionList = JsonUtils.parseList(jsonObject.optJSONArray("action_list"), ActionDesc.class);
            ref.sourceIconStyle = jsonObject.optInt("source_icon_style");
            ref.isSubscribe = jsonObject.optBoolean("is_subscribe", false);
            ref.verifiedContent = jsonObject.optString("verified_content");
            ref.userVerified = jsonObject.optInt("user_verified");
            ref.readCount = jsonObject.optInt("read_count");
            putCellFields(ref, extra, jsonObject);
            // Test and debug builds may force cell flag and layout from app data
            if ((LocalTestUtils.isLocalTest() || Logger.isDebugEnabled()) && AppData.getInstance().getLaunchCount() > 0) {
                ref.cellFlag = AppData.getInstance().getLaunchCount();
                ref.cellLayoutStyle = AppData.getInstance().getDisplayLevel();
            } else {
                ref.cellFlag = jsonObject.optInt("cell_flag", 267);
                ref.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
            }
            // When fromDb is false, these two keys are not added to extra, though any copies
            // already stored there remain.
            if (fromDb) {
                putJsonValue(ref, extra, "cell_flag", Integer.valueOf(ref.cellFlag));
                putJsonValue(ref, extra, "cell_layout_style", Integer.valueOf(ref.cellLayoutStyle));
            }
            if (jsonObject.has("log_extra")) {
                ref.logExtra = jsonObject.optString("log_extra");
                putJsonValue(ref, extra, "log_extra", ref.logExtra);
            }
            if (jsonObject.has("action_extra")) {
                ref.actionExtra = jsonObject.optString("action_extra");
                putJsonValue(ref, extra, "action_extra", ref.actionExtra);
            }
            if (jsonObject.has("info_desc")) {
                ref.infoDesc = jsonObject.optString("info_desc");
                putJsonValue(ref, extra, "info_desc", ref.infoDesc);
            }
            // The ad button is built only for cells that already have an article. Its id falls
            // back to the article's ad id when the article has ad info, and to groupId only when
            // it has none and groupId is positive. For example, mId 0, adExtra present with adId 0
            // and groupId 77 leaves mId at 0. An empty log extra is taken from ref.logExtra, which
            // is parsed just above.
            if (ref.article != null && jsonObject.has("ad_button")) {
                JSONObject jsonAdButton = jsonObject.optJSONObject("ad_button");
                FormActionData baseAd = new FormActionData(1);
                baseAd.extractFields(jsonAdButton);
                if (baseAd.mId <= 0 && ref.article.adExtra != null) {
                    baseAd.mId = ref.article.adExtra.adId;
                } else if (baseAd.mId <= 0 && ref.groupId > 0) {
                    baseAd.mId = ref.groupId;
                }
                if (StringUtils.isEmpty(baseAd.mLogExtra)) {
                    baseAd.mLogExtra = ref.logExtra;
                }
                ref.article.baseAd = baseAd;
                putJsonValue(ref, extra, "ad_button", jsonAdButton);
            }
            if (jsonObject.has("label")) {
                ref.label = jsonObject.optString("label");
                putJsonValue(ref, extra, "label", ref.label);
            }
            if (jsonObject.has("label_style")) {
                ref.labelStyle = jsonObject.optInt("label_style");
                putJsonValue(ref, extra, "label_style", Integer.valueOf(ref.labelStyle));
            }
            if (jsonObject.has("ad_label")) {
                ref.adLabel = jsonObject.optString("ad_label");
                putJsonValue(ref, extra, "ad_label", ref.adLabel);
            }
            if (jsonObject.has("ad_track_url")) {
                String trackUrlStr = jsonObject.optString("ad_track_url");
                ref.adTrackUrls = BaseAd.parseTrackUrlStr(trackUrlStr);
                putJsonValue(ref, extra, "ad_track_url", trackUrlStr);
            }
            if (jsonObject.has("ad_click_track_url")) {
                String clickTrackStr = jsonObject.optString("ad_click_track_url");
                ref.adClickTrackUrls = BaseAd.parseTrackUrlStr(clickTrackStr);
                putJsonValue(ref, extra, "ad_click_track_url", clickTrackStr);
            }
            if (jsonObject.has("slot_id")) {
                ref.slotId = jsonObject.optString("slot_id");
                putJsonValue(ref, extra, "slot_id", ref.slotId);
            } else {
                ref.slotId = "";
            }
            if (jsonObject.has("video_channel_ad_type")) {
                ref.videoChannelAdType = jsonObject.optInt("video_channel_ad_type", 0);
                putJsonValue(ref, extra, "video_channel_ad_type", Integer.valueOf(ref.videoChannelAdType));
            }
            // A log_pb string that is not valid JSON leaves ref.logPb unchanged. Whatever logPb
            // then holds is mirrored, and nothing is written when it is null.
            if (jsonObject.has("log_pb")) {
                String logPbStr = jsonObject.optString("log_pb");
                try {
                    ref.logPb = new JSONObject(logPbStr);
                } catch (JSONException ignored) {
                }
                putJsonValue(ref, extra, "log_pb", ref.logPb);
            }
            // Null and empty entries are dropped from statUrls, but extra keeps the original
            // array, including them.
            JSONArray statUrlArray = jsonObject.optJSONArray("stat_url_list");
            if (statUrlArray != null) {
                int size = statUrlArray.length();
                ArrayList<String> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    String url = statUrlArray.optString(i, null);
                    if (url != null && url.length() > 0) {
                        list.add(url);
                    }
                }
                ref.statUrls = list;
                putJsonValue(ref, extra, "stat_url_list", statUrlArray);
            }
            // Everything merged into extra replaces extraData in one step.
            ref.extraData = extra.toString();
            return true;
        }
    }

    /**
     * Linear scan over hiddenCellTypes. Any type not listed, such as 16, gives false.
     */
    public static boolean isHiddenCellType(int cellType) {
        for (int hiddenType : hiddenCellTypes) {
            if (hiddenType == cellType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads question, answer and extra with optString, which yields JSON text whether the input
     * holds them as objects or as strings, and hands that text to JsonParser. No field is checked,
     * so once both arguments are non-null the method returns true, and extraData becomes the whole
     * input object.
     */
    public static boolean extractWenda(CellRef ref, JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{ref, object}, null, patchRedirect, true, 10574, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, object}, null, patchRedirect, true, 10574, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || object == null) {
            return false;
        } else {
            WendaEntity wendaEntity = new WendaEntity();
            WendaEntity.Question question = JsonParser.getInstance().fromJson(object.optString("question"), WendaEntity.Question.class);
            WendaEntity.Answer answer = JsonParser.getInstance().fromJson(object.optString("answer"), WendaEntity.Answer.class);
            WendaEntity.WendaExtra extra = JsonParser.getInstance().fromJson(object.optString("extra"), WendaEntity.WendaExtra.class);
            wendaEntity.question = question;
            wendaEntity.answer = answer;
            wendaEntity.extra = extra;
            wendaEntity.id = object.optLong("id");
            wendaEntity.cursor = object.optLong("cursor");
            wendaEntity.behot_time = object.optLong("behot_time");
            wendaEntity.cell_type = object.optInt("cell_type");
            // For example, id 9 in list "qa" gives the key "9-qa". A missing id reads as 0 and
            // still produces the key "0-qa".
            ref.cellKey = wendaEntity.id + "-" + ref.listKey;
            ref.wendaEntity = wendaEntity;
            ref.extraData = object.toString();
            return true;
        }
    }

    /**
     * Requires a positive id, taken from id or else group_id, and an entity whose id is not
     * negative after extraction; otherwise it returns false. The filter_words normalisation below
     * may already have changed dataJson by the time it returns false.
     */
    public static boolean extractUgcVideo(CellRef ref, JSONObject dataJson, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10599, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10599, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            // A filter_words value stored as a string is replaced in dataJson by a parsed array,
            // so the entity and the extraData copy both see an array. A malformed string is
            // printed and left as it is.
            Object filterWords = dataJson.opt("filter_words");
            if (!(filterWords == null || JSONArray.class.isInstance(filterWords))) {
                if (filterWords instanceof String) {
                    try {
                        dataJson.put("filter_words", new JSONArray(filterWords.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            long itemId = 0;
            if (dataJson.has("id")) {
                itemId = dataJson.optLong("id");
            } else if (dataJson.has("group_id")) {
                itemId = dataJson.optLong("group_id");
            }
            if (itemId <= 0) {
                return false;
            }
            ref.itemId = itemId;
            UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(itemId);
            ugcVideoEntity.extractFields(dataJson);
            if (ugcVideoEntity.id < 0) {
                return false;
            }
            ref.ugcVideo = ugcVideoEntity;
            ref.ugcVideoEntity = ugcVideoEntity;
            ref.cellKey = ref.ugcVideo.id + "-" + ref.listKey;
            ref.userRepinTime = ref.ugcVideo.mUserRepinTime;
            // Without cell_ctrls, the layout is forced to 9 while cellFlag keeps its previous
            // value.
            if (ref.ugcVideo.cell_ctrls != null) {
                ref.cellFlag = ref.ugcVideo.cell_ctrls.cell_flag;
                ref.cellLayoutStyle = ref.ugcVideo.cell_ctrls.cell_layout_style;
            } else {
                ref.cellLayoutStyle = 9;
            }
            // extraData is set before extractFilterWords because that helper merges its keys into
            // extraData through putExtra*; reversing the order would lose them.
            ref.extraData = dataJson.toString();
            extractFilterWords(ref, dataJson, !fromDb);
            return true;
        }
    }

    /**
     * Dispatches non-article cells by cellType. Types 43 and 44, though listed as valid, and any
     * unlisted type return false. Exceptions from the extractors are logged and reported as false.
     */
    public static boolean extractOther(CellRef ref, JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{ref, object}, null, patchRedirect, true, 10598, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, object}, null, patchRedirect, true, 10598, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || object == null) {
            return false;
        } else {
            try {
                switch (ref.cellType) {
                    case 10:
                    case 16:
                        return extractAd(ref, object, false);
                    case 30:
                        return extractLbsAd(ref, object, false);
                    case 36:
                        return extractWenda(ref, object);
                    case 48:
                        return extractHuoshanCard(ref, object, false);
                    case 49:
                        return extractUgcVideo(ref, object, true);
                    default:
                        return false;
                }
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractOther" + e.toString());
                return false;
            }
        }
    }

    /**
     * A missing or non-positive id returns false without changing ref. A failing entity extraction
     * also returns false, but only after actionExtra and itemId have been written.
     */
    public static boolean extractHuoshanCard(CellRef ref, JSONObject object, boolean fromDb) {
        long cardId = 0;
        if (PatchProxy.isSupport(new Object[]{ref, object, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10600, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, object, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10600, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || object == null) {
            return false;
        } else {
            if (object.has("id")) {
                cardId = object.optLong("id");
            }
            if (cardId <= 0) {
                return false;
            }
            if (object.has("action_extra")) {
                ref.actionExtra = object.optString("action_extra");
            }
            ref.itemId = cardId;
            HuoshanCardEntity entity = new HuoshanCardEntity();
            if (!entity.extractFields(object)) {
                return false;
            }
            ref.cellKey = entity.id + "-" + ref.listKey;
            ref.huoshanCard = entity;
            if (ref instanceof HuoshanVideoFeedItem) {
                // The holders page through the card's videos under this name.
                ((HuoshanVideoFeedItem) ref).videoList = entity.data;
            }
            // As in extractUgcVideo, extraData is replaced first, so the filter-word keys are
            // merged into this copy.
            ref.extraData = object.toString();
            extractFilterWords(ref, object, fromDb);
            return true;
        }
    }

    /**
     * Overwrites the text and count fields with empty strings, zeros or false when keys are
     * missing. appendArticleExtra then mirrors only the keys the input carried. Both arguments
     * must be non-null, since neither is checked.
     */
    public static void extractArticleFields(CellRef ref, JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{ref, object}, null, patchRedirect, true, 10605, new Class[]{CellRef.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, object}, null, patchRedirect, true, 10605, new Class[]{CellRef.class, JSONObject.class}, Void.TYPE);
            return;
        }
        ref.reason = object.optString("reason");
        ref.recommendUrl = object.optString("recommend_url");
        ref.source = object.optString("source");
        ref.sourceDesc = object.optString("source_desc");
        ref.sourceDescOpenUrl = object.optString("source_desc_open_url");
        ref.subTitle = object.optString("sub_title");
        ref.actionList = JsonUtils.parseList(object.optJSONArray("action_list"), ActionDesc.class);
        ref.sourceIconStyle = object.optInt("source_icon_style");
        ref.isSubscribe = object.optBoolean("is_subscribe", false);
        ref.verifiedContent = object.optString("verified_content");
        ref.userVerified = object.optInt("user_verified");
        ref.readCount = object.optInt("read_count");
        appendArticleExtra(ref, object);
    }

    /**
     * BaseAd.extractType chooses the extractor: 1 for the app ad, 3 for the action ad and 5 for
     * the form ad. Any other type, or an exception, gives false.
     */
    public static boolean extractAd(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10601, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10601, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            try {
                switch (BaseAd.extractType(jsonObject)) {
                    case 1:
                        return extractAppAd(ref, jsonObject, fromDb);
                    case 3:
                        return extractActionAd(ref, jsonObject, fromDb);
                    case 5:
                        return extractFormAd(ref, jsonObject, fromDb);
                    default:
                        return false;
                }
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractAd" + e.toString());
                return false;
            }
        }
    }

    /**
     * Performs the same filtered mirroring as putCellFields, plus read_count, but reads and writes
     * extraData itself instead of taking a working object. A null input writes every field, and a
     * corrupt extraData is logged and left unchanged.
     */
    public static void appendArticleExtra(CellRef ref, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject}, null, patchRedirect, true, 10607, new Class[]{CellRef.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, jsonObject}, null, patchRedirect, true, 10607, new Class[]{CellRef.class, JSONObject.class}, Void.TYPE);
            return;
        }
        String old = ref.extraData;
        try {
            JSONObject extra = !StringUtils.isEmpty(old) ? new JSONObject(old) : null;
            if (extra == null) {
                extra = new JSONObject();
            }
            if (jsonObject == null || jsonObject.has("reason")) {
                extra.put("reason", ref.reason);
            }
            if (jsonObject == null || jsonObject.has("recommend_url")) {
                extra.put("recommend_url", ref.recommendUrl);
            }
            if (jsonObject == null || jsonObject.has("source")) {
                extra.put("source", ref.source);
            }
            if (jsonObject == null || jsonObject.has("is_subscribe")) {
                extra.put("is_subscribe", ref.isSubscribe);
            }
            if (jsonObject == null || jsonObject.has("source_desc")) {
                extra.put("source_desc", ref.sourceDesc);
            }
            if (jsonObject == null || jsonObject.has("source_desc_open_url")) {
                extra.put("source_desc_open_url", ref.sourceDescOpenUrl);
            }
            if (jsonObject == null || jsonObject.has("sub_title")) {
                extra.put("sub_title", ref.subTitle);
            }
            if (jsonObject == null || jsonObject.has("action_list")) {
                extra.put("action_list", JsonUtils.toJson(ref.actionList));
            }
            if (jsonObject == null || jsonObject.has("source_icon_style")) {
                extra.put("source_icon_style", ref.sourceIconStyle);
            }
            if (jsonObject == null || jsonObject.has("read_count")) {
                extra.put("read_count", ref.readCount);
            }
            ref.extraData = extra.toString();
        } catch (JSONException e) {
            Logger.debug("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Accepts only a standalone ad cell (type 10) or a type 0 cell hosting an ad. The icon,
     * filter-word, source and stick helpers run before the validity check, so a rejected ad may
     * already have changed those fields.
     */
    public static boolean extractAppAd(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10602, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10602, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            if (!(ref.cellType == 10 || ref.cellType == 0)) {
                return false;
            }
            try {
                int displayType = jsonObject.optInt("display_type");
                if (!FeedAd.isKnownType(displayType)) {
                    return false;
                }
                VideoAd ad = new VideoAd(displayType);
                ad.extractFields(jsonObject);
                extractSourceIcons(ref, jsonObject, fromDb);
                extractFilterWords(ref, jsonObject, fromDb);
                extractSourceOpenUrl(ref, jsonObject);
                extractSourceAvatar(ref, jsonObject);
                extractIsStick(ref, jsonObject);
                if (!ad.isValid()) {
                    return false;
                }
                ref.adCell = ad;
                // The input id serves as both groupId and adId; extractActionAd and extractFormAd
                // set only groupId.
                ref.groupId = jsonObject.optLong("id");
                ref.adId = ref.groupId;
                ref.adData = AdTrackFactory.createClickTrack(ad);
                // A standalone cell takes its key, timing, log fields and whole extraData from the
                // ad JSON, and extractCellLayout then adds its keys to that new copy. In a type 0
                // cell, the ad JSON is instead nested as text under "ad_data" and adType becomes
                // 3.
                if (ref.cellType == 10) {
                    ref.cellKey = ref.groupId > 0 ? String.valueOf(ref.groupId) : "";
                    ref.behotTime = jsonObject.optLong("behot_time");
                    ref.logExtra = jsonObject.optString("log_extra");
                    ref.actionExtra = jsonObject.optString("action_extra");
                    ref.extraData = jsonObject.toString();
                    extractCellLayout(ref, jsonObject, fromDb);
                } else if (ref.cellType == 0) {
                    putExtraString(ref, "ad_data", jsonObject.toString());
                    ref.adType = 3;
                    extractCellLayout(ref, jsonObject, fromDb);
                }
                return true;
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractAppAd : " + e.toString());
                return false;
            }
        }
    }

    /**
     * Resets stickStyle to -1 when the key is missing; only a present value is mirrored into
     * extraData.
     */
    private static boolean extractStickStyle(CellRef ref, JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson}, null, patchRedirect, true, 10579, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson}, null, patchRedirect, true, 10579, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (dataJson.has("stick_style")) {
                ref.stickStyle = dataJson.optInt("stick_style");
                putExtraInt(ref, "stick_style", ref.stickStyle);
            } else {
                ref.stickStyle = -1;
            }
            return true;
        }
    }

    /**
     * Works like extractAppAd for CallActionAd: type 16 standalone or type 0 embedded, with the
     * side helpers again running before the validity check. adId is not set here, so
     * getLogExtValue falls back to groupId unless adId was already positive.
     */
    public static boolean extractActionAd(CellRef ref, JSONObject dataJson, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10603, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10603, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (!(ref.cellType == 16 || ref.cellType == 0)) {
                return false;
            }
            try {
                int displayType = dataJson.optInt("display_type");
                if (!CallActionAd.isValidType(displayType)) {
                    return false;
                }
                CallActionAd adItem = new CallActionAd(displayType);
                adItem.extractFields(dataJson);
                extractSourceIcons(ref, dataJson, fromDb);
                extractSourceOpenUrl(ref, dataJson);
                extractSourceAvatar(ref, dataJson);
                extractFilterWords(ref, dataJson, fromDb);
                extractIsStick(ref, dataJson);
                if (!adItem.isValid()) {
                    return false;
                }
                ref.groupId = adItem.mId;
                ref.actionAd = adItem;
                ref.adData = AdTrackFactory.createClickTrack(adItem);
                if (ref.cellType == 16) {
                    ref.cellKey = ref.groupId > 0 ? String.valueOf(ref.groupId) : "";
                    ref.behotTime = dataJson.optLong("behot_time");
                    ref.extraData = dataJson.toString();
                    ref.logExtra = dataJson.optString("log_extra");
                    ref.actionExtra = dataJson.optString("action_extra");
                    extractCellLayout(ref, dataJson, fromDb);
                } else if (ref.cellType == 0) {
                    putExtraString(ref, "ad_data", dataJson.toString());
                    ref.adType = 3;
                    ref.actionAd.actionType = 1;
                    extractCellLayout(ref, dataJson, fromDb);
                }
                return true;
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractActionAd : " + e.toString());
                return false;
            }
        }
    }

    /**
     * A missing stick_label gives an empty string rather than null.
     */
    private static boolean extractStickLabel(CellRef ref, JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson}, null, patchRedirect, true, 10580, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson}, null, patchRedirect, true, 10580, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (dataJson.has("stick_label")) {
                ref.stickLabel = dataJson.optString("stick_label", "");
                putExtraString(ref, "stick_label", ref.stickLabel);
            } else {
                ref.stickLabel = "";
            }
            return true;
        }
    }

    /**
     * Accepts only type 0 cells. The ad JSON is nested under "ad_data", and adType becomes 5
     * instead of the 3 set for embedded app and action ads.
     */
    public static boolean extractFormAd(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10604, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10604, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            if (ref.cellType != 0) {
                return false;
            }
            try {
                ArticleAd adItem = new ArticleAd();
                adItem.extractFields(jsonObject);
                extractSourceIcons(ref, jsonObject, fromDb);
                extractSourceOpenUrl(ref, jsonObject);
                extractSourceAvatar(ref, jsonObject);
                extractFilterWords(ref, jsonObject, fromDb);
                extractIsStick(ref, jsonObject);
                if (!adItem.isValid()) {
                    return false;
                }
                ref.groupId = adItem.mId;
                ref.formAd = adItem;
                putExtraString(ref, "ad_data", jsonObject.toString());
                ref.adType = 5;
                extractCellLayout(ref, jsonObject, fromDb);
                return true;
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractFormAd : " + e.toString());
                return false;
            }
        }
    }

    /**
     * An absent is_stick resets the flag to false. A present one is also written to extraData as a
     * JSON boolean.
     */
    private static boolean extractIsStick(CellRef ref, JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson}, null, patchRedirect, true, 10582, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson}, null, patchRedirect, true, 10582, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (dataJson.has("is_stick")) {
                ref.isStick = dataJson.optBoolean("is_stick");
                putExtraBoolean(ref, "is_stick", ref.isStick);
            } else {
                ref.isStick = false;
            }
            return true;
        }
    }

    /**
     * Here the validity check runs before any field of ref is touched, so a rejected shop ad
     * leaves the cell unchanged. extraData is replaced by the ad JSON first, and every later
     * helper, ending with extractArticleFields, merges its keys into that copy.
     */
    public static boolean extractLbsAd(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10608, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10608, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || jsonObject == null) {
            return false;
        } else {
            if (ref.cellType != 30) {
                return false;
            }
            try {
                ShopAd adItem = new ShopAd();
                adItem.extractFields(jsonObject);
                if (!adItem.isValid()) {
                    return false;
                }
                ref.groupId = adItem.mId;
                ref.lbsAd = adItem;
                ref.cellKey = ref.groupId > 0 ? String.valueOf(ref.groupId) : "";
                ref.behotTime = jsonObject.optLong("behot_time");
                ref.extraData = jsonObject.toString();
                ref.logExtra = jsonObject.optString("log_extra");
                ref.actionExtra = jsonObject.optString("action_extra");
                extractCellLayout(ref, jsonObject, fromDb);
                extractSourceIcons(ref, jsonObject, fromDb);
                extractSourceOpenUrl(ref, jsonObject);
                extractSourceAvatar(ref, jsonObject);
                extractFilterWords(ref, jsonObject, fromDb);
                extractIsStick(ref, jsonObject);
                extractStickStyle(ref, jsonObject);
                extractStickLabel(ref, jsonObject);
                extractArticleFields(ref, jsonObject);
                return true;
            } catch (Exception e) {
                Logger.error("CellRef", "exception in extractLbsAd : " + e.toString());
                return false;
            }
        }
    }

    /**
     * Applies the same cell_flag and layout rule as extractCommonFields, but writes through
     * putExtraInt, so each value costs a full parse and rewrite of extraData. Outside the debug
     * override, a missing cell_flag gives 267 and a missing cell_layout_style gives 1.
     */
    private static void extractCellLayout(CellRef ref, JSONObject jsonObject, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10575, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, jsonObject, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10575, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Void.TYPE);
        } else if (ref != null && jsonObject != null) {
            if ((LocalTestUtils.isLocalTest() || Logger.isDebugEnabled()) && AppData.getInstance().getLaunchCount() > 0) {
                ref.cellFlag = AppData.getInstance().getLaunchCount();
                ref.cellLayoutStyle = AppData.getInstance().getDisplayLevel();
            } else {
                ref.cellFlag = jsonObject.optInt("cell_flag", 267);
                ref.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
            }
            if (fromDb) {
                putExtraInt(ref, "cell_flag", ref.cellFlag);
                putExtraInt(ref, "cell_layout_style", ref.cellLayoutStyle);
            }
        }
    }

    /**
     * Leaves sourceOpenUrl untouched when the key is missing, unlike the stick helpers, which
     * reset their fields.
     */
    private static boolean extractSourceOpenUrl(CellRef ref, JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson}, null, patchRedirect, true, 10590, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson}, null, patchRedirect, true, 10590, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (dataJson.has("source_open_url")) {
                ref.sourceOpenUrl = dataJson.optString("source_open_url");
                putExtraString(ref, "source_open_url", ref.sourceOpenUrl);
            }
            return true;
        }
    }

    /**
     * The same rule applies to source_avatar: when the key is absent, the old value stays.
     */
    private static boolean extractSourceAvatar(CellRef ref, JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson}, null, patchRedirect, true, 10591, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson}, null, patchRedirect, true, 10591, new Class[]{CellRef.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            if (dataJson.has("source_avatar")) {
                ref.sourceAvatar = dataJson.optString("source_avatar");
                putExtraString(ref, "source_avatar", ref.sourceAvatar);
            }
            return true;
        }
    }

    /**
     * Parses icons the same way extractCommonFields does, but mirrors them through putExtraString,
     * which stores each icon object as its JSON text. On a parse error it returns false, leaving
     * any icon parsed before the error in place.
     */
    private static boolean extractSourceIcons(CellRef ref, JSONObject dataJson, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10576, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10576, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ref == null || dataJson == null) {
            return false;
        } else {
            ref.sourceIcon = null;
            ref.sourceIconNight = null;
            try {
                if (dataJson.has("source_icon")) {
                    JSONObject iconObj;
                    if (fromDb) {
                        iconObj = dataJson.getJSONObject("source_icon");
                    } else {
                        iconObj = new JSONObject(dataJson.optString("source_icon"));
                    }
                    ref.sourceIcon = ImageInfo.fromJson(iconObj, false);
                    putExtraString(ref, "source_icon", iconObj.toString());
                }
                if (dataJson.has("source_icon_night")) {
                    JSONObject iconObj;
                    if (fromDb) {
                        iconObj = dataJson.getJSONObject("source_icon_night");
                    } else {
                        iconObj = new JSONObject(dataJson.optString("source_icon_night"));
                    }
                    ref.sourceIconNight = ImageInfo.fromJson(iconObj, false);
                    putExtraString(ref, "source_icon_night", iconObj.toString());
                }
                return true;
            } catch (JSONException e) {
                Logger.error("CellRef", "exception in extractSourceIcon : " + e.toString());
                return false;
            }
        }
    }

    /**
     * Resets dislike and expiry state, then replaces the filter words only when the input holds a
     * non-empty array; an empty or missing list keeps the current words. Each value is written
     * with a separate putExtra* call, so extraData is reparsed up to five times. An error anywhere
     * is logged and ends the step, possibly after some fields were set.
     */
    private static void extractFilterWords(CellRef ref, JSONObject dataJson, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10609, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, dataJson, new Byte(fromDb ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10609, new Class[]{CellRef.class, JSONObject.class, Boolean.TYPE}, Void.TYPE);
        } else if (ref != null && dataJson != null) {
            try {
                JSONArray array;
                ref.showDislike = !dataJson.has("show_dislike") || dataJson.optBoolean("show_dislike");
                ref.adFetchTime = fromDb ? System.currentTimeMillis() / 1000 : dataJson.optLong("ad_fetch_time");
                ref.expireSeconds = dataJson.optLong("expire_seconds") > 0 ? dataJson.optLong("expire_seconds") : 0;
                ref.adHasExpire = !fromDb && dataJson.optInt("ad_has_expire") > 0;
                putExtraString(ref, "show_dislike", String.valueOf(ref.showDislike));
                putExtraLong(ref, "expire_seconds", ref.expireSeconds);
                putExtraLong(ref, "ad_fetch_time", ref.adFetchTime);
                putExtraInt(ref, "ad_has_expire", ref.adHasExpire ? 1 : 0);
                if (!fromDb) {
                    String filterWords = dataJson.optString("filter_words");
                    if (StringUtils.isEmpty(filterWords)) {
                        array = null;
                    } else {
                        array = new JSONArray(filterWords);
                    }
                } else {
                    array = dataJson.optJSONArray("filter_words");
                }
                if (array != null && array.length() > 0) {
                    ref.filterWords.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject subObj = array.optJSONObject(i);
                        if (subObj != null) {
                            String id = subObj.optString("id");
                            String filterWord = subObj.optString("name");
                            boolean isSelected = subObj.optBoolean("is_selected");
                            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(filterWord)) {
                                ref.filterWords.add(new FilterWord(id, filterWord, isSelected));
                            }
                        }
                    }
                    putExtraString(ref, "filter_words", array.toString());
                }
            } catch (Exception e) {
                Logger.warn("CellRef", "exception in extractFilterWords : " + e.toString(), e);
            }
        }
    }

    /**
     * Tests bit 2 of cellFlag, ignoring it for sponsored cells; showCommentInfo delegates here.
     */
    public boolean hasCellFlag2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10624, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10624, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !isSponsored() && (this.cellFlag & 2) > 0;
    }

    public boolean hasCellFlag8() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10625, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10625, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !isSponsored() && (this.cellFlag & 8) > 0;
    }

    public boolean isNotSponsored() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10626, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10626, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !isSponsored();
    }

    /**
     * True only for a type 0 cell whose article has a non-empty reason, whose cellFlag has bit 4
     * set, and whose groupId is not positive or whose adType is 0. For example, cellFlag 271 (267
     * plus 4) with reason "x" and groupId 0 is sponsored, so hasCellFlag2, hasCellFlag8, hasFlag1
     * and hasFlag256 all return false although their bits are set.
     */
    public boolean isSponsored() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10627, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10627, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.cellType == 0 && this.article != null && (this.groupId <= 0 || this.adType == 0) && (this.cellFlag & 4) > 0 && !StringUtils.isEmpty(this.article.reason)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasFlag1024() {
        return (this.cellFlag & 1024) > 0;
    }

    /**
     * Resets only cells whose getGroupId is positive, and getGroupId returns 0 for every type
     * except 0, 1, 9, 10, 16 and 30.
     */
    public void clearExpireState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10628, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10628, new Class[0], Void.TYPE);
        } else if (getGroupId() > 0) {
            this.expireSeconds = 0;
            this.adHasExpire = false;
        }
    }

    public void refreshExpireState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10629, new Class[0], Void.TYPE);
            return;
        }
        // An ad has expired when its fetch time plus its lifetime, both in seconds, is already in
        // the past. For example, adFetchTime 1000, expireSeconds 300 and now 1301 give 1300 <
        // 1301, so true; at now 1300 it is still false. A zero lifetime never expires.
        this.adHasExpire = getGroupId() > 0 && this.expireSeconds > 0 && this.adFetchTime >= 0
                && this.adFetchTime + this.expireSeconds < System.currentTimeMillis() / 1000;
    }

    /**
     * Requires an article with a positive gallaryFlag and at least one entry in imageList.
     */
    public boolean hasTagList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10631, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10631, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.article == null || this.article.gallaryFlag <= 0 || this.article.imageList == null || this.article.imageList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Type 0 cells answer with the article's item key, not the cellKey field. Other types return
     * cellKey only when isValidCellType accepts them, so hidden or unknown types yield null.
     * equals and hashCode read the field directly, not this method.
     */
    public String getCellKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10635, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10635, new Class[0], String.class);
        }
        switch (this.cellType) {
            case 0:
                return this.article != null ? this.article.getItemKey() : null;
            default:
                return isValidCellType(this.cellType) ? this.cellKey : null;
        }
    }

    public boolean hasFilterWords() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10637, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10637, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.filterWords != null && this.filterWords.size() > 0;
    }

    /**
     * The ImpressionConfig values are fixed: zero duration, delay, area ratio and monitor level,
     * and a null item id and extra.
     */
    @Override
    public long getMinDuration() {
        return 0;
    }

    /**
     * Non-positive values are ignored. The field takes the given value, while extraData records
     * the current wall-clock time in milliseconds as text under read_time_stamp.
     */
    public void setReadTimeStamp(long readTimeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(readTimeStamp)}, this, patchRedirect, false, 10619, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(readTimeStamp)}, this, patchRedirect, false, 10619, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (readTimeStamp > 0) {
            this.readTimeStamp = readTimeStamp;
            putExtraString(this, "read_time_stamp", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public float getAreaRatio() {
        return 0.0f;
    }

    @Override
    public int getMonitorLevel() {
        return 0;
    }

    @Override
    public String getItemId() {
        return null;
    }

    /**
     * Two cells are equal when they share the runtime class, cellType and cellKey, with two null
     * keys counting as equal. A subclass such as HuoshanVideoFeedItem therefore never equals a
     * plain CellRef with the same key.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 10633, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 10633, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CellRef cellRef = (CellRef) obj;
            if (this.cellType == cellRef.cellType) {
                if (this.cellKey != null) {
                    if (this.cellKey.equals(cellRef.cellKey)) {
                        return true;
                    }
                } else if (cellRef.cellKey == null) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    /**
     * Reads the article each time rather than the userRepinTime field set by the extractors, so
     * cells without an article report 0.
     */
    public long getRepinTime() {
        if (this.article == null || this.article.mUserRepinTime <= 0) {
            return 0;
        }
        return this.article.mUserRepinTime;
    }

    public boolean isMainFeedType() {
        return this.cellType == 0 || this.cellType == 3;
    }

    /**
     * Built from the same two fields as equals, so equal cells hash alike. For example, key "42"
     * with type 10 gives "42".hashCode() + 310.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10634, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10634, new Class[0], Integer.TYPE)).intValue();
        }
        return (this.cellKey != null ? this.cellKey.hashCode() : 0) + (this.cellType * 31);
    }

    public long getAdId() {
        return adId;
    }

    /**
     * Prefers the ad id and falls back to groupId when the ad id is not positive.
     */
    public long getLogExtValue() {
        return adId > 0 ? adId : groupId;
    }

    public boolean isAd() {
        return adId > 0;
    }

    /**
     * Broader than isAd: an attached app, action or form ad also counts even when adId is 0, as it
     * stays after extractActionAd or extractFormAd on a fresh cell. lbsAd is not considered.
     */
    public boolean hasAd() {
        return adId > 0 || adCell != null || actionAd != null || formAd != null;
    }

    public boolean isAppAd() {
        return adCell != null;
    }

    public boolean isEmbeddedAd() {
        return cellType == 0 && adId > 0;
    }

    /**
     * Any non-article cell counts as valid; a type 0 cell needs its article.
     */
    public boolean isValid() {
        return cellType != 0 || article != null;
    }

    public boolean isCellBlocked() {
        return hidden || dislike || userDislike;
    }

    public boolean isVideoCell() {
        return article != null && article.hasDetailVideo();
    }

    public boolean hasVideoInfo() {
        return article != null && !StringUtils.isEmpty(article.videoId);
    }

    /**
     * Applies the same test as hasVideoInfo, a non-empty video id.
     */
    public boolean hasVideoUrl() {
        return hasVideoInfo();
    }

    /**
     * A video inside an ordinary article cell, as opposed to a video cell of its own.
     */
    public boolean isEmbeddedVideo() {
        return cellType == 0 && isVideoCell() && videoStyle != 2;
    }

    public boolean hasLargeImage() {
        return article != null && article.largeImage != null;
    }

    public boolean hasPrimaryLabel() {
        return !StringUtils.isEmpty(label);
    }

    public boolean hasSecondaryLabel() {
        return !StringUtils.isEmpty(adLabel);
    }

    public boolean isLabelEnabled() {
        return hasPrimaryLabel() || hasSecondaryLabel();
    }

    public boolean hasSource() {
        return !StringUtils.isEmpty(source);
    }

    /**
     * Depends only on the source text; unlike showSource and hasFlag1, it does not consult
     * cellFlag.
     */
    public boolean shouldShowSource() {
        return hasSource();
    }

    public boolean hasSourceLabel() {
        return sourceLabel != null && !StringUtils.isEmpty(sourceLabel.text);
    }

    public boolean shouldShowSourceIcon() {
        return sourceIcon != null;
    }

    // The default cellFlag 267 sets bits 1, 2, 8 and 256: source, comment count, time and
    // source avatar are shown unless the server clears them.
    public boolean showSource() {
        return (cellFlag & 1) > 0;
    }

    public boolean showCommentInfo() {
        return hasCellFlag2();
    }

    public boolean shouldShowTime() {
        return hasCellFlag8();
    }

    public boolean showSourceAvatar() {
        return (cellFlag & 256) > 0;
    }

    public boolean showDiggInfo() {
        return (cellFlag & 16) > 0;
    }

    public boolean alwaysShowAbstract() {
        return (cellFlag & 32) > 0;
    }

    public boolean isLargeTitle() {
        return (cellFlag & 64) > 0;
    }

    public boolean isTransparent() {
        return (cellFlag & 128) > 0;
    }

    public boolean isSpecialMode() {
        return hasFlag1024();
    }

    /**
     * Cell types that are stored in the feed cache: articles and the other valid cell types.
     */
    public static boolean isPersistentCellType(int cellType) {
        return cellType == 0 || isValidCellType(cellType);
    }

    public boolean isArticle() {
        return this.cellType == 0;
    }

    public boolean hasTipBit1() {
        return (this.tipFlags & 1) > 0;
    }

    public boolean hasTipBit2() {
        return (this.tipFlags & 2) > 0;
    }

    public boolean hasSubCells() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10610, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10610, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.subCells == null || this.subCells.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only types 0 and 49 have a model, the article or the UGC video; every other type gives null.
     */
    public BaseItem getCellModel() {
        BaseItem baseItem = null;
        switch (this.cellType) {
            case 0:
                baseItem = this.article;
                break;
            case 49:
                return this.ugcVideo;
        }
        return baseItem;
    }

    /**
     * Picks the id per type: the group id for articles, the item's publish time for type 1,
     * groupId for 9, 10 and 16, the feed cell timestamp for 25 and the entity id for 48 and 49. A
     * missing object or any other type gives 0, including type 30, which getGroupId does cover.
     */
    public long getCellId() {
        long eid = 0;
        switch (this.cellType) {
            case 0:
                if (this.article != null) {
                    return this.article.mGroupId;
                }
                return 0;
            case 1:
                if (this.itemRef != null) {
                    return this.itemRef.publishTime;
                }
                return 0;
            case 9:
            case 10:
            case 16:
                return this.groupId;
            case 25:
                if (this.feedCell != null) {
                    return this.feedCell.timestamp;
                }
                return 0;
            case 48:
                if (this.huoshanCard != null) {
                    return this.huoshanCard.id;
                }
                return 0;
            case 49:
                if (this.ugcVideo != null) {
                    return this.ugcVideo.id;
                }
                return 0;
            default:
                return eid;
        }
    }

    /**
     * Differs from reading the field directly: only types 0, 1, 9, 10, 16 and 30 report a value,
     * and a non-positive groupId on a type 0 cell becomes 0. The expiry methods call this, so
     * expiry applies only to those types.
     */
    public long getGroupId() {
        switch (this.cellType) {
            case 0:
                if (this.groupId > 0) {
                    return this.groupId;
                }
                return 0;
            case 1:
                if (this.itemRef != null) {
                    return this.itemRef.publishTime;
                }
                return 0;
            case 9:
            case 10:
            case 16:
            case 30:
                return this.groupId;
            default:
                return 0;
        }
    }

    /**
     * Maps cell types to category codes. Type 0 with a positive groupId and types 1, 9, 10 and 30
     * give 3, type 25 gives 7 and type 32 gives 8. Everything else, including type 0 without a
     * positive groupId, gives 1.
     */
    public int getCellCategory() {
        switch (this.cellType) {
            case 0:
                if (this.groupId > 0) {
                    return 3;
                }
                break;
            case 1:
            case 9:
            case 10:
            case 30:
                return 3;
            case 25:
                return 7;
            case 32:
                return 8;
        }
        return 1;
    }

    public boolean isSpecialCell() {
        return this.cellType == 25;
    }

    public boolean isVideoTypeStyle() {
        // Accepts styles 2 to 9 and 12. The value -1 (no style), as well as 10 and 11, is
        // rejected.
        return this.videoStyle == 2 || this.videoStyle == 3 || this.videoStyle == 4 || this.videoStyle == 5 || this.videoStyle == 6 || this.videoStyle == 7 || this.videoStyle == 8 || this.videoStyle == 12 || this.videoStyle == 9;
    }

    public boolean isVideoCard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10617, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10617, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Narrower than isVideoChannel, because styles 2 and 5 are excluded. For example, style 5
        // on a direct-share article with a large image list makes isVideoChannel true but
        // isVideoCard false.
        if (this.article == null || !this.article.isDirectShare() || this.article.largeImageList == null || (this.videoStyle != 3 && this.videoStyle != 4 && this.videoStyle != 6 && this.videoStyle != 7 && this.videoStyle != 8 && this.videoStyle != 12 && this.videoStyle != 9)) {
            return false;
        }
        return true;
    }

    public boolean isVideoChannel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10618, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10618, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!isVideoTypeStyle() || this.article == null || !this.article.isDirectShare() || this.article.largeImageList == null) {
            return false;
        }
        return true;
    }

    public boolean hasFlag256() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10620, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10620, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Like hasCellFlag2, bit 256 is ignored for sponsored cells, whereas showSourceAvatar
        // tests the same bit without that rule.
        return !isSponsored() && (this.cellFlag & 256) > 0;
    }

    public boolean hasFlag1() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10621, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10621, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Bit 1 with the sponsored rule applied; showSource tests the same bit without it.
        return !isSponsored() && (this.cellFlag & 1) > 0;
    }

    /**
     * cellLayoutStyle comes from cell_layout_style (default 1), or from cell_ctrls for UGC videos,
     * which fall back to 9.
     */
    public boolean isFourImageLayout() {
        return this.cellLayoutStyle == 4;
    }

    public boolean hasFlag16() {
        return (this.cellFlag & 16) > 0;
    }

    public boolean shouldPlayInFeed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10623, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10623, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Needs the app setting mPlayVideoInFeed to be 0 and bit 64 of cellFlag, the same bit
        // isLargeTitle tests.
        return AppData.getInstance().getAppSettings().mPlayVideoInFeed == 0 && (this.cellFlag & 64) > 0;
    }

    public boolean hasFlag512() {
        return (this.cellFlag & 512) > 0;
    }

    /*
     * Display state the feed cell view reads; nothing in the feed response fills it yet, so
     * every cell shows with the defaults.
     */
    public boolean isCompact;
    public boolean disableClick;
    public int magnetTag;
    public String groupDescription;
    public int itemCount;
    public int badgeColor;
    public ImageInfo coverImage;

    /**
     * The article's flag level: 1 marks a detail-page source, 2 a group source.
     */
    public boolean isFlagOne() {
        return article != null && article.getFlagLevel() == 1;
    }

    public boolean isFlagGroup() {
        return article != null && article.getFlagLevel() == 2;
    }

    /**
     * Alias of hasLargeImage: true whenever the article has a large image, regardless of cell type
     * or layout style.
     */
    public boolean isSingleImageLarge() {
        return hasLargeImage();
    }

    public boolean isVideoList() {
        return isVideoCell();
    }

    /**
     * Plain holder of four values. The adData field uses the imported ad.track AdTrackInfo rather
     * than this nested class.
     */
    public static class AdTrackInfo {
        public String key;
        public String value;
        public int count;
        public String extra;

        public AdTrackInfo(String key, String value, int count, String extra) {
            this.key = key;
            this.value = value;
            this.count = count;
            this.extra = extra;
        }
    }
}
