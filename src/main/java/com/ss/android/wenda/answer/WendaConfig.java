/*
 * Reads tunables for the question pages from a JSON settings string and exposes them through typed
 * getters with built-in defaults. fromAppSettings takes the string from AppData.getSecondaryUrl.
 * If the string is empty or does not parse, settings stays null and each getter returns its
 * default. The numeric fold counts are clamped to fixed ranges, so an out-of-range setting cannot
 * yield a limit below 2 or above 15.
 */
package com.ss.android.wenda.answer;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *问答相关的配置参数
 */
public class WendaConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the input was empty or malformed; every getter checks for that before reading.
     */
    private JSONObject settings;

    /**
     * Malformed JSON is printed and swallowed, so the constructor does not throw on bad input and
     * simply leaves settings null.
     */
    public WendaConfig(String settingsString){
        try {
            if(!StringUtils.isEmpty(settingsString)){
                settings = new JSONObject(settingsString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the string anew on each call, so a caller needing several values should keep one
     * instance.
     */
    public static WendaConfig fromAppSettings(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23824, new Class[0], WendaConfig.class)) {
            return (WendaConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23824, new Class[0], WendaConfig.class);
        } else {
            return new WendaConfig(AppData.getInstance().getSecondaryUrl());
        }
    }

    /**
     * 问题浏览页回答列表中的每个回答都是按照图文回答的样式展示
     */
    public Boolean isBrowShowPicture(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23825, new Class[0], Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23825, new Class[0], Boolean.class);
        } else if(settings == null){
            return true;
        } else {
            // The default is true both with no settings and when the key is missing or cannot be
            // read as a boolean.
            return settings.optBoolean("question_brow_show_picture",true);
        }
    }

    public String getListSectionTitle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23827, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23827, new Class[0], String.class);
        } else if(settings == null){
            return "个回答";
        } else {
            // Returns the same default text when settings are absent or the key is missing.
            return settings.optString("list_section_title_text","个回答");
        }
    }

    public String getMoreAnswerFoldText(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23828, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23828, new Class[0], String.class);
        } else if(settings == null){
            return "个回答被折叠";
        } else {
            // Same default text whether settings are absent or the key is missing.
            return settings.optString("list_more_answer_count_text","个回答被折叠");
        }
    }

    /**
     * 回答列表默认折叠时，纯文本回答的每一个答案折叠字数的最大值
     */
    public int getAnswerTextMaxCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23829, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23829, new Class[0], Integer.TYPE);
        } else if (settings == null) {
            return 9;
        } else {
            int maxCount = settings.optInt("list_answer_text_max_count", 9);
            // Clamps to 3..15: 20 becomes 15, 1 becomes 3, 9 stays 9. A missing or non-numeric key
            // yields 9, which is already in range.
            if (maxCount > 15) {
                maxCount = 15;
            } else if (maxCount < 3) {
                maxCount = 3;
            }
            return maxCount;
        }
    }

    /**
     * 回答列表默认折叠时，包含图片回答的每一个答案折叠字数的最大值
     */
    public int getAnswerImgTextMaxCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23830, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23830, new Class[0], Integer.TYPE);
        } else if (settings == null) {
            return 3;
        } else {
            int maxCount = settings.optInt("list_answer_has_img_text_max_count", 3);
            // Clamps to 2..15, a lower floor than the text-only count: 0 becomes 2, 30 becomes 15,
            // and a missing key gives 3.
            if (maxCount > 15) {
                maxCount = 15;
            } else if (maxCount < 2) {
                maxCount = 2;
            }
            return maxCount;
        }
    }

    /**
     * 其它回答部分的折叠字数默认是3行，可配
     */
    public int getMoreListAnswerTextMaxCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23831, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23831, new Class[0], Integer.TYPE);
        } else if (settings == null) {
            return 3;
        } else {
            int maxCount = settings.optInt("more_list_answer_text_max_count", 3);
            // Same 2..15 range: -1 becomes 2, 16 becomes 15, and a missing key gives 3.
            if (maxCount > 15) {
                maxCount = 15;
            } else if (maxCount < 2) {
                maxCount = 2;
            }
            return maxCount;
        }
    }

    /**
     * 回答列表默认折叠时，问题部分的折叠字数默认是三行，可配
     */
    public int getHeaderContentFoldMaxCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23832, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23832, new Class[0], Integer.TYPE);
        } else if (settings == null) {
            return 3;
        } else {
            int maxCount = settings.optInt("list_question_header_content_fold_max_count", 3);
            // Clamps the question header fold count to 2..15, e.g. 1 becomes 2 and 100 becomes 15;
            // a missing key gives 3.
            if (maxCount > 15) {
                maxCount = 15;
            } else if (maxCount < 2) {
                maxCount = 2;
            }
            return maxCount;
        }
    }

}
