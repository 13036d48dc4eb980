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
     * A null obj leaves every field unchanged. Missing keys read as 0 or the empty string.
     * detailState is never set here.
     */
    public void fillFromJson(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 10653, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 10653, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            this.groupId = obj.optLong("group_id");
            this.title = obj.optString("title");
            this.source = obj.optString("source");
            this.url = obj.optString("url");
            this.commentCount = obj.optInt("comment_count");
            // The cover image is read from "middle_image". Whether ImageInfo.fromJson accepts a
            // missing object is decided by ImageInfo.
            this.coverImage = ImageInfo.fromJson(obj.optJSONObject("middle_image"), false);
            this.showTag = obj.optString("show_tag");

            this.mediaName = obj.optString("media_name");
            this.mediaId = obj.optLong("media_id");

            this.colNo = obj.optInt("col_no");

            this.videoSubjectId = obj.optLong("video_subject_id");
            this.albumId = this.videoSubjectId > 0 ? String.valueOf(this.videoSubjectId) : "";
        }
    }
}
