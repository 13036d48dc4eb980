/*
 * Holds one answer to a question, read from a JSON object by fillFromJson and then checked with
 * isValid before use. fillFromJson overwrites the ids, counts, title, abstract, author details and
 * the two open URLs from fixed keys, and isValid judges only some of those fields. Each public
 * method first asks PatchProxy whether a patch replaces it, and runs that patch instead when one
 * is present.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AnswerInfo {
    public static ChangeQuickRedirect quickRedirect;
    public long answerId;
    public String answerUserAvatarUrl;
    public String answerUserName;
    public long answerUserId;
    /**
     * The counts are kept as the text the server sent, not as parsed numbers.
     */
    public String readCount;
    public String replyCount;
    public String title;
    public String answerAbstract;
    public long questionId;
    public String answerOpenUrl;
    public String questionOpenUrl;

    /**
     * A null json leaves every field unchanged. With optLong and optString, missing keys become 0
     * and the empty string, so isValid is the check for a usable answer.
     */
    public void fillFromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 10651, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 10651, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.answerId = json.optLong("answer_id");
            this.questionId = json.optLong("question_id");
            this.readCount = json.optString("read_count");
            this.replyCount = json.optString("reply_count");
            this.title = json.optString("title");
            this.answerUserId = json.optLong("answer_user_id");
            this.answerUserName = json.optString("answer_user_name");
            this.answerAbstract = json.optString("answer_abstract");
            this.answerOpenUrl = json.optString("answer_open_url");
            this.questionOpenUrl = json.optString("question_open_url");
            this.answerUserAvatarUrl = json.optString("answer_user_profile_image_url");
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10652, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10652, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // All four conditions must hold. For example, answerId 5, questionId 9, title "Q" and an
        // empty abstract give false. Counts, author fields and URLs are not checked.
        return this.answerId > 0 && this.questionId > 0 && !StringUtils.isEmpty(this.title) && !StringUtils.isEmpty(this.answerAbstract);
    }
}
