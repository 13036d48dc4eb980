package com.ss.android.article.common.entity;

/**
 * A user's role as sent by the server: its name and a display colour code (1 red, 2 yellow, 3 blue).
 */
public class UserRoleEntity {
    public String role_name;
    public int role_display_type;
}
