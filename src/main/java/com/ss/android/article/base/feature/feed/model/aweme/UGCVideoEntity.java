/*
 * Holds one short-video feed cell and everything nested inside it. UGCVideoEntity.extractFields
 * copies the top-level keys of a JSONObject into its fields and hands the nested objects
 * (cell_ctrls, log_pb, show_more, raw_data) to JsonParser, which fills the static nested classes
 * through their @SerializedName keys. Every nested class except ShowMore is also Parcelable:
 * writeToParcel writes its fields and a Parcel constructor reads them back in the same order, and
 * composite classes such as UGCVideo, Video, Music and User hand each child to
 * writeParcelable/readParcelable. Each writeToParcel, extractFields and toImage first asks
 * PatchProxy whether a replacement is registered; if so, it runs that and skips the body.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.ShortVideoRawAdData;
import com.ss.android.article.common.util.JsonUtils;
import com.ss.android.image.Image;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class UGCVideoEntity extends BaseItem implements Serializable {
    /**
     * Static and shared by all instances. It is passed, along with the method's arguments and
     * parameter types, to both the PatchProxy.isSupport and PatchProxy.accessDispatch calls at the
     * top of extractFields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Local copy of the item id. The no-arg constructor passes -1 to BaseItem but leaves this
     * field at 0, so only the other two constructors or an "id" key seen by extractFields give it
     * a value.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("rid")
    public String rid;
    @SerializedName("cell_type")
    public int cell_type;
    @SerializedName("data_type")
    public int data_type;
    @SerializedName("behot_time")
    public long behot_time;
    /**
     * Paging cursor, read with JsonUtils.parseLongField like the other long-valued keys (id,
     * behot_time, top_cursor) rather than with optLong.
     */
    @SerializedName("cursor")
    public long cursor;
    @SerializedName("top_cursor")
    public long topCursor;
    /**
     * Filled only when "raw_data" is a JSON object. A missing key or a non-object value such as a
     * string leaves the previous value in place, which is null on a new instance.
     */
    @SerializedName("raw_data")
    public UGCVideo raw_data;
    /**
     * Like log_pb and show_more, this is parsed whenever the key merely exists, by converting the
     * nested value back to JSON text.
     */
    @SerializedName("cell_ctrls")
    public CellCtrlsEntity cell_ctrls;
    @SerializedName("debug_info")
    public String debug_info;
    @SerializedName("action_extra")
    public String action_extra;
    @SerializedName("log_pb")
    public LogPb log_pb;
    @SerializedName("schema")
    public String schema;
    @SerializedName("show_more")
    public ShowMore show_more;

    /**
     * Starts at 1 and keeps that value when the key is absent. extractFields also falls back to 1
     * when the key is present but not convertible to an int: {"show_origin":"x"} gives 1,
     * {"show_origin":"2"} gives 2 and {"show_origin":0} gives 0.
     */
    @SerializedName("show_origin")
    public int show_origin = 1;
    /**
     * Starts as an empty string rather than null, so readers can use it without a null check
     * unless something assigns null later.
     */
    @SerializedName("show_tips")
    public String show_tips = "";

    /**
     * Passes -1 as the id to BaseItem. The local id stays 0 until extractFields sees an "id" key.
     */
    public UGCVideoEntity() {
        super(ItemType.UGCVIDEO, -1);
    }

    /**
     * Hands the same id to BaseItem twice, followed by 0, and mirrors it into the local id field
     * so both copies agree from the start.
     */
    public UGCVideoEntity(long id) {
        super(ItemType.UGCVIDEO, id, id, 0);
        this.id = id;
    }

    /**
     * Lets callers reuse this entity with a different ItemType. The id is stored both in BaseItem
     * and in the local field.
     */
    public UGCVideoEntity(ItemType type, long id) {
        super(type, id);
        this.id = id;
    }

    /**
     * Overlays the keys found in jsonObject onto this instance. Each field is touched only when
     * its key exists, so calling this twice merges: a second object that lacks "rid" keeps the rid
     * from the first call. A null jsonObject still reaches super.extractFields but changes no
     * field here.
     */
    @Override
    public void extractFields(JSONObject jsonObject) {
        // When PatchProxy reports a replacement for this method, the call is dispatched with the
        // same arguments and the local parsing below is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9938, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9938, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // The base class parses first, so any field set both there and here ends up with the value
        // assigned below.
        super.extractFields(jsonObject);
        if (jsonObject != null) {
            // has() guards every assignment so that an absent key keeps the constructor default
            // (0, null, show_origin 1, show_tips "") instead of overwriting it with an opt*
            // fallback.
            if (jsonObject.has("id")) {
                this.id = JsonUtils.parseLongField(jsonObject, "id");
            }
            if (jsonObject.has("cell_type")) {
                // optInt returns 0 when the value cannot be read as an int, so a present but
                // malformed "cell_type" resets the field to 0.
                this.cell_type = jsonObject.optInt("cell_type");
            }
            if (jsonObject.has("data_type")) {
                this.data_type = jsonObject.optInt("data_type");
            }
            if (jsonObject.has("behot_time")) {
                this.behot_time = JsonUtils.parseLongField(jsonObject, "behot_time");
            }
            if (jsonObject.has("cursor")) {
                this.cursor = JsonUtils.parseLongField(jsonObject, "cursor");
            }
            if (jsonObject.has("rid")) {
                this.rid = jsonObject.optString("rid");
            }
            if (jsonObject.has("schema")) {
                this.schema = jsonObject.optString("schema");
            }
            if (jsonObject.has("show_origin")) {
                this.show_origin = jsonObject.optInt("show_origin", 1);
            }
            if (jsonObject.has("show_tips")) {
                this.show_tips = jsonObject.optString("show_tips", "");
            }
            if (jsonObject.has("debug_info")) {
                this.debug_info = jsonObject.optString("debug_info", "");
            }
            if (jsonObject.has("action_extra")) {
                this.action_extra = jsonObject.optString("action_extra", "");
            }
            if (jsonObject.has("top_cursor")) {
                this.topCursor = JsonUtils.parseLongField(jsonObject, "top_cursor");
            }
            // One shared parser instance maps the nested JSON text onto the nested classes by
            // their @SerializedName keys.
            JsonParser jsonParser = JsonParser.getInstance();
            if (jsonObject.has("cell_ctrls")) {
                this.cell_ctrls = new CellCtrlsEntity();
                // optString on a nested JSON object yields that object's JSON text, which fromJson
                // then parses into a CellCtrlsEntity. The object built on the line before is
                // replaced by the parser's result.
                this.cell_ctrls = jsonParser.fromJson(jsonObject.optString("cell_ctrls"), CellCtrlsEntity.class);
            }
            if (jsonObject.has("log_pb")) {
                this.log_pb = new LogPb();
                // LogPb has no @SerializedName annotations, so the keys inside "log_pb" must match
                // the Java field names exactly.
                this.log_pb = jsonParser.fromJson(jsonObject.optString("log_pb"), LogPb.class);
            }
            if (jsonObject.has("show_more")) {
                this.show_more = new ShowMore();
                this.show_more = jsonParser.fromJson(jsonObject.optString("show_more"), ShowMore.class);
            }
            // Unlike the keys above, this is gated on optJSONObject rather than has(), so a
            // "raw_data" holding a string, number or null is ignored.
            if (jsonObject.optJSONObject("raw_data") != null) {
                this.raw_data = new UGCVideo();
                // The nested object is serialized back to text with toString and parsed by the
                // shared JsonParser, which also fills deeper children such as video, user and the
                // image lists.
                this.raw_data = jsonParser.fromJson(jsonObject.optJSONObject("raw_data").toString(), UGCVideo.class);
            }
        }
    }

    /**
     * Only Serializable, not Parcelable, and unannotated, so its JSON keys are the field names
     * title and url.
     */
    public static class ShowMore implements Serializable {
        public String title;
        public String url;
    }

    /**
     * Payload of the cell, parsed from "raw_data". Fields of nested types are filled by
     * JsonParser, while Parcel transport covers the fields written in writeToParcel and read back
     * in the Parcel constructor.
     */
    public static class UGCVideo implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The platform looks up this static CREATOR when it rebuilds a UGCVideo from a Parcel.
         */
        public static final Parcelable.Creator<UGCVideo> CREATOR = new UGCVideoCreator();

        @SerializedName("group_source")
        public int group_source;
        @SerializedName("item_id")
        public long item_id;
        @SerializedName("group_id")
        public long group_id;
        @SerializedName("title")
        public String title;
        @SerializedName("create_time")
        public long create_time;
        @SerializedName("music")
        public Music music;
        @SerializedName("video")
        public Video video;
        @SerializedName("share")
        public Share share;
        @SerializedName("user")
        public User user;
        @SerializedName("action")
        public ActionData action;
        @SerializedName("thumb_image_list")
        public List<ImageUrl> thumb_image_list;
        @SerializedName("large_image_list")
        public List<ImageUrl> large_image_list;
        @SerializedName("animated_image_list")
        public List<ImageUrl> animated_image_list;
        @SerializedName("first_frame_image_list")
        public List<ImageUrl> first_frame_image_list;
        @SerializedName("status")
        public Status status;
        @SerializedName("publish_reason")
        public Reason publish_reason;
        @SerializedName("app_schema")
        public String app_schema;
        @SerializedName("detail_schema")
        public String detail_schema;
        @SerializedName("recommand_reason")
        public String recommand_reason;
        @SerializedName("label")
        public String label;
        @SerializedName("distance")
        public String distance;
        @SerializedName("label_for_list")
        public String label_for_list;
        @SerializedName("interact_label")
        public String interact_label;
        @SerializedName("title_rich_span")
        public String title_rich_span;
        @SerializedName("activity")
        public TiktokParty party;
        @SerializedName("app_download")
        public AppDownload app_download;
        @SerializedName("raw_ad_data")
        public ShortVideoRawAdData raw_ad_data;

        public UGCVideo() {
        }

        /**
         * Reads in exactly the order that writeToParcel writes. Inserting, removing or reordering
         * a field on one side only shifts every later read, so that field and all the ones after
         * it come back wrong.
         */
        public UGCVideo(Parcel in) {
            group_source = in.readInt();
            item_id = in.readLong();
            group_id = in.readLong();
            title = in.readString();
            create_time = in.readLong();
            // Each nested parcelable is read with its own class's loader. A null that
            // writeParcelable wrote comes back as null here.
            music = in.readParcelable(Music.class.getClassLoader());
            video = in.readParcelable(Video.class.getClassLoader());
            share = in.readParcelable(Share.class.getClassLoader());
            user = in.readParcelable(User.class.getClassLoader());
            action = in.readParcelable(ActionData.class.getClassLoader());
            // A list that was null when written comes back null rather than empty. An empty list
            // comes back as an empty ArrayList.
            thumb_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            large_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            animated_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            first_frame_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            status = in.readParcelable(Status.class.getClassLoader());
            publish_reason = in.readParcelable(Reason.class.getClassLoader());
            app_schema = in.readString();
            detail_schema = in.readString();
            recommand_reason = in.readString();
            label = in.readString();
            distance = in.readString();
            label_for_list = in.readString();
            interact_label = in.readString();
            title_rich_span = in.readString();
            // The JSON key "activity" maps to this field, so the name party appears only on the
            // Java side.
            party = in.readParcelable(TiktokParty.class.getClassLoader());
            app_download = in.readParcelable(AppDownload.class.getClassLoader());
        }

        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // PatchProxy can replace this method. When it does, none of the fields below are
            // written.
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9960, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9960, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            // Primitives and strings come first, then nested parcelables and typed lists, in the
            // order the Parcel constructor expects.
            dest.writeInt(group_source);
            dest.writeLong(item_id);
            dest.writeLong(group_id);
            dest.writeString(title);
            dest.writeLong(create_time);
            // flags is passed down so that each child receives the same write flags as this
            // object.
            dest.writeParcelable(music, flags);
            dest.writeParcelable(video, flags);
            dest.writeParcelable(share, flags);
            dest.writeParcelable(user, flags);
            dest.writeParcelable(action, flags);
            // writeTypedList writes a -1 length for a null list, which createTypedArrayList in the
            // constructor turns back into null.
            dest.writeTypedList(thumb_image_list);
            dest.writeTypedList(large_image_list);
            dest.writeTypedList(animated_image_list);
            dest.writeTypedList(first_frame_image_list);
            dest.writeParcelable(status, flags);
            dest.writeParcelable(publish_reason, flags);
            dest.writeString(app_schema);
            dest.writeString(detail_schema);
            dest.writeString(recommand_reason);
            dest.writeString(label);
            dest.writeString(distance);
            dest.writeString(label_for_list);
            dest.writeString(interact_label);
            dest.writeString(title_rich_span);
            dest.writeParcelable(party, flags);
            dest.writeParcelable(app_download, flags);
        }
    }

    /**
     * Playback metadata for the video. play_addr, origin_cover and download_addr are nested Url
     * objects that are parcelled through Url's own writeToParcel.
     */
    public static class Video implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

        @SerializedName("video_id")
        public String video_id;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
        @SerializedName("play_addr")
        public Url play_addr;
        @SerializedName("origin_cover")
        public Url origin_cover;
        @SerializedName("ratio")
        public String ratio;
        @SerializedName("download_addr")
        public Url download_addr;
        @SerializedName("duration")
        public double duration;
        /**
         * Filled from the JSON key "vertical".
         */
        @SerializedName("vertical")
        public boolean isVertical;

        public Video() {
        }

        /**
         * Mirrors writeToParcel field for field. The boolean travels as a single byte because it
         * is written with writeByte, not a dedicated boolean call.
         */
        public Video(Parcel in) {
            video_id = in.readString();
            height = in.readInt();
            width = in.readInt();
            play_addr = in.readParcelable(Url.class.getClassLoader());
            origin_cover = in.readParcelable(Url.class.getClassLoader());
            ratio = in.readString();
            download_addr = in.readParcelable(Url.class.getClassLoader());
            duration = in.readDouble();
            // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
            isVertical = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When PatchProxy has a replacement, the dispatched call is responsible for all
            // output, and the field writes below do not run.
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9974, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9974, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(video_id);
            dest.writeInt(height);
            dest.writeInt(width);
            dest.writeParcelable(play_addr, flags);
            dest.writeParcelable(origin_cover, flags);
            dest.writeString(ratio);
            dest.writeParcelable(download_addr, flags);
            dest.writeDouble(duration);
            // Encodes isVertical as 1 for true and 0 for false, matching the != 0 test when the
            // value is read back.
            dest.writeByte((byte) (isVertical ? 1 : 0));
        }
    }

    /**
     * Shared address holder: uri plus url_list. Video and Music both reuse it for their play,
     * download and cover addresses.
     */
    public static class Url implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<Url> CREATOR = new UrlCreator();

        @SerializedName("uri")
        public String uri;
        @SerializedName("url_list")
        public List<String> url_list;

        public Url() {
        }

        public Url(Parcel in) {
            uri = in.readString();
            // createStringArrayList returns null when writeStringList was given a null list, so a
            // missing url_list stays null across a parcel round trip.
            url_list = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9962, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9962, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(uri);
            dest.writeStringList(url_list);
        }
    }

    /**
     * Track details attached to the video. The four cover sizes are separate Url objects, and any
     * of them may be null after JSON parsing if the key was absent.
     */
    public static class Music implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<Music> CREATOR = new MusicCreator();

        @SerializedName("music_id")
        public long music_id;
        @SerializedName("title")
        public String title;
        @SerializedName("author")
        public String author;
        @SerializedName("album")
        public String album;
        @SerializedName("cover_hd")
        public Url cover_hd;
        @SerializedName("cover_large")
        public Url cover_large;
        @SerializedName("cover_medium")
        public Url cover_medium;
        @SerializedName("cover_thumb")
        public Url cover_thumb;

        public Music() {
        }

        /**
         * Reads music_id, then the three strings, then the four covers from largest to smallest,
         * matching the order in writeToParcel.
         */
        public Music(Parcel in) {
            music_id = in.readLong();
            title = in.readString();
            author = in.readString();
            album = in.readString();
            cover_hd = in.readParcelable(Url.class.getClassLoader());
            cover_large = in.readParcelable(Url.class.getClassLoader());
            cover_medium = in.readParcelable(Url.class.getClassLoader());
            cover_thumb = in.readParcelable(Url.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9950, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9950, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeLong(music_id);
            dest.writeString(title);
            dest.writeString(author);
            dest.writeString(album);
            dest.writeParcelable(cover_hd, flags);
            dest.writeParcelable(cover_large, flags);
            dest.writeParcelable(cover_medium, flags);
            dest.writeParcelable(cover_thumb, flags);
        }
    }

    public static class LogPb implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<LogPb> CREATOR = new LogPbCreator();

        public String impr_id;
        /**
         * Both repost fields start as empty strings, which a parse keeps if the keys are missing.
         * A null written to the parcel, however, comes back as null.
         */
        public String is_reposted = "";
        public String repost_gid = "";

        public LogPb() {
        }

        public LogPb(Parcel in) {
            impr_id = in.readString();
            is_reposted = in.readString();
            repost_gid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9948, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9948, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(impr_id);
            dest.writeString(is_reposted);
            dest.writeString(repost_gid);
        }
    }

    //activity
    public static class TiktokParty implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<TiktokParty> CREATOR = new TiktokPartyCreator();

        /**
         * Activity details, reached from UGCVideo.party. Ids are longs and rank and show_on_list
         * are ints, and the parcel keeps those widths, so changing a type means changing the
         * matching read and write calls together.
         */
        @SerializedName("activity_info")
        public String activityInfo;
        @SerializedName("bonus")
        public int bonus;
        @SerializedName("forum_id")
        public long forumId;
        @SerializedName("concern_id")
        public long concernId;
        @SerializedName("labels")
        public String labels;
        @SerializedName("name")
        public String name;
        @SerializedName("open_url")
        public String openUrl;
        @SerializedName("rank")
        public int rank;
        @SerializedName("show_on_list")
        public int showOnList;


        public TiktokParty() {
        }

        /**
         * Reads in writeToParcel order: the string, the int, the two longs, the three strings,
         * then the two ints.
         */
        public TiktokParty(Parcel in) {
            activityInfo = in.readString();
            bonus = in.readInt();
            forumId = in.readLong();
            concernId = in.readLong();
            labels = in.readString();
            name = in.readString();
            openUrl = in.readString();
            rank = in.readInt();
            showOnList = in.readInt();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9958, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9958, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(activityInfo);
            dest.writeInt(bonus);
            dest.writeLong(forumId);
            dest.writeLong(concernId);
            dest.writeString(labels);
            dest.writeString(name);
            dest.writeString(openUrl);
            dest.writeInt(rank);
            dest.writeInt(showOnList);
        }
    }

    /**
     * Two-field download prompt, still parcelled as part of UGCVideo between party and the end of
     * the stream.
     */
    @Deprecated
    public static class AppDownload implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<AppDownload> CREATOR = new AppDownloadCreator();

        @SerializedName("flag")
        public int flag;
        @SerializedName("text")
        public String text;

        public AppDownload() {
        }

        /**
         * flag is read before text, matching the write order.
         */
        public AppDownload(Parcel in) {
            flag = in.readInt();
            text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9941, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9941, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeInt(flag);
            dest.writeString(text);
        }
    }


    /**
     * Display controls for the cell, parsed from "cell_ctrls" in extractFields. Both values are
     * plain ints that are carried unchanged through JSON and Parcel.
     */
    public static class CellCtrlsEntity implements Parcelable, Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<CellCtrlsEntity> CREATOR = new CellCtrlsCreator();
        @SerializedName("cell_flag")
        public int cell_flag;
        @SerializedName("cell_layout_style")
        public int cell_layout_style;

        public CellCtrlsEntity(){
        }
        public CellCtrlsEntity(Parcel in) {
            cell_flag = in.readInt();
            cell_layout_style = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9943, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9943, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeInt(cell_flag);
            dest.writeInt(cell_layout_style);
        }
    }

    /**
     * Permission flags for the item. When the no-arg constructor is used and the JSON lacks a key,
     * the defaults stand: not deleted, and sharing, commenting and downloading allowed.
     */
    public static class Status implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("is_delete")
        public boolean is_delete = false;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_share")
        public boolean allow_share = true;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_comment")
        public boolean allow_comment = true;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_download")
        public boolean allow_download = true;

        public Status() {
        }

        /**
         * Each flag occupies one byte, read in the order is_delete, allow_share, allow_comment,
         * allow_download.
         */
        public Status(Parcel in) {
            is_delete = in.readByte() != 0;
            allow_share = in.readByte() != 0;
            allow_comment = in.readByte() != 0;
            allow_download = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9956, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9956, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            // For example, a deleted item that allows nothing else is written as the bytes 1, 0,
            // 0, 0, and reading them back restores true, false, false, false.
            dest.writeByte((byte) (is_delete ? 1 : 0));
            dest.writeByte((byte) (allow_share ? 1 : 0));
            dest.writeByte((byte) (allow_comment ? 1 : 0));
            dest.writeByte((byte) (allow_download ? 1 : 0));
        }
    }

    /**
     * Two strings, verb and noun, filled from "publish_reason" in the UGCVideo JSON.
     */
    public static class Reason implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<Reason> CREATOR = new ReasonCreator();

        @SerializedName("verb")
        public String verb;
        @SerializedName("noun")
        public String noun;

        public Reason() {
        }

        /**
         * verb is read before noun, matching writeToParcel.
         */
        public Reason(Parcel in) {
            verb = in.readString();
            noun = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9952, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9952, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(verb);
            dest.writeString(noun);
        }
    }

    /**
     * Text and link used when sharing the item. All four fields are strings that pass through JSON
     * and Parcel unchanged and may be null.
     */
    public static class Share implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<Share> CREATOR = new ShareCreator();

        @SerializedName("share_url")
        public String share_url;
        @SerializedName("share_title")
        public String share_title;
        @SerializedName("share_desc")
        public String share_desc;
        @SerializedName("share_weibo_desc")
        public String share_weibo_desc;

        public Share() {
        }

        /**
         * Field order here and in writeToParcel: share_url, share_title, share_desc,
         * share_weibo_desc.
         */
        public Share(Parcel in) {
            share_url = in.readString();
            share_title = in.readString();
            share_desc = in.readString();
            share_weibo_desc = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9954, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9954, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(share_url);
            dest.writeString(share_title);
            dest.writeString(share_desc);
            dest.writeString(share_weibo_desc);
        }
    }

    /**
     * Counters and per-user state for the item. All nine values are ints in JSON and in the
     * parcel, including user_digg, user_repin and user_bury, which are not stored as booleans.
     */
    public static class ActionData implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<ActionData> CREATOR = new ActionDataCreator();

        @SerializedName("forward_count")
        public int forward_count;
        @SerializedName("comment_count")
        public int comment_count;
        @SerializedName("read_count")
        public int read_count;
        @SerializedName("digg_count")
        public int digg_count;
        @SerializedName("bury_count")
        public int bury_count;
        @SerializedName("user_digg")
        public int user_digg;
        @SerializedName("user_repin")
        public int user_repin;
        @SerializedName("user_bury")
        public int user_bury;
        @SerializedName("play_count")
        public int play_count;

        public ActionData() {
        }

        /**
         * Nine consecutive readInt calls. The position of each field is its only identity in the
         * parcel, so the order must stay identical to writeToParcel.
         */
        public ActionData(Parcel in) {
            forward_count = in.readInt();
            comment_count = in.readInt();
            read_count = in.readInt();
            digg_count = in.readInt();
            bury_count = in.readInt();
            user_digg = in.readInt();
            user_repin = in.readInt();
            user_bury = in.readInt();
            play_count = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9939, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9939, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeInt(forward_count);
            dest.writeInt(comment_count);
            dest.writeInt(read_count);
            dest.writeInt(digg_count);
            dest.writeInt(bury_count);
            dest.writeInt(user_digg);
            dest.writeInt(user_repin);
            dest.writeInt(user_bury);
            dest.writeInt(play_count);
        }
    }

    /**
     * One image entry in the thumb, large, animated and first-frame lists of UGCVideo. It can be
     * converted to the app's Image type through toImage.
     */
    public static class ImageUrl implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<ImageUrl> CREATOR = new ImageUrlCreator();

        @SerializedName("uri")
        public String uri;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url_list")
        public List<UrlList> url_list;
        @SerializedName("image_type")
        public int image_type;

        public ImageUrl() {
        }

        /**
         * url_list holds UrlList objects, not strings, so it is restored with UrlList.CREATOR
         * rather than createStringArrayList.
         */
        public ImageUrl(Parcel in) {
            uri = in.readString();
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
            url_list = in.createTypedArrayList(UrlList.CREATOR);
            image_type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Converts this entry to an Image by serializing it to JSON with ImageUrl's key names and
         * parsing that text as an Image. Only keys that Image's own mapping recognizes carry over.
         * If parsing throws, the empty Image created first is returned, so the result is non-null
         * on that path.
         */
        public Image toImage() {
            Image image;
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 9946, new Class[]{}, Image.class)) {
                image = (Image) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 9946, new Class[]{}, Image.class);
            } else {
                image = new Image();
                // The JSON text uses the @SerializedName keys (uri, url, width, height, url_list,
                // image_type), and url_list is written as an array of objects, each carrying a
                // "url" key.
                String jsonStr = JsonParser.getInstance().toJson(this, ImageUrl.class);
                // Any exception from fromJson is caught and dropped, so a failed conversion
                // returns the empty Image built above.
                try {
                    image = JsonParser.getInstance().fromJson(jsonStr, Image.class);
                } catch (Exception e) {
                }
            }
            return image;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9945, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9945, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(uri);
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
            // The image_type int comes after the list, and the Parcel constructor reads it in the
            // same position.
            dest.writeTypedList(url_list);
            dest.writeInt(image_type);
        }
    }

    /**
     * Wraps a single url string so that ImageUrl.url_list can match the JSON shape of an array of
     * objects, each with a "url" key.
     */
    public static class UrlList implements Parcelable, Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<UrlList> CREATOR = new UrlListCreator();
        @SerializedName("url")
        public String url;

        public UrlList(){
        }
        /**
         * Single string, read the same way it is written.
         */
        public UrlList(Parcel in){
            url = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9964, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9964, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeString(url);
        }
    }

    /**
     * Author of the item, made of three nested parcelables: info, relation and relation_count.
     */
    public static class User implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<User> CREATOR = new UserCreator();

        @SerializedName("info")
        public UserInfo info;
        @SerializedName("relation")
        public UserRelation relation;
        @SerializedName("relation_count")
        public UserRelationCount relation_count;

        public User() {
        }

        /**
         * Reads info, relation and relation_count in that order with each class's own loader. A
         * child that was null when written stays null.
         */
        public User(Parcel in) {
            info = in.readParcelable(UserInfo.class.getClassLoader());
            relation = in.readParcelable(UserRelation.class.getClassLoader());
            relation_count = in.readParcelable(UserRelationCount.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9966, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9966, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            // Each child writes itself through writeParcelable, so adding a field inside UserInfo,
            // UserRelation or UserRelationCount only needs matching changes in that class.
            dest.writeParcelable(info, flags);
            dest.writeParcelable(relation, flags);
            dest.writeParcelable(relation_count, flags);
        }
    }

    /**
     * Profile fields of the author. user_id is a long, and the remaining eight fields are strings
     * that pass through JSON and Parcel unchanged.
     */
    public static class UserInfo implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

        @SerializedName("user_id")
        public long user_id;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("schema")
        public String schema;
        @SerializedName("avatar_url")
        public String avatar_url;
        @SerializedName("user_auth_info")
        public String user_auth_info;
        @SerializedName("user_verified")
        public String user_verified;
        @SerializedName("verified_content")
        public String verified_content;
        @SerializedName("user_decoration")
        public String user_decoration;

        public UserInfo() {
        }

        /**
         * Reads user_id first, then the eight strings in declaration order, matching
         * writeToParcel.
         */
        public UserInfo(Parcel in) {
            user_id = in.readLong();
            name = in.readString();
            desc = in.readString();
            schema = in.readString();
            avatar_url = in.readString();
            user_auth_info = in.readString();
            user_verified = in.readString();
            verified_content = in.readString();
            user_decoration = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9968, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9968, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeLong(user_id);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(schema);
            dest.writeString(avatar_url);
            dest.writeString(user_auth_info);
            dest.writeString(user_verified);
            dest.writeString(verified_content);
            dest.writeString(user_decoration);
        }
    }

    /**
     * Relation between the author and the current user. The three values are kept as ints, not
     * booleans, in both JSON and the parcel.
     */
    public static class UserRelation implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<UserRelation> CREATOR = new UserRelationCreator();

        @SerializedName("is_friend")
        public int is_friend;
        @SerializedName("is_following")
        public int is_following;
        @SerializedName("is_followed")
        public int is_followed;


        public UserRelation() {
        }

        /**
         * Order: is_friend, is_following, is_followed.
         */
        public UserRelation(Parcel in) {
            is_friend = in.readInt();
            is_following = in.readInt();
            is_followed = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9970, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9970, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeInt(is_friend);
            dest.writeInt(is_following);
            dest.writeInt(is_followed);
        }
    }

    /**
     * Follower and following totals for the author, stored as ints.
     */
    public static class UserRelationCount implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Parcelable.Creator<UserRelationCount> CREATOR = new UserRelationCountCreator();

        @SerializedName("followings_count")
        public int followings_count;
        @SerializedName("followers_count")
        public int followers_count;

        public UserRelationCount() {
        }

        /**
         * followings_count is read before followers_count, matching writeToParcel. Swapping the
         * two reads would silently exchange the totals.
         */
        public UserRelationCount(Parcel in) {
            followings_count = in.readInt();
            followers_count = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9972, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9972, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeInt(followings_count);
            dest.writeInt(followers_count);
        }
    }
}
