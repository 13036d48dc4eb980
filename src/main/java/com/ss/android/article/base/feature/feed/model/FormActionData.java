/*
 * Call-action ad data extended with form fields. extractFields first runs the superclass parse,
 * then reads type, button text, source, UI type, form URL, a size-check flag and the form
 * dimensions from the JSON. A type of "action" also takes display_info and sets actionType to 1.
 * The pending flag is never read from the JSON.
 */
package com.ss.android.article.base.feature.feed.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CallActionAd;

import org.json.JSONObject;

public class FormActionData extends CallActionAd {

    public static ChangeQuickRedirect patchRedirect;
    public String type;
    public String buttonText2;
    public String displayInfo;
    public String source2; // "source"字段
    public boolean useSizeValidation;
    public int formHeight;
    public int formWidth;
    public String formUrl;
    public int uiType;

    // 这个字段是我自己用的，非服务器提供的
    public boolean pending = false;

    public FormActionData(int actionType) {
        super(actionType);
    }

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 9918, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 9918, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        super.extractFields(json);
        // A null json stops right after the superclass parse, leaving every form field at its
        // default.
        if (json == null) {
            return;
        }
        try {
            // 【必选字段】操作类型
            type = json.optString("type");
            //【可选字段】按钮文本，例如“立即预约”
            buttonText2 = json.optString("button_text");

            // optString returns an empty string for a missing key, so the switch sees "" rather
            // than null, and only "action" changes anything.
            switch (type) {
                case "action":
                    displayInfo = json.optString("display_info");
                    actionType = 1;
                    break;
            }

            // 【必选字段】来源字段
            source2 = json.optString("source");
            uiType = json.optInt("ui_type", 0);
            formUrl = json.optString("form_url");
            // use_size_validation defaults to true when absent, ui_type defaults to 0, and
            // form_height and form_width fall back to 0 as well.
            useSizeValidation = json.optBoolean("use_size_validation", true);
            formHeight = json.optInt("form_height");
            formWidth = json.optInt("form_width");
        } catch (Exception e2) {

        }
    }
}
