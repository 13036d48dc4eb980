/*
 * Holds one answer as plain public fields with no logic, with its text abstract and author nested
 * as AbstractEntity and UserEntity objects.
 */
package com.ss.android.wenda.entity;

import com.ss.android.article.common.entity.ShareEntity;
import com.ss.android.wenda.model.UserPrivilege;

import java.io.Serializable;

/**
 * An answer as the Q&A API sends it.
 */
public class AnswerEntity implements Serializable {
    public String ansid;
    public String content;
    public String ans_url;
    public long create_time;
    public int digg_count;
    /**
     * is_digg and is_buryed are kept apart from digg_count and bury_count, and nothing here keeps
     * them in step.
     */
    public boolean is_digg;
    public int bury_count;
    public boolean is_buryed;
    public boolean is_show_bury;
    public int read_count;
    public AbstractEntity content_abstract;
    public UserEntity user;
    public ShareEntity share_data;
    public UserPrivilege privilege;
    public String schema;
}
