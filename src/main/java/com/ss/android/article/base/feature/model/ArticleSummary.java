/*
 * Holds the summary of one article as read from a JSON object, including its cover image, media
 * source, column number and optional video album. fillFromJson copies fixed keys into the public
 * fields and derives albumId from the video subject id.
 */
package com.ss.android.article.base.feature.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class ArticleSummary {
    public static ChangeQuickRedirect quickRedirect;
    public long groupId;
    public String source;
    public String title;
    public String url;
    public int commentCount;
    public ImageInfo coverImage;
    public String mediaName;
    public long mediaId;
    public String showTag; // 原名 show_tag
    public int colNo;
    public long videoSubjectId;
    // The album dialog fetches the album's videos by this id, the subject id as text.
    public String albumId;
    public ArticleDetailState detailState;

    /**
     * A null json leaves every field unchanged. Missing keys read as 0 or the empty string.
     * detailState is never set here.
     */
    public void fillFromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 10653, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 10653, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.groupId = json.optLong("group_id");
            this.title = json.optString("title");
            this.source = json.optString("source");
            this.url = json.optString("url");
            this.commentCount = json.optInt("comment_count");
            // The cover comes from the "middle_image" object, and whatever ImageInfo.fromJson
            // returns for a missing object is stored as is.
            this.coverImage = ImageInfo.fromJson(json.optJSONObject("middle_image"), false);
            this.showTag = json.optString("show_tag");

            this.mediaName = json.optString("media_name");
            this.mediaId = json.optLong("media_id");

            this.colNo = json.optInt("col_no");

            this.videoSubjectId = json.optLong("video_subject_id");
            // For example, video_subject_id 8812 gives albumId "8812", while a missing, zero or
            // negative id gives the empty string, never "0".
            this.albumId = this.videoSubjectId > 0 ? String.valueOf(this.videoSubjectId) : "";
        }
    }
}
