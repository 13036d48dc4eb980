/*
 * Plain serializable data holder for one article-like record: body text, titles, image lists,
 * video details, like and comment counters, source and share links, group and item ids, and
 * display flags. It has no behaviour. Every field is public and mutable, and a field the JSON
 * leaves out keeps its Java default of null or 0. Gson maps JSON keys onto the field names, which
 * follow the JSON key spelling.
 */
package com.ss.android.article.common.entity;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.common.model.Comment;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

public class GroupInfoEntity implements Serializable {

    /**
     * The JSON key is the Java keyword abstract, which cannot be a field name, so the annotation
     * maps it onto content.
     */
    @SerializedName(value = "abstract")
    public String content;
    public int ban_comment;
    public List<Image> image_list;
    public List<Image> large_image_list;
    public List<Image> middle_image;
    public List<MovieActionEntity> action_list;
    public String info_desc;
    public String title;
    public String source;
    public String open_url;
    public int video_style;
    public int video_duration;
    public Image detail_video_large_image;
    public int user_like;
    public int like_count;
    public String source_avatar;
    public String video_id;
    public int group_flags;
    public MediaInfoEntity media_info;
    public long behot_time;
    public long group_id;
    public long item_version;
    public String reason;
    public int comment_count;
    public int stick_style;
    public String stick_label;
    public int label_style;
    public String share_url;
    public int is_subscribe;
    public String tc_head_text;
    public int tip;
    public long subject_group_id;
    public int cell_flag;
    public long item_id;
    public int arrg_type;
    public Comment comment;
    public int article_type;
    public String city;
    public int reback_flag;
    public int natant_level;
    public int preload_web;
    public int article_sub_type;
    public String display_title;
    public String display_url;
    public String source_open_url;
    public String source_desc;
    public String source_desc_open_url;
}
