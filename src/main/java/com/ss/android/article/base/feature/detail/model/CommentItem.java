package com.ss.android.article.base.feature.detail.model;

import com.ss.android.article.base.feature.model.VideoAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a detail page's comment list: a comment (cell type 1), a comment detail (2) or an
 * ad (3, with adType telling the ad layout). dividerStyle is 1 before a change of cell type and 2
 * on the last row.
 */
public class CommentItem {
    public static final int CELL_COMMENT = 1;
    public static final int CELL_DETAIL = 2;
    public static final int CELL_AD = 3;

    public int cellType;
    public int adType;
    public int dividerStyle;
    /** The row's id (of its comment, detail or ad), used with its cell type to remove it. */
    public long id;
    public com.ss.android.comment.data.CommentItem comment;
    public CommentDetail detail;
    public ArticleAdInfo adInfo;
    public VideoAd commentAd;

    /**
     * Wraps a comment the user has just sent, so it can head the comment list.
     */
    public static CommentItem from(com.ss.android.comment.data.CommentItem comment) {
        CommentItem item = new CommentItem();
        item.cellType = CELL_COMMENT;
        item.comment = comment;
        item.id = comment != null ? comment.commentId : 0;
        return item;
    }

    public static CommentItem parse(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CommentItem item = new CommentItem();
        item.cellType = json.optInt("cell_type", CELL_COMMENT);
        item.adType = json.optInt("ad_type");
        JSONObject data = json.optJSONObject("comment");
        if (data != null) {
            item.comment = new com.ss.android.comment.data.CommentItem();
            item.comment.parseFromJson(data);
            item.id = item.comment.commentId;
        }
        data = json.optJSONObject("detail");
        if (data != null) {
            item.cellType = CELL_DETAIL;
            item.detail = CommentDetail.parse(data);
            item.id = data.optLong("id");
        }
        data = json.optJSONObject("ad");
        if (data != null) {
            item.cellType = CELL_AD;
            item.id = data.optLong("id");
            if (item.adType == 3) {
                item.adInfo = new ArticleAdInfo();
                item.adInfo.extractFields(data);
            } else {
                item.commentAd = new VideoAd(0);
                item.commentAd.extractFields(data);
            }
        }
        if (item.comment == null && item.detail == null && item.adInfo == null && item.commentAd == null) {
            return null;
        }
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentItem)) {
            return false;
        }
        CommentItem other = (CommentItem) o;
        return cellType == other.cellType && id != 0 && id == other.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + cellType;
    }
}
