/*
 * Holds one recorded tap (screen position, app version, login state and current tab) and turns it
 * into the JSON entry that ClickTracker puts in its "extra_info" array. Values are fixed at
 * construction, and toJson is the only reader.
 */
package com.ss.android.article.base.feature.clicktrack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于记录用户点击操作的实体类
 */
public class ClickInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int x; // 按压位置的x坐标信息
    private int y; // 按压位置的y坐标信息
    private String version; // app版本号
    private boolean loggedIn; // 当前用户登录状态
    private int tab; // 当前tab页信息

    public ClickInfo(int x, int y, String version, boolean loggedIn, int tab) {
        this.x = x;
        this.y = y;
        this.version = version;
        this.loggedIn = loggedIn;
        this.tab = tab;
    }

    /**
     * Returns null for a null info. Otherwise the keys are filled in an instance initializer of an
     * anonymous JSONObject, and loggedIn becomes 1 or 0: a logged-in tap at (120, 340) on tab 2
     * gives click_x 120, click_y 340, login_status 1, tab 2. A JSONException is only printed,
     * which leaves the object partly filled.
     */
    public static JSONObject toJson(ClickInfo info) {
        return PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 11821, new Class[]{ClickInfo.class}, JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 11821, new Class[]{ClickInfo.class}, JSONObject.class)
                : info == null ? null : new JSONObject() {
                    {
                        try {
                            put("click_x", info.x);
                            put("click_y", info.y);
                            put("version", info.version);
                            put("login_status", info.loggedIn ? 1 : 0);
                            put("tab", info.tab);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
    }
}
