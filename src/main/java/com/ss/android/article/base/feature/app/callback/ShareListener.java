/*
 * Callback contract for share flows with nine events, each with a different payload: nothing, an
 * int code, an id, an id with text, a share content object, one or two strings, or a JSON object.
 */
package com.ss.android.article.base.feature.app.callback;

import com.ss.android.article.share.entity.BaseShareContent;

import org.json.JSONObject;

public interface ShareListener {

    /**
     * No-op implementation of every method, so a caller can subclass it and override only the
     * events it handles.
     */
    public static class EmptyShareListener implements ShareListener {

        @Override
        public void onStart2() {}

        @Override
        public void onCode(int code) {}

        @Override
        public void onId(long id) {}

        @Override
        public void onIdText(long id, String text) {}

        @Override
        public void onContent(BaseShareContent content) {}

        @Override
        public void onText(String text) {}

        @Override
        public void onTextPair(String title, String content) {}

        @Override
        public void onJson(JSONObject event) {}

        @Override
        public void onJsonResult(JSONObject result) {}
    }

    public void onStart2();

    public void onCode(int code);

    public void onId(long id);

    public void onIdText(long groupId, String extJson);

    public void onContent(BaseShareContent shareContent);

    public void onText(String shareText);

    public void onTextPair(String title, String content);

    public void onJson(JSONObject event);

    public void onJsonResult(JSONObject jsonObject);

}
