/*
 * Holds one article detail and moves it between a detail JSON object, one packed JSON string in
 * extraData, and its public fields. fillFromJson fills the fields from the detail object and ends
 * with buildExtraData, which packs their string forms into extraData. parseExtraData later reads
 * that string back into the same fields, so the keys written and the keys read must stay matched.
 * novelData is kept outside extraData and is turned back into novelInfo by parseNovelData. Every
 * method except isValid first asks PatchProxy.isSupport and, when it answers true, hands the call
 * to PatchProxy.accessDispatch instead of running its own body.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.JsonUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The detail page's action settings for the comment bar; no field of the detail answer fills it yet. */
    public org.json.JSONObject actionInfo;
    public String abstractText;
    public long behotTime;
    public boolean canBePraised;
    /**
     * Packed JSON string that, in this class, only buildExtraData writes and parseExtraData reads.
     * Its keys are picture_list_item, h5_extra, media_info, is_wenda, wenda_etag, media_user_id
     * and wenda_extra.
     */
    public String extraData;
    public List<ImageInfo> galleryImages;
    /** The detail's body (html); empty for web articles. */
    public String groupSource;
    /**
     * Text form of the h5_extra object. fillFromJson replaces it only when that object is present,
     * so otherwise an older value survives into extraData.
     */
    public String h5Extra;
    public boolean hasImage;
    public List<ImageInfo> imageList;
    public Article item;
    public long mediaId;
    public boolean mediaUserVerified;
    /**
     * Praise data built by PraiseData.fromJson from a media object. parseExtraData uses its null
     * state to decide whether to try the media object inside h5_extra.
     */
    public PraiseData mediaUser;
    /**
     * 0 when media_user_id is absent. buildExtraData writes it to extraData on every call, even
     * when it is 0.
     */
    public long mediaUserId;
    public long itemId;
    public long groupId;
    /**
     * Taken from is_original inside h5_extra, and left unchanged when no h5_extra is present.
     */
    public boolean isOriginal;
    /** The subscribe button shows for a detail from a media account. */
    public boolean showSubscribe;
    public NovelInfo novelInfo;
    public SpipeUser user;
    /**
     * True only when is_wenda is above zero; a missing key reads as 0 and gives false.
     */
    public boolean isWenda;
    public int status;
    public String mediaName;
    public long publishTime;
    public String showTime;
    /**
     * The wenda object's text with wd_version set to "1", as stored by parseWenda.
     */
    public String wendaExtra;
    public String wendaEtag;
    public String qid;
    public String mediaAvatarUrl;
    /**
     * Text form of novel_data, kept for parseNovelData and not included in extraData.
     */
    public String novelData;
    public String wendaTitle;
    /**
     * Valid SubInfo entries from the last non-empty gallery array; hasGallery and isValid read it.
     */
    public List<SubInfo> galleryItems;
    public String mediaInfo;
    /**
     * Starts as "" so buildExtraData leaves out picture_list_item until a gallery array has been
     * stored.
     */
    public String pictureListJson = "";
    public int aggrType;
    public boolean deleted;
    public String etag;
    /**
     * When the cached detail goes stale (ms); 0 when not known.
     */
    public long timestamp;
    /**
     * When the detail was fetched or cached (ms).
     */
    public long fetchTime;
    public List<ImageInfo> thumbImageList;

    /**
     * A detail the page can show: not deleted, with a body, a web page to load or a gallery.
     */
    public boolean isValid() {
        // A deleted detail is invalid even when it has a body. Otherwise any one reason is enough:
        // for example, an empty groupSource and a null item still pass when galleryItems holds one
        // entry.
        return !deleted && (!StringUtils.isEmpty(groupSource) || (item != null && item.isWebArticle()) || hasGallery());
    }

    /**
     * A null or empty array changes nothing, so an earlier gallery and pictureListJson stay as
     * they were. Otherwise the list is cleared and refilled, null or invalid SubInfo results are
     * dropped, and the first exception stops the loop. For [obj, 5, obj], only the first entry is
     * kept, because getJSONObject(1) throws. pictureListJson still stores the whole raw array,
     * skipped entries included.
     */
    private void parseGalleryArray(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 6844, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 6844, new Class[]{JSONArray.class}, Void.TYPE);
        } else if (array != null && array.length() != 0) {
            if (this.galleryItems == null) {
                this.galleryItems = new ArrayList();
            } else {
                this.galleryItems.clear();
            }
            int length = array.length();
            int i = 0;
            while (i < length) {
                try {
                    SubInfo subInfo = SubInfo.fromJson(array.getJSONObject(i));
                    if (subInfo != null && subInfo.isValid()) {
                        this.galleryItems.add(subInfo);
                    }
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without this break the loop would retry the same index forever, because i++
                    // sits inside the try.
                    break;
                }
            }
            this.pictureListJson = array.toString();
        }
    }

    /**
     * Empty input leaves every wenda field as it was. So does text that is not a JSON object,
     * because the constructor throws before any field is set. Missing keys read as "".
     */
    private void parseWenda(String wendaJson) {
        if (PatchProxy.isSupport(new Object[]{wendaJson}, this, changeQuickRedirect, false, 6848, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wendaJson}, this, changeQuickRedirect, false, 6848, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(wendaJson)) {
            try {
                JSONObject wenda = new JSONObject(wendaJson);
                // Added before serializing, so wendaExtra carries wd_version "1" and replaces any
                // value the input had for that key.
                wenda.put("wd_version", "1");
                this.wendaExtra = wenda.toString();
                this.wendaTitle = wenda.optString("title");
                this.qid = wenda.optString("qid");
                this.showTime = wenda.optString("show_time");
                this.wendaEtag = wenda.optString("etag");
                this.user = SpipeUser.parseUser(wenda.optJSONObject("user"));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Rebuilds extraData from scratch on each call. picture_list_item, h5_extra, media_info and
     * wenda_extra are left out when empty, while is_wenda and media_user_id are always written.
     */
    private void buildExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Void.TYPE);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            if (!StringUtils.isEmpty(this.pictureListJson)) {
                extra.put("picture_list_item", this.pictureListJson);
            }
            if (!StringUtils.isEmpty(this.h5Extra)) {
                extra.put("h5_extra", this.h5Extra);
            }
            if (!StringUtils.isEmpty(this.mediaInfo)) {
                extra.put("media_info", this.mediaInfo);
            }
            // Stored as 1 or 0 to suit the optInt(...) > 0 test in parseExtraData.
            extra.put("is_wenda", this.isWenda ? 1 : 0);
            extra.put("wenda_etag", this.wendaEtag);
            extra.put("media_user_id", this.mediaUserId);
            if (!StringUtils.isEmpty(this.wendaExtra)) {
                extra.put("wenda_extra", this.wendaExtra);
            }
        } catch (JSONException e) {
            Logger.log("ArticleDetail", "exception in appendExtraData : " + e.toString());
        }
        // Runs after the catch, so if a put fails, extraData still holds the keys added before the
        // failure.
        this.extraData = extra.toString();
    }

    /**
     * Reads only the novelData string, which fillFromJson stores, and does nothing when it is
     * empty. Malformed text is printed and leaves novelInfo as it was, because the constructor
     * throws before a new NovelInfo is made.
     */
    public void parseNovelData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.novelData)) {
            try {
                JSONObject novelJson = new JSONObject(this.novelData);
                this.novelInfo = new NovelInfo();
                this.novelInfo.parse(novelJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * String entry point to parseGalleryArray, used by parseExtraData for picture_list_item. Empty
     * text, or text that is not a JSON array, leaves the gallery unchanged.
     */
    public void parseGallery(String galleryJson) {
        if (PatchProxy.isSupport(new Object[]{galleryJson}, this, changeQuickRedirect, false, 6840, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{galleryJson}, this, changeQuickRedirect, false, 6840, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(galleryJson)) {
            try {
                parseGalleryArray(new JSONArray(galleryJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing keys give 0, "" or false. A null object leaves all media fields as they were.
     */
    public void parseMediaInfo(JSONObject mediaInfoJsonObj) {
        if (PatchProxy.isSupport(new Object[]{mediaInfoJsonObj}, this, changeQuickRedirect, false, 6841, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaInfoJsonObj}, this, changeQuickRedirect, false, 6841, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (mediaInfoJsonObj != null) {
            this.mediaId = mediaInfoJsonObj.optLong("media_id");
            this.mediaName = mediaInfoJsonObj.optString("name");
            this.mediaUserVerified = mediaInfoJsonObj.optBoolean("user_verified");
            this.mediaAvatarUrl = mediaInfoJsonObj.optString("avatar_url");
            // For example, a media_id of 0 or an absent one gives false, while 12 gives true.
            this.showSubscribe = this.mediaId > 0;
        }
    }

    /**
     * Reverse of buildExtraData. Any JSONException stops the method at that point, for example
     * h5_extra or media_info text that is not a JSON object. The exception is logged, and fields
     * not yet reached keep their earlier values.
     */
    public void parseExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(this.extraData)) {
            try {
                JSONObject extra = new JSONObject(this.extraData);
                // optString gives "" when the key is missing. parseGallery then does nothing, so
                // galleryItems keeps its earlier entries while pictureListJson becomes "".
                this.pictureListJson = extra.optString("picture_list_item");
                parseGallery(this.pictureListJson);
                this.h5Extra = extra.optString("h5_extra");
                JSONObject h5ExtraJson = !StringUtils.isEmpty(this.h5Extra) ? new JSONObject(this.h5Extra) : null;
                if (h5ExtraJson != null) {
                    this.isOriginal = h5ExtraJson.optBoolean("is_original");
                }
                this.mediaUserId = extra.optLong("media_user_id", 0);
                this.mediaInfo = extra.optString("media_info");
                // media_info text wins when it is non-empty; otherwise the media object inside
                // h5_extra is used. With neither, the media fields are left as they were.
                JSONObject mediaJson = !StringUtils.isEmpty(this.mediaInfo) ? new JSONObject(this.mediaInfo) : h5ExtraJson != null ? h5ExtraJson.optJSONObject("media") : null;
                if (mediaJson != null) {
                    this.mediaId = mediaJson.optLong("media_id");
                    this.mediaName = mediaJson.optString("name");
                    this.mediaUserVerified = mediaJson.optBoolean("user_verified");
                    this.mediaAvatarUrl = mediaJson.optString("avatar_url");
                    this.showSubscribe = this.mediaId > 0;
                    this.canBePraised = JsonUtils.optBoolean(mediaJson, "can_be_praised", false);
                    this.mediaUser = PraiseData.fromJson(mediaJson);
                }
                // Runs only when mediaUser is still null, which includes the case where media_info
                // was used but PraiseData.fromJson gave null. mediaUser is not reset here, so a
                // value left by an earlier fill also skips this step.
                if (this.mediaUser == null && h5ExtraJson != null) {
                    JSONObject h5Media = h5ExtraJson.optJSONObject("media");
                    if (h5Media != null) {
                        this.canBePraised = JsonUtils.optBoolean(h5Media, "can_be_praised", false);
                        this.mediaUser = PraiseData.fromJson(h5Media);
                    }
                }
                // Matches the 1 or 0 that buildExtraData writes.
                this.isWenda = extra.optInt("is_wenda") > 0;
                this.wendaEtag = extra.optString("wenda_etag");
                this.wendaExtra = extra.optString("wenda_extra");
                // When wendaExtra parses, parseWenda replaces the wendaEtag read just above with
                // the wenda object's own etag and rewrites wendaExtra with wd_version "1".
                parseWenda(this.wendaExtra);
            } catch (JSONException e) {
                Logger.log("ArticleDetail", "exception in parseExtraData : " + e.toString());
            }
        }
    }

    /**
     * A null object leaves canBePraised and mediaUser as they were; can_be_praised defaults to
     * false when absent.
     */
    public void parseMediaUser(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6842, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6842, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.canBePraised = JsonUtils.optBoolean(jsonObject, "can_be_praised", false);
            this.mediaUser = PraiseData.fromJson(jsonObject);
        }
    }

    /**
     * Expects a non-null object, because it is dereferenced at once. Fields whose key is absent
     * mostly keep their earlier values, while is_wenda and media_user_id are always overwritten.
     */
    public void fillFromJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6843, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6843, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        parseGalleryArray(jsonObject.optJSONArray("gallery"));
        JSONObject optJSONObject = jsonObject.optJSONObject("h5_extra");
        if (optJSONObject != null) {
            this.isOriginal = optJSONObject.optBoolean("is_original");
            this.h5Extra = optJSONObject.toString();
        }
        JSONObject optJSONObject2 = jsonObject.optJSONObject("media_info");
        if (optJSONObject2 != null) {
            this.mediaInfo = optJSONObject2.toString();
            // media_info sets the id, name, verification, avatar and subscribe flag, but praise
            // data comes only from the media object inside h5_extra below. parseExtraData, by
            // contrast, can take both from one object.
            parseMediaInfo(optJSONObject2);
        }
        if (optJSONObject != null) {
            parseMediaUser(optJSONObject.optJSONObject("media"));
        }
        this.mediaUserId = jsonObject.optLong("media_user_id", 0);
        JSONObject optJSONObject3 = jsonObject.optJSONObject("novel_data");
        if (optJSONObject3 != null) {
            this.novelInfo = new NovelInfo();
            this.novelInfo.parse(optJSONObject3);
            this.novelData = optJSONObject3.toString();
        }
        this.isWenda = jsonObject.optInt("is_wenda") > 0;
        // A missing wenda_extra reads as "", which parseWenda ignores.
        parseWenda(jsonObject.optString("wenda_extra"));
        // Must stay last: it packs the fields set above, and moving it earlier would pack stale
        // values.
        buildExtraData();
    }

    public boolean hasGallery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6849, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6849, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only when at least one entry passed parseGalleryArray's SubInfo.isValid check.
        return this.galleryItems != null && this.galleryItems.size() > 0;
    }

    /**
     * Fields of the novel_data object. parse fills them, using 0 or "" for missing keys, and a
     * null object leaves them as they were.
     */
    public static class NovelInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long bookId;
        public long nextGroupId;
        public String nextGroupUrl;
        public long nextItemId;
        public long preGroupId;
        public String preGroupUrl;
        public long preItemId;
        public int serialCount;
        public String url;
        int type;

        public String getCacheKey() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], String.class);
            }
            // For example, a bookId of 123 gives "s_123"; before any parse bookId is 0, which
            // gives "s_0".
            return "s_" + this.bookId;
        }

        public void parse(JSONObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6850, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6850, new Class[]{JSONObject.class}, Void.TYPE);
            } else if (jsonObject != null) {
                this.bookId = jsonObject.optLong("book_id");
                this.preGroupId = jsonObject.optLong("pre_group_id");
                this.preItemId = jsonObject.optLong("pre_item_id");
                this.nextGroupId = jsonObject.optLong("next_group_id");
                this.nextItemId = jsonObject.optLong("next_item_id");
                this.preGroupUrl = jsonObject.optString("pre_group_url");
                this.nextGroupUrl = jsonObject.optString("next_group_url");
                this.url = jsonObject.optString("url");
                this.serialCount = jsonObject.optInt("serial_count");
                this.type = jsonObject.optInt("type");
            }
        }
    }
}
