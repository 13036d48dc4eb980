/*
 * Keeps a small, size-bounded cache of pass-through push messages keyed by message id, and saves
 * it as a JSON array in multi-process SharedPreferences. It can also set a wake-up alarm that
 * starts AlarmManagerScheduleService to check the screen, but only when the app has not recorded
 * that it can receive screen-on broadcasts. The single instance is built from the application
 * context and loads the stored list straight away. parseConfig swaps in a cache of the configured
 * size, reloads it and reschedules the alarm. addCache2 and removeCache save to storage after each
 * change. When the feature switch is off, addCache2, removeCache and getCachedMessages only empty
 * the in-memory cache.
 */
package com.ss.android.newmedia.message.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.common.compat.AlarmCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.message.BoundedCache;
import com.ss.android.newmedia.message.PushMessage;
import com.ss.android.newmedia.message.model.MessageCacheModel;
import com.ss.android.newmedia.message.window.AlarmManagerScheduleService;
import com.ss.android.newmedia.message.window.MessageWindowController;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenOnShowPushCacheManager {

    /**
     * Redirect checked by each PatchProxy.isSupport call below; a method it supports runs through
     * PatchProxy.accessDispatch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced in the constructor and again in parseConfig, so this initial capacity only lasts
     * until the constructor body runs.
     */
    private BoundedCache<Integer, MessageCacheModel> messageCache
            = new BoundedCache<>(10);

    /**
     * Set from config key is_screen_on_show_push_cache_enable; any value above zero turns the
     * feature on, and a missing key counts as 1.
     */
    public boolean screenOnShowPushEnabled = true;
    /**
     * Capacity for each BoundedCache that is built; the constructor always sees this default of
     * 10, because only parseConfig changes it.
     */
    private int cacheSize = 10;
    /**
     * Delay before the screen-check alarm fires, default 1200 seconds; shouldScheduleCheck
     * requires it to be above 60.
     */
    private int checkScreenIntervalSecond = 20 * 60;
    /**
     * Only read through getters; hasFrequencyControl treats zero or a negative value as switched
     * off.
     */
    private int frequencyControlTimeSecond = 60;

    /**
     * 用于定时唤醒App 的请求码
     */
    private int alarmRequestCode = 0;

    /**
     * 是否屏幕到时的通知展示静默
     */
    private boolean silentShowPush = true;


    /**
     * Application context, so the long-lived singleton holds no Activity.
     */
    private Context context;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ScreenOnShowPushCacheManager instance = null;

    /**
     * Loads the stored list at once into a cache of the default size.
     */
    private ScreenOnShowPushCacheManager(Context activity) {
        this.context = activity.getApplicationContext();

        messageCache = new BoundedCache<>(cacheSize);
        loadCache();
    }

    /**
     * Only the context passed on the first call is used to build the instance; later arguments are
     * ignored.
     */
    public static ScreenOnShowPushCacheManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19396, new Class[]{Context.class}, ScreenOnShowPushCacheManager.class)) {
            return (ScreenOnShowPushCacheManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19396, new Class[]{Context.class}, ScreenOnShowPushCacheManager.class);
        }
        if (instance == null) {
            synchronized (ScreenOnShowPushCacheManager.class) {
                if (instance == null) {
                    instance = new ScreenOnShowPushCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void removeCache(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 19400, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 19400, new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Only memory is emptied here; the stored list stays, so a later loadCache can restore it.
        if (!screenOnShowPushEnabled) {
            messageCache.clear();
            return;
        }

        // Ids of zero or below are ignored, which matches addCache2, since it never stores them.
        if (id > 0) {
            messageCache.remove(id);
            // Saves the shrunken cache before the window controller is told to drop the same
            // message.
            saveCache();
            Log.d("ScreenOnShowPushCacheMa", "onMessageDelete() called with: id = [" + id + "]");
            MessageWindowController.getInstance(context).removeMessage(id);
        }
    }

    /**
     * Stores a message only if type is 1, the JSON is non-empty, the parsed PushMessage is not
     * marked strong, its id is positive and pass_through is positive. For example, a message with
     * no pass_through key counts as 1 and is kept, while pass_through 0 drops it.
     */
    public void addCache2(int type, String messageJson, int from, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), messageJson, new Integer(from), extra}, this, changeQuickRedirect, false, 19398, new Class[]{int.class, String.class, int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), messageJson, new Integer(from), extra}, this, changeQuickRedirect, false, 19398, new Class[]{int.class, String.class, int.class, String.class}, Void.TYPE);
            return;
        }

        if (!screenOnShowPushEnabled) {
            messageCache.clear();
            return;
        }


        if (type != 1 || StringUtils.isEmpty(messageJson)) {
            return;
        }

        // Any failure while parsing the JSON or building PushMessage is caught, and the message is
        // then simply not cached.
        try {

            JSONObject jsonObject = new JSONObject(messageJson);

            if (new PushMessage(jsonObject).extra.ruleDesc.strong) {
                return;
            }

            Logger.d("ScreenOnShowPushCacheMa", "addCache() called with: type = [" + type + "], messageJson = [" + messageJson + "], from = [" + from + "], extra = [" + extra + "]");

            int id = jsonObject.optInt("id", 0);
            if (id <= 0) {
                return;
            }

            int passThrough = jsonObject.optInt("pass_through", 1);
            // 如果是透传消息是需要缓存的
            if (passThrough <= 0) {
                return;
            }

            MessageCacheModel messageCacheModel = new MessageCacheModel();
            messageCacheModel.id = id;
            messageCacheModel.type = type;
            messageCacheModel.messageJson = messageJson;
            messageCacheModel.from = from;
            messageCacheModel.extra = extra;
            // Stored in seconds since the epoch, not milliseconds.
            messageCacheModel.time = System.currentTimeMillis() / 1000;

            // A second message with the same id replaces the first entry.
            messageCache.put(id, messageCacheModel);
            saveCache();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * With a non-null object, every key that is missing resets its field to the default; a null
     * object keeps the current values. Either way the cache is rebuilt at cacheSize, refilled from
     * storage and the alarm rescheduled. For example, {"screen_on_show_push_cache_size":5} gives
     * capacity 5 and a check interval of 1200 s.
     */
    public void parseConfig(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19397, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19397, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        Logger.d("ScreenOnShowPushCacheMa", "ScreenOnShowPushCacheMa parse: jsonObject =" + jsonObject);

        if (null != jsonObject) {
            screenOnShowPushEnabled = jsonObject.optInt("is_screen_on_show_push_cache_enable", 1) > 0;
            cacheSize = jsonObject.optInt("screen_on_show_push_cache_size", 10);
            checkScreenIntervalSecond = jsonObject.optInt("check_screen_interval_second", 20 * 60);
            frequencyControlTimeSecond = jsonObject.optInt("frequency_control_time_second", 60);
            silentShowPush = jsonObject.optInt("is_silent_show_push", 1) > 0;
        }

        messageCache = new BoundedCache<>(cacheSize);
        loadCache();

        scheduleCheckScreen();
    }


    /**
     * Written to the settings prefs that canReceiveScreenOnBroadcast reads; when true,
     * scheduleCheckScreen sets no alarm.
     */
    public void setCanReceiveScreenOnBroadcast(boolean canReceive) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canReceive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19406, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canReceive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19406, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        MediaAppData.getInstance().getSettingsPrefs(context).edit().putBoolean("is_can_receiver_screen_on_broadcast", canReceive).apply();
    }

    /**
     * An interval of 60 gives false and 61 gives true.
     */
    public boolean shouldScheduleCheck() {
        return screenOnShowPushEnabled && checkScreenIntervalSecond > 60;
    }


    /**
     * Returns a new list of the cached models in the iteration order of the map from getAll. The
     * list is empty when the feature is off (which also empties the cache), when nothing is
     * cached, or when an error occurs.
     */
    public List<MessageCacheModel> getCachedMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19399, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19399, new Class[0], List.class);
        }
        List<MessageCacheModel> list = new LinkedList<>();

        if (!screenOnShowPushEnabled) {
            messageCache.clear();
            return list;
        }

        try {
            Map<Integer, MessageCacheModel> map = messageCache.getAll();
            if (null == map || map.isEmpty()) {
                return list;
            }

            for (Map.Entry<Integer, MessageCacheModel> e : map.entrySet()) {
                if (null != e) {
                    MessageCacheModel m = e.getValue();
                    list.add(e.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("ScreenOnShowPushCacheMa", "getCachedMessageObj list = " + list);

        return list;
    }

    /**
     * An empty stored string leaves the in-memory cache as it is; otherwise each array element is
     * parsed with fromJson and put under its own id.
     */
    public void loadCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19402, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19402, new Class[0], Void.TYPE);
            return;
        }

        try {
            String messageCacheListStr = getPreferences().getString("Screen_On_Show_Push_Cache_list", "");

            if (StringUtils.isEmpty(messageCacheListStr)) {
                return;
            }
            if (null != messageCacheListStr) {
                Logger.d("ScreenOnShowPushCacheMa", "load messageCacheListStr = " + messageCacheListStr);
            }

            JSONArray jsonArray = new JSONArray(messageCacheListStr);

            // Cleared only after the whole string has parsed, so stored text that will not parse
            // leaves the current entries alone.
            messageCache.clear();
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                MessageCacheModel messageCacheModel = new MessageCacheModel();
                messageCacheModel.fromJson(jsonObject);
                messageCache.put(messageCacheModel.id, messageCacheModel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every cached model's toJson into one array; an empty cache writes "[]", which
     * loadCache later reads as an empty list.
     */
    public void saveCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19403, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19403, new Class[0], Void.TYPE);
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            Map<Integer, MessageCacheModel> map = messageCache.getAll();
            if (null != map && !map.isEmpty()) {
                for (Map.Entry<Integer, MessageCacheModel> e : map.entrySet()) {
                    if (null != e) {
                        MessageCacheModel m = e.getValue();

                        jsonArray.put(m.toJson());
                    }
                }
            }
            String messageCacheListStr = jsonArray.toString();
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("Screen_On_Show_Push_Cache_list", messageCacheListStr);
            editor.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets an RTC_WAKEUP alarm checkScreenIntervalSecond seconds from now; with the default of
     * 1200 it fires 1,200,000 ms later. Nothing is set when shouldScheduleCheck is false or the
     * screen-on broadcast flag is true.
     */
    public void scheduleCheckScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19404, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19404, new Class[0], Void.TYPE);
            return;
        }

        try {
            if (getInstance(context).shouldScheduleCheck()) {
                if (!canReceiveScreenOnBroadcast()) {
                    Logger.d("ScreenOnShowPushCacheMa", "scheduleCheckScreen: ");
                    AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    Intent intentInner = new Intent(context, AlarmManagerScheduleService.class);
                    intentInner.setAction(AlarmManagerScheduleService.ACTION_CHECK_SCREEN);
                    if (alarmRequestCode >= Integer.MAX_VALUE) {
                        alarmRequestCode = 0;
                    }
                    // alarmRequestCode and the intent are the same on every call and
                    // FLAG_UPDATE_CURRENT is used, so a repeat call yields a matching
                    // PendingIntent, and the new alarm replaces the pending one.
                    PendingIntent pendingIntent = PendingIntent.getService(context, alarmRequestCode, intentInner, PendingIntent.FLAG_UPDATE_CURRENT);
                    long triggerAtMillis = System.currentTimeMillis() + checkScreenIntervalSecond * 1000;

                    AlarmCompat.set(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean canReceiveScreenOnBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19405, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19405, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to false when the flag has never been written.
        return MediaAppData.getInstance().getSettingsPrefs(context).getBoolean("is_can_receiver_screen_on_broadcast", false);
    }

    public boolean hasFrequencyControl() {
        return frequencyControlTimeSecond > 0;
    }

    public int getFrequencyControlTimeSecond() {
        return frequencyControlTimeSecond;
    }

    public boolean isScreenOnShowPushEnabled() {
        return screenOnShowPushEnabled;
    }

    public boolean isSilentShowPush() {
        return silentShowPush;
    }

    public SharedPreferences getPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19407, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19407, new Class[0], SharedPreferences.class);
        }
        // MODE_MULTI_PROCESS makes reads pick up changes that other processes wrote to
        // push_multi_process_config.
        return context.getSharedPreferences("push_multi_process_config", Context.MODE_MULTI_PROCESS);
    }
}
