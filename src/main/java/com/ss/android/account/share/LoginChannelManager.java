/*
 * Keeps the list of login channels and answers per-platform questions about them: tips, flags,
 * red-packet tips and whether a channel is enabled. The constructor fills the list once, from
 * cached config items or else by parsing the login entry JSON array. Every lookup goes through
 * findChannel by platform name. refreshLoginDuration stores a timestamp in the account_settings
 * preferences and uses the weixin channel's duration in days to decide when it has run out. Most
 * public methods first check PatchProxy and hand the call to a patch when one covers them.
 */
package com.ss.android.account.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountConfigManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginChannelManager {

    public static ChangeQuickRedirect patchRedirect;

    private SharedPreferences preferences;
    /**
     * Replaced wholesale by loadChannels with the config manager's list, so after construction it
     * may be that list itself and not this empty one.
     */
    private List<ChannelItem> channelItems = new ArrayList<>();

    public LoginChannelManager() {
        loadChannels();
    }

    public ChannelItem findChannel(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 5006, new Class[]{String.class}, ChannelItem.class)) {
            return (ChannelItem) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 5006, new Class[]{String.class}, ChannelItem.class);
        }
        if (channelItems == null || channelItems.isEmpty()) {
            return null;
        } else {
            for (ChannelItem channelItem : channelItems) {
                // Case-insensitive match; the first item whose platform matches wins, so duplicate
                // entries after it are never returned.
                if (channelItem.mPlatform.equalsIgnoreCase(platform)) {
                    return channelItem;
                }
            }
        }

        return null;
    }

    public void loadChannels() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5005, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5005, new Class[0], void.class);
            return;
        }
        // Cached items from the config manager take priority; the JSON config is parsed only when
        // that list is null or empty.
        channelItems = AccountConfigManager.getInstance().getChannelItems();

        if (channelItems == null || channelItems.isEmpty()) {
            JSONArray channelsArr = AccountConfigManager.getInstance().getLoginEntryConfig();
            if (channelsArr != null) {
                // Needed because the config list can be null; otherwise new items are appended to
                // whatever list the config manager returned.
                if (channelItems == null) {
                    channelItems = new ArrayList<>();
                }
                int len = channelsArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject channelJO = channelsArr.optJSONObject(i);
                    ChannelItem item = new ChannelItem();
                    // Missing keys fall back to the org.json defaults of optString and optInt
                    // instead of throwing.
                    item.mPlatform = channelJO.optString("channel");
                    item.mIsActive = channelJO.optInt("is_active");
                    item.mTips = channelJO.optString("disable_tips");
                    item.mUrl = channelJO.optString("disable_url");
                    item.mFlag = channelJO.optInt("bind_mobile_flag");
                    item.mDuration = channelJO.optInt("duration");
                    item.mRedPacketTips = channelJO.optString("redpacket_tips");

                    channelItems.add(item);
                }
            }
        }
    }

    public boolean refreshLoginDuration(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 5016, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 5016, new Class[]{Context.class}, Boolean.TYPE);
        }
        preferences = context.getSharedPreferences("account_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long oldTimeStamp = preferences.getLong("account_login_valid_duration", 0);
        // With no stored timestamp, this is treated as the first run: now is stored and true is
        // returned at once.
        if (oldTimeStamp == 0) {
            editor.putLong("account_login_valid_duration", System.currentTimeMillis());
            editor.apply();

            return true;
        } else {
            // Only the weixin channel's duration is used. With no weixin item the method returns
            // false and the stored timestamp stays as it is.
            ChannelItem item =  findChannel("weixin");
            if (item != null) {
                long interval = System.currentTimeMillis() - oldTimeStamp;
                // Days to milliseconds. The long literal makes the multiplication happen in long,
                // so large day counts do not overflow int. For example, a duration of 7 gives
                // 604,800,000 ms, and once that much time has passed the timestamp is reset to now
                // and true is returned. A duration of 0 makes every call true.
                long targetDuration = item.mDuration * 86400000L;
                if (interval >= targetDuration) {
                    editor.putLong("account_login_valid_duration", System.currentTimeMillis());
                    editor.apply();

                    return true;
                }
            }
        }

        return false;
    }

    public String getTips(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 5008, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 5008, new Class[]{String.class}, String.class);
        }
        ChannelItem item =  findChannel(platform);
        // An unknown platform yields an empty string instead of null, so callers can use the
        // result directly.
        return item != null ? item.getTips() : "";
    }
    /** Whether the WeChat app is installed, which WeChat login needs. */
    public boolean isWeixinInstalled(Context context) {
        try {
            // getPackageInfo throws when the package is absent, so the catch block gives the
            // not-installed answer; any other exception also yields false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 微信账户可用
     */
    public boolean isWeixinEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5013, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5013, new Class[0], Boolean.TYPE);
        }
        // Enabled needs both a channel flag above zero and a logged-in weixin platform; a missing
        // channel has flag 0 and so is never enabled.
        return getFlag("weixin") > 0 &&
                SpipeData.getInstance().isPlatformLoggedIn("weixin");
    }

    /**
     * QQ可用
     */
    public boolean isQzoneEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5012, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5012, new Class[0], Boolean.TYPE);
        }
        return getFlag("qzone_sns") > 0 &&
                SpipeData.getInstance().isPlatformLoggedIn("qzone_sns");
    }

    /**
     * 手机账号可用
     */
    public boolean isMobileEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5015, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5015, new Class[0], Boolean.TYPE);
        }
        return SpipeData.getInstance().isPlatformLoggedIn("mobile");
    }

    public int getFlag(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 5010, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 5010, new Class[]{String.class}, Integer.TYPE);
        }
        ChannelItem item =  findChannel(platform);
        // 0 when the platform has no channel, which the enabled checks read as disabled.
        return item != null ? item.getFlag() : 0;
    }

    public String getRedPacketTips(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 5011, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 5011, new Class[]{String.class}, String.class);
        }
        ChannelItem item = findChannel(platform);
        return item != null ? item.getRedPacketTips() : "";
    }

    public boolean isAnyLoginEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5014, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5014, new Class[0], Boolean.TYPE);
        }
        // The non-short-circuit | evaluates both checks every time; the result is true if either
        // channel is enabled. The mobile check is not part of it.
        return isWeixinEnabled() | isQzoneEnabled();
    }
}
