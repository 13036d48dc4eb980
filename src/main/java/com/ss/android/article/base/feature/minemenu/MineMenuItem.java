/*
 * One entry of the mine menu. It is built either directly from key, url and name, or by parseItem
 * from JSON, which also decides whether the entry is accepted.
 */
package com.ss.android.article.base.feature.minemenu;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import org.json.JSONObject;

public class MineMenuItem {
    public static ChangeQuickRedirect patchRedirect;

    public String key;
    public String name;
    public String rightColor;
    public String rightText;
    public int tipCount;
    public String url;

    public MineMenuItem(String key, String url, String name) {
        this.key = key;
        this.url = url;
        this.name = name;
    }

    public MineMenuItem() {
    }

    public boolean parseItem(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 10493, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 10493, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // Missing string fields become null, so the later emptiness check on key and name covers
        // both absent and empty values.
        this.key = object.optString("key", null);
        this.url = object.optString("url", null);
        this.name = object.optString("name", null);
        JSONObject rightData = object.optJSONObject("right_data");
        // rightColor and rightText stay null when right_data is absent, but default to "" when
        // right_data lacks them.
        if (rightData != null) {
            this.rightColor = rightData.optString("color", "");
            this.rightText = rightData.optString("text", "");
        }
        this.tipCount = object.optInt("tip_new", 0);
        // Key and name are required; url may be null.
        if (StringUtils.isEmpty(this.key) || StringUtils.isEmpty(this.name)) {
            return false;
        }
        // While red packets are enabled, every item with a key and a name is accepted.
        if (AppData.getInstance().getAppSettings().isRedPacketEnable()) {
            return true;
        }
        // Red packet entries are dropped while red packets are disabled.
        if (this.key.equals("mine_invite") || this.key.equals("mine_strategy") || this.key.equals("mine_task") || this.key.equals("mine_wallet")) {
            return false;
        }
        return true;
    }
}
