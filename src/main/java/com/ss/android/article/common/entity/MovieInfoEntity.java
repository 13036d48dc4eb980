package com.ss.android.article.common.entity;

import java.io.Serializable;

/**
 * Movie information.
 */
public class MovieInfoEntity implements Serializable {

    /** 评分用户总数 */
    public int rate_user_count;
    /** 评分 */
    public String rate;
    /**
     * Kept as public fields because Gson fills them by name; renaming any of them breaks parsing.
     */
    public int days;
    /** 影片名字 */
    public String name;
    /** 电影ID */
    public String movie_id;
    public String channel_id;
    /** 关注的ID */
    public String concern_id;
    /** 英文名 */
    public String english_name;
    /** 图片 URL */
    public String image_url;
    /** 购票 URL */
    public String purchase_url;
    /** 电影信息页 URL */
    public String info_url;
    /** 演员 */
    public String actors;
    /** 类型 */
    public String type;
    /** 演员简介 URL */
    public String actor_url;
    /** 地区 */
    public String area_info;
    /**
     * Stored as text here, unlike the int group_flags in GroupInfoEntity.
     */
    public String group_flags;
    /** 电影url */
    public String movie_url;
    
    public String uniqueID;

}
