/*
 * Plain holder for one video's playback and display settings: cover and share URLs, time range,
 * title texts, quality, codec, flags and more. The text fields except resolution, language, codec
 * and token start as "", so those four begin as null. copy() builds a new instance with every
 * field assigned from this one, and clone() returns that copy instead of calling Object.clone.
 */
package com.ss.android.ugc.detail.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class represents the infomation of videos
 */
public class VideoInfo {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written by setEnabled and carried by copy(); no reader exists in this class.
     */
    private boolean enabled;
    /**
     * 外链url
     */
    private String coverUrl = "";
    /**
     * 视频开始时间片
     */
    private long startTime;
    /**
     * 视频结束时间片
     */
    private long endTime;
    private String title = "";
    /**
     * 字幕
     */
    private String subtitle = "";
    /**
     * 视频质量
     */
    private int quality;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 标签
     */
    private String label = "";
    /**
     * 偏移
     */
    private long offset;
    /**
     * 源视频 ID
     */
    private long sourceId;
    /**
     * 视频总大小
     */
    private long totalSize;
    /**
     * 编码格式
     */
    private String codec;
    /**
     * 直播
     */
    private boolean live;
    /**
     * 分享外链
     */
    private String shareUrl = "";
    /**
     * 静音
     */
    private boolean muted;
    private String format = "";
    private String language;
    /**
     * Position and rating start at -1, unlike the other numeric fields, which start at 0; copy()
     * keeps them as they are.
     */
    private long position = -1;
    private boolean hidden = false;
    private long rating = -1;
    private String token;
    /**
     * Set through setOrientation and carried over by copy().
     */
    private int orientation;

    public String getResolution() {
        return resolution;
    }

    public void setOrientation(int orientation) {
        this.orientation =  orientation;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getLanguage() {
        return language;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRating(long rating) {
        this.rating = rating;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isLive() {
        return this.live;
    }

    /**
     * Delegates to copy() and never calls super.clone(), so it works although the class does not
     * implement Cloneable, and it never actually throws CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getSourceId() {
        return this.sourceId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public String getCodec() {
        return this.codec;
    }

    public String getToken() {
        return this.token;
    }

    public String getFormat() {
        return this.format;
    }

    public long getRating() {
        return this.rating;
    }

    public long getPosition() {
        return this.position;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Field-by-field copy of all 23 instance fields; strings are shared, which is harmless since
     * they are immutable. Any new field must also be added here, or copies and clone() results
     * will lose it.
     */
    public VideoInfo copy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21079, new Class[0], VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21079, new Class[0], VideoInfo.class);
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.enabled = this.enabled;
        videoInfo.coverUrl = this.coverUrl;
        videoInfo.startTime = this.startTime;
        videoInfo.title = this.title;
        videoInfo.endTime = this.endTime;
        videoInfo.subtitle = this.subtitle;
        videoInfo.quality = this.quality;
        videoInfo.resolution = this.resolution;
        videoInfo.label = this.label;
        videoInfo.offset = this.offset;
        videoInfo.sourceId = this.sourceId;
        videoInfo.totalSize = this.totalSize;
        videoInfo.live = this.live;
        videoInfo.shareUrl = this.shareUrl;
        videoInfo.muted = this.muted;
        videoInfo.format = this.format;
        videoInfo.rating = this.rating;
        videoInfo.codec = this.codec;
        videoInfo.token = this.token;
        videoInfo.hidden = this.hidden;
        videoInfo.position = this.position;
        videoInfo.language = this.language;
        videoInfo.orientation = this.orientation;
        return videoInfo;
    }

}
