package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

/**
 * A related question shown under an article: its title and the link that opens it.
 */
public class RelatedWenda {
    public String title;
    public String openUrl;
    public long questionId;
    public long answerId;

    public void fillFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title");
        openUrl = json.optString("open_url");
        questionId = json.optLong("question_id");
        answerId = json.optLong("answer_id");
    }

    public boolean isValid() {
        return !StringUtils.isEmpty(title) && !StringUtils.isEmpty(openUrl);
    }
}
