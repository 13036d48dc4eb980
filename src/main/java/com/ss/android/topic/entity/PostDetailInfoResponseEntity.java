/*
 * Serializable response with an error number and tip, several string fields, a like description,
 * and a permission entity for the logged-in user.
 */
package com.ss.android.topic.entity;

import com.ss.android.article.common.entity.UserPermissionEntity;

import java.io.Serializable;

public class PostDetailInfoResponseEntity implements Serializable {

    public int err_no;
    public String err_tips;
    public String open_url;
    public String h5_extra;
    public String forum_extra;
    public UserPermissionEntity login_user_info;
    public String like_desc;
    public String float_layer_info;

}
