/*
 * Serializable data model for one question-and-answer feed cell. The top-level record carries
 * timing, a cursor and an id, and points to a nested question, answer and extra display block. The
 * extra block holds image lists in three sizes. Most fields rely on Gson's default matching of
 * field name to JSON key. Every nested class implements Serializable, so the whole graph can be
 * written out. Any nested reference is null when the source omits it.
 */
package com.ss.android.article.common.entity.wenda;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

public class WendaEntity implements Serializable {

    public long behot_time;
    public int cell_type;
    public long cursor;
    public long id;
    public Question question;
    public Answer answer;
    public WendaExtra extra;

    public static class Question implements Serializable {
        public long create_time;
        public String title;
        public String qid;
        public long group_id;
        public String uname;
        public int nice_ans_count;

        public Content content;

        public String op_status;
        public int normal_ans_count;
        public long user_id;

        public int status;
        public int item_d;
        public String schema;

        public long tag_id;
        public String tag_name;
    }

    public static class Answer implements Serializable {

        public int bury_count;
        public int digg_count;
        public int can_comment;
        public int op_status;
        public long user_id;
        public String uname;
        public long create_time;
        public boolean is_digg;

        /**
         * abstract is a reserved word in Java, so the field takes another name and this annotation
         * binds it to the JSON key.
         */
        @SerializedName("abstract")
        public String abstra;
        public long modify_time;
        public int display_status;

        public String ansid;
        public String qid;
        public int status;
    }

    public static class Content implements Serializable {

        public List<Image> PicUriList;

        public String Text;

    }

    public static class WendaExtra implements Serializable {

        public String schema;
        public boolean show_answer;

        public WendaImage wenda_image;
    }


    /**
     * Three size variants of one image set; each list may be null or empty on its own.
     */
    public static class WendaImage implements Serializable {
        public List<Image> large_image_list;

        public List<Image> medium_image_list;

        public List<Image> small_image_list;
    }


    /**
     * Channel describes a channel entry: category, concern id, flags, name, type and two URLs.
     */
    public static class Channel implements Serializable {

        public String category;
        public String category_id;
        public String concern_id;
        public int flags;
        public String name;
        public String url;
        public String web_url;
        public int type;
    }
}
