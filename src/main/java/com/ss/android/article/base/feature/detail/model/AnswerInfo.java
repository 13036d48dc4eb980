/*
 * Parses an answer's detail payload from a JSON object into flat public fields through one static
 * factory call. fromJson keeps the whole input as text and reads counts and link text directly. It
 * turns integer flags into booleans by testing for a value above zero, and reads the permission
 * flags from an optional nested object. Absent keys fall back to the org.json defaults of empty
 * string, zero or false.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AnswerInfo {
    public static ChangeQuickRedirect quickRedirect;
    public String allAnswerText;
    public String nextAnswerSchema;
    public String nextAnswerText;
    /**
     * The full input JSON serialized back to text, so callers can keep or re-parse the original
     * payload.
     */
    public String rawJson;
    public String answerId;
    public int answerCount;
    public int diggCount;
    public int browCount;
    public boolean isDigg;
    public boolean isBanComment;
    public boolean isConcernUser;
    public boolean isAnswerDeleted;
    public boolean isQuestionDeleted;
    public boolean canBanComment;
    public boolean canDeleteAnswer;
    public boolean canDeleteComment;
    public boolean canPostAnswer;
    public boolean canCommentAnswer;
    public boolean canDiggAnswer;
    public boolean hasNext;

    public static AnswerInfo fromJson(JSONObject json) {
        // When a Robust patch is loaded for this method, PatchProxy handles the whole call and
        // returns its result, and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 6896, new Class[]{JSONObject.class}, AnswerInfo.class)) {
            return (AnswerInfo) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 6896, new Class[]{JSONObject.class}, AnswerInfo.class);
        }
        // Null input gives null rather than an empty instance, so callers must check the result.
        if (json == null) {
            return null;
        }
        AnswerInfo answerInfo = new AnswerInfo();
        answerInfo.rawJson = json.toString();
        answerInfo.nextAnswerSchema = json.optString("next_answer_schema");
        answerInfo.allAnswerText = json.optString("all_answer_text");
        answerInfo.nextAnswerText = json.optString("next_answer_text");
        answerInfo.hasNext = json.optBoolean("has_next");
        answerInfo.answerId = json.optString("ansid");
        answerInfo.answerCount = json.optInt("ans_count");
        answerInfo.diggCount = json.optInt("digg_count");
        answerInfo.browCount = json.optInt("brow_count");
        // Flags arrive as integers, and any value above zero means true. For example, 1 or 2 give
        // true, while 0, a negative number or a missing key give false.
        answerInfo.isBanComment = json.optInt("is_ban_comment") > 0;
        answerInfo.isConcernUser = json.optInt("is_concern_user") > 0;
        answerInfo.isDigg = json.optInt("is_digg") > 0;
        answerInfo.isAnswerDeleted = json.optInt("is_answer_delete") > 0;
        answerInfo.isQuestionDeleted = json.optInt("is_question_delete") > 0;
        // The permission flags stay false unless perm holds a JSON object. A perm value that is
        // null or not an object fails the null check and is skipped.
        if (json.has("perm")) {
            JSONObject permJson = json.optJSONObject("perm");
            if (permJson != null) {
                answerInfo.canBanComment = permJson.optInt("can_ban_comment") > 0;
                answerInfo.canDeleteAnswer = permJson.optInt("can_delete_answer") > 0;
                answerInfo.canDeleteComment = permJson.optInt("can_delete_comment") > 0;
                answerInfo.canPostAnswer = permJson.optInt("can_post_answer") > 0;
                answerInfo.canCommentAnswer = permJson.optInt("can_comment_answer") > 0;
                answerInfo.canDiggAnswer = permJson.optInt("can_digg_answer") > 0;
            }
        }
        return answerInfo;
    }
}
