package com.ss.android.wenda.entity;

import java.io.Serializable;

/**
 * A Q&A user as the API sends it.
 */
public class UserEntity implements Serializable {
    public String user_id;
    public String uname;
    public String avatar_url;
    public String user_intro;
    public int is_verify;
}
