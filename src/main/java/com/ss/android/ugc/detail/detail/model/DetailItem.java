/*
 * Wraps a UGCVideoEntity for the detail screen, and also acts as its impression config and share
 * text source. Most getters walk entity.raw_data and its nested objects, null-checking each level.
 * When a level is missing they return a local fallback field or a constant default such as "", 0,
 * -1, true or null. updateFromEntity must run first to set the entity and to derive extraInfo and
 * stats from it; copyFrom and mergeStats then fold in a newer item with the same id. The digg,
 * repin, following and log setters write into the entity when it is present, so its getters see
 * the new value.
 */
package com.ss.android.ugc.detail.detail.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionConfig;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.share.info.ShareTextFormatter;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.res.DetailResourceIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DetailItem implements ImpressionConfig, ShareTextFormatter {
    /**
     * Hook shared by every guarded method below: when PatchProxy.isSupport reports a replacement
     * for the method, the arguments are forwarded through accessDispatch and that result is
     * returned instead of running the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Last fallback of getId when no entity is set; getGroupId does not use it and returns -1 in
     * that case.
     */
    private long mediaId;
    private int groupSource;
    /**
     * getTitle returns this only when the entity or its raw_data is missing.
     */
    private String fallbackTitle; // title
    /**
     * Local copies kept by setUserDigg and setUserRepin, so getUserDigg and getUserRepin still
     * answer when the entity has no action block.
     */
    private int userDigg;
    private long userRepin;
    private VideoInfo videoInfo;
    /**
     * Built by updateFromEntity; hasCoverUrl and getDefaultText read it, and copyFrom only
     * overwrites it with a non-null value.
     */
    private VideoInfo2 extraInfo; // Video metadata
    private TTCoverInfo coverInfo;
    /**
     * Replaced whole by setStats and updateFromEntity, but merged field by field by mergeStats.
     */
    private ActionStats stats;
    /**
     * Only read by getLogPb when entity is null; setLogPb writes both so they agree.
     */
    private UGCVideoEntity.LogPb logPb;
    private UGCVideoEntity entity;

    /**
     * Writing into the entity as well matters because getLogPb prefers entity.log_pb whenever an
     * entity is set. An entity attached later through setEntity brings its own log_pb, which then
     * wins.
     */
    public void setLogPb(UGCVideoEntity.LogPb logPb) {
        if (this.entity != null) {
            this.entity.log_pb = logPb;
        }
        this.logPb = logPb;
    }

    public void setEntity(UGCVideoEntity entity) {
        this.entity = entity;
    }

    public String getActionExtra() {
        return this.entity != null && this.entity.action_extra != null ? this.entity.action_extra : "";
    }

    /**
     * True only when the flag is strictly positive; a flag of 0 or less, or any missing level,
     * gives false, while getAppDownloadFlag reports 0 for a missing level.
     */
    public boolean hasAppDownload() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.app_download != null && this.entity.raw_data.app_download.flag > 0;
    }

    public int getAppDownloadFlag() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.app_download != null ? this.entity.raw_data.app_download.flag : 0;
    }

    public UGCVideoEntity.Music getMusic() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.music : null;
    }

    public UGCVideoEntity.LogPb getLogPb() {
        return this.entity != null ? this.entity.log_pb : logPb;
    }

    /**
     * With no status object, comments count as allowed and the item as not deleted.
     */
    public boolean allowComment() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.status != null ? this.entity.raw_data.status.allow_comment : true;
    }

    public boolean isDeleted() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.status != null ? this.entity.raw_data.status.is_delete : false;
    }

    /**
     * As soon as raw_data exists its group_source wins, so a value from setGroupSource is only
     * visible on an item without raw_data.
     */
    public int getGroupSource() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.group_source : groupSource;
    }

    /**
     * When the share object exists, its field is returned as is and may be null. The share title
     * and description callers test it with TextUtils.isEmpty, which treats null as empty.
     */
    public String getShareDesc() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.share != null ? this.entity.raw_data.share.share_desc : "";
    }

    public String getShareTitle() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.share != null ? this.entity.raw_data.share.share_title : "";
    }

    public String getLabel() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.label : "";
    }

    public int getFriendStatus() {
        return (this.entity == null || this.entity.raw_data == null || this.entity.raw_data.user == null || this.entity.raw_data.user.relation == null) ? 0 : this.entity.raw_data.user.relation.is_friend;
    }

    /**
     * Checks the first play URL rather than a cover image: updateFromEntity fills extraInfo's URL
     * list from play_addr. A list of [""] or an empty list gives false.
     */
    public boolean hasCoverUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21076, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21076, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.extraInfo == null || this.extraInfo.getUrlList() == null) {
            return false;
        } else {
            List<String> mL = this.extraInfo.getUrlList();
            return !mL.isEmpty() && !TextUtils.isEmpty(mL.get(0));
        }
    }

    public String getDetailSchema() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.detail_schema : "";
    }

    public String getInteractLabel() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.interact_label : "";
    }

    public UGCVideoEntity.TiktokParty getParty() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.party : null;
    }

    public String getTitleRichSpan() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.title_rich_span : "";
    }

    /**
     * -1 marks a missing author, unlike the other author getters, which fall back to "" or 0.
     */
    public long getUserId() {
        return this.entity != null && this.entity.raw_data != null && entity.raw_data.user != null && this.entity.raw_data.user.info != null ? entity.raw_data.user.info.user_id : -1;
    }

    public void setGroupSource(int groupSource) {
        this.groupSource = groupSource;
    }

    public long getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    /**
     * Uses raw_data.group_id first and then entity.id, and gives -1 without an entity. equals
     * relies on this, so two items without an entity compare equal.
     */
    public long getGroupId() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.group_id : this.entity != null ? this.entity.id : -1;
    }

    public TTCoverInfo getCoverInfo() {
        return this.coverInfo;
    }

    /**
     * Same chain as getGroupId except the last step: with no entity this gives mediaId instead of
     * -1. copyFrom, getItemId and updateFromEntity key on it.
     */
    public long getId() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.group_id : this.entity != null ? this.entity.id : this.mediaId;
    }

    public String getTitle() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.title : this.fallbackTitle;
    }

    public long getCreateTime() {
        return this.entity != null && this.entity.raw_data != null ? this.entity.raw_data.create_time : 0;
    }

    /**
     * The entity's action block, when present, wins over the local field; setUserDigg writes both,
     * so the two agree after any set.
     */
    public int getUserDigg() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.action != null ? this.entity.raw_data.action.user_digg : this.userDigg;
    }

    public long getUserRepin() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.action != null ? this.entity.raw_data.action.user_repin : this.userRepin;
    }

    public ActionStats getStats() {
        return this.stats;
    }

    public int getFollowing() {
        return (this.entity == null || this.entity.raw_data == null || this.entity.raw_data.user == null || this.entity.raw_data.user.relation == null) ? 0 : this.entity.raw_data.user.relation.is_following;
    }

    public String getAuthorName() {
        return (this.entity == null || this.entity.raw_data == null || this.entity.raw_data.user == null || this.entity.raw_data.user.info == null) ? "" : this.entity.raw_data.user.info.name;
    }

    public String getAvatarUrl() {
        return (this.entity == null || this.entity.raw_data == null || this.entity.raw_data.user == null || this.entity.raw_data.user.info == null) ? "" : this.entity.raw_data.user.info.avatar_url;
    }

    public void setCoverInfo(TTCoverInfo tTCoverInfo) {
        this.coverInfo = tTCoverInfo;
    }

    /**
     * Merges only an item with the same getId, and a null argument is ignored. A non-null
     * extraInfo replaces ours, but coverInfo and entity are replaced even when null. Stats go
     * through mergeStats instead of being replaced. After the entity swap, every entity-backed
     * getter reads the other item's entity.
     */
    public void copyFrom(DetailItem detailItem) {
        if (PatchProxy.isSupport(new Object[]{detailItem}, this, patchRedirect, false, 21069, new Class[]{DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailItem}, this, patchRedirect, false, 21069, new Class[]{DetailItem.class}, Void.TYPE);
        } else if (detailItem != null && detailItem.getId() == getId()) {
            if (detailItem.extraInfo != null) {
                this.extraInfo = detailItem.extraInfo;
            }
            this.coverInfo = detailItem.coverInfo;
            this.entity = detailItem.entity;
            mergeStats(detailItem.stats);
        }
    }

    public void setStats(ActionStats actionStats) {
        this.stats = actionStats;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setExtraInfo(VideoInfo2 videoInfo2) {
        this.extraInfo = videoInfo2;
    }

    public void setUserDigg(int userDigg) {
        if (this.entity != null && this.entity.raw_data != null && this.entity.raw_data.action != null) {
            this.entity.raw_data.action.user_digg = userDigg;
        }
        this.userDigg = userDigg;
    }

    /**
     * The entity stores repin as an int, so the long is narrowed by the cast there; the local
     * field keeps the full long value.
     */
    public void setUserRepin(long userRepin) {
        if (!(this.entity == null || this.entity.raw_data == null || this.entity.raw_data.action == null)) {
            this.entity.raw_data.action.user_repin = (int) userRepin;
        }
        this.userRepin = userRepin;
    }

    /**
     * There is no local fallback field, so without a relation object this call changes nothing and
     * getFollowing keeps returning 0.
     */
    public void setFollowing(int following) {
        if (!(this.entity == null || this.entity.raw_data == null || this.entity.raw_data.user == null || this.entity.raw_data.user.relation == null)) {
            this.entity.raw_data.user.relation.is_following = following;
        }
    }

    /**
     * Null when no extraInfo exists. Otherwise it returns whatever ImageHelper.findLocalImagePath
     * gives for extraInfo's cover.
     */
    @Override
    public String getDefaultText() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21072, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21072, new Class[0], String.class) : getExtraInfo() == null ? null : ImageHelper.findLocalImagePath(getExtraInfo().getCover());
    }

    /**
     * Builds the share link: "" when there is no share URL. Otherwise it adds the signed-in user
     * id, the device id, a utm_medium string from resources and the caller's from value as query
     * parameters. Context must be non-null on that path.
     */
    @Override
    public String formatShareTextByName(Context context, String from) {
        if (PatchProxy.isSupport(new Object[]{context, from}, this, patchRedirect, false, 21071, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, from}, this, patchRedirect, false, 21071, new Class[]{Context.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(getShareUrl())) {
            return "";
        } else {
            UrlBuilder urlBuilder = new UrlBuilder(getShareUrl());
            urlBuilder.addParam("share_ht_uid", SpipeData.getInstance().getUserId());
            urlBuilder.addParam("did", AppLog.getDeviceId());
            urlBuilder.addParam("utm_medium", context.getResources().getString(DetailResourceIds.utmMedium));
            urlBuilder.addParam("tt_from", from);
            return urlBuilder.toString();
        }
    }

    /**
     * A non-empty share_title always wins. Code 1 gives the formatted item title, and any other
     * code, 0 included, gives the author share format filled with getAuthorName(). For example,
     * code 2 with no share_title yields the author format.
     */
    @Override
    public String formatShareTextByCode(Context context, int code) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(code)}, this, patchRedirect, false, 21073, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(code)}, this, patchRedirect, false, 21073, new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        String shareTitle = getShareTitle();
        if (!TextUtils.isEmpty(shareTitle)) {
            return shareTitle;
        }
        if (code == 0) {
            return context.getString(DetailResourceIds.authorShareTitleFormat, getAuthorName());
        }
        return code == 1 ? formatTitle(getTitle()) : context.getString(DetailResourceIds.authorShareTitleFormat, getAuthorName());
    }

    /**
     * Uses the application context, not a caller's. Null or "" gives the default title resource,
     * and up to 30 characters are returned unchanged. Longer text passes its first 30 characters
     * into the truncated format: a 45-character title keeps characters 0 to 29.
     */
    public String formatTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, 21075, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, 21075, new Class[]{String.class}, String.class);
        }
        Context inst = BaseApplication.getInstance();
        return (title == null || title.length() == 0) ? inst.getString(DetailResourceIds.defaultTitle) : (title == null || title.length() <= 30) ? title : inst.getString(DetailResourceIds.truncatedTitleFormat, title.substring(0, 30));
    }

    /**
     * share_desc when it is non-empty; otherwise formatTitle(getTitle()), and that result is the
     * same whatever the code.
     */
    @Override
    public String getShareTitleByCode(Context context, int code) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(code)}, this, patchRedirect, false, 21074, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(code)}, this, patchRedirect, false, 21074, new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        String shareDesc = getShareDesc();
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = code == 0 ? formatTitle(getTitle()) : formatTitle(getTitle());
        }
        return shareDesc;
    }

    /**
     * The impression settings are constants: zero delay, zero minimum duration, zero area ratio, a
     * fixed monitor level and no extra JSON.
     */
    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public long getMinDuration() {
        return 0;
    }

    @Override
    public String getShareUrl() {
        return this.entity != null && this.entity.raw_data != null && this.entity.raw_data.share != null ? this.entity.raw_data.share.share_url : "";
    }

    /**
     * Impression id is getId() as a decimal string. A non-positive id is reported to
     * ExceptionReporter but still returned; with no entity and mediaId 0 this yields "0".
     */
    @Override
    public String getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21068, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21068, new Class[0], String.class);
        }
        if (getId() <= 0) {
            ExceptionReporter.report("Media : getImpressionId <= 0");
        }
        return String.valueOf(getId());
    }

    @Override
    public float getAreaRatio() {
        return 0.0f;
    }

    @Override
    public int getMonitorLevel() {
        return 57;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    /**
     * A null argument is ignored. With no current stats, the incoming object itself is adopted, so
     * later merges mutate that same instance. Otherwise the comment count is taken as is and may
     * go down, while digg, play and share keep the larger value. For example, current digg 10 and
     * incoming 8 stays 10, but comment 5 and incoming 3 becomes 3.
     */
    public void mergeStats(ActionStats actionStats) {
        if (PatchProxy.isSupport(new Object[]{actionStats}, this, patchRedirect, false, 21070, new Class[]{ActionStats.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionStats}, this, patchRedirect, false, 21070, new Class[]{ActionStats.class}, Void.TYPE);
        } else if (actionStats != null) {
            if (this.stats == null) {
                this.stats = actionStats;
                return;
            }
            this.stats.setCommentCount(actionStats.getCommentCount());
            this.stats.setDiggCount(Math.max(actionStats.getDiggCount(), this.stats.getDiggCount()));
            this.stats.setPlayCount(Math.max(actionStats.getPlayCount(), this.stats.getPlayCount()));
            this.stats.setShareCount(Math.max(actionStats.getShareCount(), this.stats.getShareCount()));
        }
    }

    public VideoInfo2 getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Identity is the group id alone; no other field is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 21077, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 21077, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailItem)) {
            return false;
        }
        return getGroupId() == ((DetailItem) obj).getGroupId();
    }

    /**
     * setEntity runs first so that getId(), used for the stats item id, already reflects the new
     * entity. extraInfo is replaced only when raw_data has a video block, whereas stats are always
     * replaced by a fresh object. When the action block is missing, every counter and the item id
     * of that fresh object are 0.
     */
    public void updateFromEntity(boolean preferFirstFrame, UGCVideoEntity videoEntity) {
        ImageInfo2 imageInfo2 = null;
        if (PatchProxy.isSupport(new Object[]{new Byte(preferFirstFrame ? (byte) 1 : (byte) 0), videoEntity}, this, patchRedirect, false, 21078, new Class[]{Boolean.TYPE, UGCVideoEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(preferFirstFrame ? (byte) 1 : (byte) 0), videoEntity}, this, patchRedirect, false, 21078, new Class[]{Boolean.TYPE, UGCVideoEntity.class}, Void.TYPE);
            return;
        }
        setEntity(videoEntity);
        VideoInfo2 videoInfo2 = new VideoInfo2();
        if (!(videoEntity == null || videoEntity.raw_data == null || videoEntity.raw_data.video == null)) {
            videoInfo2.setDuration(videoEntity.raw_data.video.duration);
            if (videoEntity.raw_data.video.download_addr != null) {
                videoInfo2.setDownloadUrl(videoEntity.raw_data.video.download_addr.url_list);
            }
            // The uri is set only when play_addr has a non-empty URL list, but the list itself is
            // copied whenever play_addr exists, even if it is empty or null.
            if (videoEntity.raw_data.video.play_addr != null && !CollectionUtils.isEmpty(videoEntity.raw_data.video.play_addr.url_list)) {
                videoInfo2.setUri(videoEntity.raw_data.video.play_addr.uri);
            }
            videoInfo2.setWidth(videoEntity.raw_data.video.width);
            videoInfo2.setHeight(videoEntity.raw_data.video.height);
            if (videoEntity.raw_data.video.play_addr != null) {
                videoInfo2.setUrlList(videoEntity.raw_data.video.play_addr.url_list);
            }
            List<UGCVideoEntity.ImageUrl> list;
            // Cover source order: first-frame images when requested and non-empty, else large
            // images if non-empty, else none. With none, the cover is null.
            if (preferFirstFrame && videoEntity.raw_data.first_frame_image_list != null && videoEntity.raw_data.first_frame_image_list.size() > 0) {
                list = videoEntity.raw_data.first_frame_image_list;
            } else if (videoEntity.raw_data.large_image_list == null || videoEntity.raw_data.large_image_list.size() <= 0) {
                list = null;
            } else {
                list = videoEntity.raw_data.large_image_list;
            }
            if (list != null && list.size() > 0) {
                UGCVideoEntity.ImageUrl imageUrl = list.get(0);
                String uri = imageUrl.uri;
                List<String> stringArrayList = new ArrayList<>();
                // The first nested URL object's url is preferred, and the image's own url is used
                // otherwise, even if that is null, so the list always has exactly one entry.
                if (!(imageUrl.url_list == null || imageUrl.url_list.isEmpty() || imageUrl.url_list.get(0) == null || imageUrl.url_list.get(0).url == null)) {
                    stringArrayList.add(imageUrl.url_list.get(0).url);
                } else {
                    stringArrayList.add(imageUrl.url);
                }
                imageInfo2 = new ImageInfo2(uri, stringArrayList);
            }
            videoInfo2.setCover(imageInfo2);
            setExtraInfo(videoInfo2);
        }
        ActionStats actionStats = new ActionStats();
        if (!(videoEntity == null || videoEntity.raw_data == null || videoEntity.raw_data.action == null)) {
            actionStats.setDiggCount(videoEntity.raw_data.action.digg_count);
            actionStats.setShareCount(videoEntity.raw_data.action.forward_count);
            actionStats.setCommentCount(videoEntity.raw_data.action.comment_count);
            actionStats.setItemId(getId());
            actionStats.setPlayCount(videoEntity.raw_data.action.play_count);
        }
        setStats(actionStats);
    }
}
