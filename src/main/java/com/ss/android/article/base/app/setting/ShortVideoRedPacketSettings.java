/*
 * Stores the flags, counters, timestamps and JSON strings used by the short-video and red-packet
 * features, each under its own fixed key. Instance methods read and write the "lockscreen_sp" file
 * through LockScreenPreferences, while the static methods use AppPreferences, so a value is found
 * only through the store it was written to. Most methods first ask PatchProxy about a replacement
 * under their own constant and, if there is one, hand over their boxed arguments and skip the
 * local body. The add-V getters build per-user keys from the user id and gate the apply count on
 * the current year-month.
 */
package com.ss.android.article.base.app.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShortVideoRedPacketSettings {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile pairs with the double-checked lock in getInstance. The constructor is public, so
     * objects made with new can exist alongside this one.
     */
    private static volatile ShortVideoRedPacketSettings instance;
    private LockScreenPreferences preferences;

    public ShortVideoRedPacketSettings() {

        // LockScreenPreferences is itself a single shared object, so every instance of this class,
        // whether from getInstance or new, writes to the same file.
        preferences = LockScreenPreferences.getInstance();

    }

    /**
     * 在详情页设置字段
     */
    public void setInHotsoonDetail(boolean isInDetail){
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isInDetail?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 6368, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isInDetail?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 6368, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Stored as a boolean under "is_in_hotsoon_detail"; isInHotsoonDetail reads it back
            // with default false, so it reports false until first set.
            preferences.putBoolean("is_in_hotsoon_detail", isInDetail);
        }
    }

    public boolean isInHotsoonDetail(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6369, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6369, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return preferences.getBoolean("is_in_hotsoon_detail", false);
        }
    }

    public void saveString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 6346, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 6346, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Writes a caller-chosen key into the same file as the fixed keys here, so passing one
            // of them, such as "key_mine_items", overwrites that setting. A later typed getter on
            // that key throws ClassCastException if the types differ.
            preferences.putString(key, value);
        }
    }

    public void setMineItems(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 6348, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 6348, new Class[]{String.class}, Void.TYPE);
        } else {
            // The JSON is stored as an unparsed string. Passing null removes the key, as
            // SharedPreferences does for a null string, and getMineItems then returns "" again.
            preferences.putString("key_mine_items", json);
        }
    }

    public String getMineItems() {
        // Default "" means callers see an empty string, not null, before the first setMineItems.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], String.class) : preferences.getString("key_mine_items", "");
    }

    public void setRedpacketGuideHasShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6350, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6350, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The stored key ends in "has_show", not "has_shown"; changing the literal would
            // orphan values already on disk.
            preferences.putBoolean("key_redpacket_guide_has_show", shown);
        }
    }

    public boolean isRedpacketGuideHasShown() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_redpacket_guide_has_show", false);
    }

    public void setRedpacketHasGuided(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6352, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6352, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // This key is separate from the guide-shown key above, so the two flags are set and
            // read independently.
            preferences.putBoolean("key_redpacket_has_guided", shown);
        }
    }

    public boolean isRedpacketHasGuided() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6353, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6353, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_redpacket_has_guided", false);
    }

    public void setRedpacketTaskSwitch(boolean state) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6356, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6356, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The task switch and the push switch default to true, unlike the other flags in this
            // class, so they read as enabled until explicitly set false.
            preferences.putBoolean("key_redpacket_task_switch", state);
        }
    }

    public boolean isRedpacketTaskSwitch() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6357, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6357, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_redpacket_task_switch", true);
    }

    public void setRedpacketPushSwitch(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6358, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6358, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            preferences.putBoolean("key_redpacket_push_switch", enable);
        }
    }

    public boolean isRedpacketPushSwitch() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_redpacket_push_switch", true);
    }

    public void setRedpacketSyncUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 6360, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 6360, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Stored as a long; getRedpacketSyncUid returns 0 until this has been called.
            preferences.putLong("key_redpacket_sync_uid", uid);
        }
    }

    public long getRedpacketSyncUid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Long.TYPE)).longValue() : preferences.getLong("key_redpacket_sync_uid", 0);
    }

    public void markNewUserGuideArticleShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0], Void.TYPE);
        } else {
            // Only true is ever written here and no method in this class writes false to the key,
            // so once marked it stays set until the file is cleared.
            preferences.putBoolean("key_has_show_new_user_guide_article", true);
        }
    }

    public boolean isNewUserGuideArticleShown() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6363, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6363, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_has_show_new_user_guide_article", false);
    }

    public void markStreamColdStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6364, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6364, new Class[0], Void.TYPE);
        } else {
            // Like the guide-article mark, this is write-once true; isStreamColdStart reads false
            // only before the first mark.
            preferences.putBoolean("key_stream_cold_start", true);
        }
    }

    public boolean isStreamColdStart() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6365, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6365, new Class[0], Boolean.TYPE)).booleanValue() : preferences.getBoolean("key_stream_cold_start", false);
    }

    /** The big red packet dialog has been shown once (RedPacketManager sets it; the main screen then offers it no more). */
    public void setBigRedPacketShown(boolean shown) {
        // This pair goes straight to the store with no PatchProxy check. The getter's name differs
        // from the setter's, but both use "key_big_red_packet_shown" with default false.
        preferences.putBoolean("key_big_red_packet_shown", shown);
    }

    public boolean isRedPacketShown() {
        return preferences.getBoolean("key_big_red_packet_shown", false);
    }

    public void setSaveTabId(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 6366, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 6366, new Class[]{String.class}, Void.TYPE);
        } else {
            // A null tabId removes the key, so getSaveTabId then returns "", the same as when it
            // was never set.
            preferences.putString("key_save_tab_id", tabId);
        }
    }

    public String getSaveTabId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6367, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6367, new Class[0], String.class) : preferences.getString("key_save_tab_id", "");
    }

    public static ShortVideoRedPacketSettings getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6345, new Class[0], ShortVideoRedPacketSettings.class)) {
            return (ShortVideoRedPacketSettings) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6345, new Class[0], ShortVideoRedPacketSettings.class);
        } else {
            // Same double-checked pattern as LockScreenPreferences.getInstance: the unlocked check
            // is the fast path, and the locked one keeps creation to a single object.
            if (instance == null) {
                synchronized (ShortVideoRedPacketSettings.class) {
                    if (instance == null) {
                        instance = new ShortVideoRedPacketSettings();
                    }
                }
            }
            return instance;
        }
    }

    public static void setLaunchDefaultShortVideoPage(boolean launch) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(launch ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6379, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(launch ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6379, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // From here on, the static methods use AppPreferences instead of the instance's
            // LockScreenPreferences. They need no instance, and their keys live in a different
            // store from the instance keys.
            AppPreferences.getInstance().putBoolean("launch_default_short_video_page", launch);
        }
    }

    public static void setShortVideoUgcVideoModel(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6380, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 6380, new Class[]{String.class}, Void.TYPE);
        } else {
            // The JSON is kept as an opaque string under "short_video_ugc_video_model"; nothing in
            // this class parses it.
            AppPreferences.getInstance().putString("short_video_ugc_video_model", json);
        }
    }

    public static void setRedPacketIconShakedTime(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 6383, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 6383, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Stores the count as given; getRedPacketIconShakedTime reads it with default 0, so
            // incrementing means a read followed by a write from the caller.
            AppPreferences.getInstance().putInt("red_packet_icon_shaked_time", count);
        }
    }

    public static void markNiceClicked() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6385, new Class[0], Void.TYPE);
        } else {
            // Write-once true like the instance mark methods; isNiceClicked returns false until
            // this runs.
            AppPreferences.getInstance().putBoolean("nice_has_clicked", true);
        }
    }

    public static boolean isNiceClicked() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6389, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6389, new Class[0], Boolean.TYPE)).booleanValue() : AppPreferences.getInstance().getBoolean("nice_has_clicked", false);
    }

    public static void markShortVideoFailed() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6373, new Class[0], Void.TYPE);
        } else {
            // One boolean key: markShortVideoFailed sets it, clearShortVideoFailFlag resets it,
            // and isShortVideoFailFlag reads it with default false. It therefore holds only the
            // latest state, not a count of failures.
            AppPreferences.getInstance().putBoolean("short_video_fail_flag", true);
        }
    }

    public static void clearShortVideoFailFlag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6374, new Class[0], Void.TYPE);
        } else {
            AppPreferences.getInstance().putBoolean("short_video_fail_flag", false);
        }
    }

    public static boolean isShortVideoFailFlag() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6392, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6392, new Class[0], Boolean.TYPE)).booleanValue() : AppPreferences.getInstance().getBoolean("short_video_fail_flag", false);
    }

    public static void markWriteExternalStorageRequestedInFavorite() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6382, new Class[0], Void.TYPE);
        } else {
            // Only true is written to this key, so after the first call
            // isWriteExternalStorageRequestedInFavorite stays true for this store.
            AppPreferences.getInstance().putBoolean("key_write_external_storage_requested_in_favorite", true);
        }
    }

    public static boolean isWriteExternalStorageRequestedInFavorite() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6393, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6393, new Class[0], Boolean.TYPE)).booleanValue() : AppPreferences.getInstance().getBoolean("key_write_external_storage_requested_in_favorite", false);
    }

    public static int getLastSuccessChannel() {
        // Defaults to 1, not 0, when the key is absent.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6394, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6394, new Class[0], Integer.TYPE)).intValue() : AppPreferences.getInstance().getInt("last_success_channel", 1);
    }

    public static int getRedPacketIconShakedTime() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6387, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6387, new Class[0], Integer.TYPE)).intValue() : AppPreferences.getInstance().getInt("red_packet_icon_shaked_time", 0);
    }

    public static void setGoShortVideoCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 6375, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 6375, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The value is stored exactly as passed; counting up is the caller's job, reading with
            // getGoShortVideoCount, adding, and writing back.
            AppPreferences.getInstance().putInt("go_short_video_count", count);
        }
    }

    public static int getGoShortVideoCount() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6395, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6395, new Class[0], Integer.TYPE)).intValue() : AppPreferences.getInstance().getInt("go_short_video_count", 0);
    }

    public static void setEndShortVideoTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 6376, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 6376, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Kept as a raw long in whatever unit the caller supplies; getEndShortVideoTime
            // returns 0L until it is first set, so 0 means never recorded.
            AppPreferences.getInstance().putLong("end_short_video_time", time);
        }
    }

    public static long getEndShortVideoTime() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6396, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6396, new Class[0], Long.TYPE)).longValue() : AppPreferences.getInstance().getLong("end_short_video_time", 0L);
    }

    public static void setLastShortVideoMonitorTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 6377, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 6377, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Same scheme as the end time: a raw long under its own key, with 0L before the first
            // write.
            AppPreferences.getInstance().putLong("last_short_video_monitor_time", time);
        }
    }

    public static long getLastShortVideoMonitorTime() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6397, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6397, new Class[0], Long.TYPE)).longValue() : AppPreferences.getInstance().getLong("last_short_video_monitor_time", 0L);
    }

    public static void setHuoshanEnable(boolean b) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6381, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6381, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Boolean with default false in AppPreferences, read back by isHuoshanEnable.
            AppPreferences.getInstance().putBoolean("huoshan_enable", b);
        }
    }

    public static boolean isHuoshanEnable() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6398, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6398, new Class[0], Boolean.TYPE)).booleanValue() : AppPreferences.getInstance().getBoolean("huoshan_enable", false);
    }

    public static String getAddVTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6400, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6400, new Class[0], String.class);
        }
        long userId = SpipeData.getLayoutId().getUserId();
        // A user id of 0 or less returns "" at once, so no per-user key is built without a user.
        if (userId <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(userId);
        // The key is per user: id 42 gives "42:add_v_time", so a different account reads a
        // different value, and "" if that account has none.
        stringBuilder.append(":add_v_time");
        return AppPreferences.getInstance().getString(stringBuilder.toString(), "");
    }

    public static int getAddVApplyCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6399, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6399, new Class[0], Integer.TYPE)).intValue();
        }
        long userId = SpipeData.getLayoutId().getUserId();
        // The current month is formatted as yyyy-MM under the default locale and must equal the
        // stored add_v_time string exactly. A value from an earlier month, or stored in another
        // form, fails the match, so an old month's count is never returned even though it remains
        // stored.
        if (new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date()).equals(getAddVTime())) {
            if (userId > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(userId);
                stringBuilder.append(":add_v_apply_count");
                // Trace: user 42 whose add_v_time equals the current month reads
                // "42:add_v_apply_count", default 0. User 0 gets "" from getAddVTime, fails the
                // month match and falls to the final return 0.
                return AppPreferences.getInstance().getInt(stringBuilder.toString(), 0);
            }
            return 0;
        }
        return 0;
    }
}
