/*
 * Keeps a small in-memory cache of pass-through push messages, keyed by message id, and mirrors it
 * into multi-process shared preferences as a JSON array under "message_cache_list". A lazily built
 * singleton restores that array in its constructor, and addMessage, removeMessage and the pruning
 * in getMessageList each rewrite the whole stored array after changing the cache. Whenever
 * MessageManager reports message caching as disabled, the add, remove and list paths clear the
 * cache instead of using it. MessageObj carries one message and converts itself to and from the
 * stored JSON form.
 */
package com.ss.android.newmedia.message;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.newmedia.message.cache.MessageCacheManager;
import com.ss.android.newmedia.message.cache.ScreenOnShowPushCacheManager;
import com.ss.android.newmedia.message.window.MessageWindowController;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingMessageManager {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile PendingMessageManager instance;

    private Context context;
    /**
     * Keyed by msgId, so adding a message whose id is already present replaces the older entry.
     */
    private BoundedCache<Integer, MessageObj> cache = new BoundedCache<>(10);

    private PendingMessageManager(Context context) {
        // Keeps the application context, because the singleton outlives whatever component first
        // asked for it.
        this.context = context.getApplicationContext();
        // Loading here means the first getInstance call returns a manager already filled from
        // preferences, before any add or remove can run.
        loadMessages();
    }

    public static PendingMessageManager getInstance(Context context) {
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // its result is returned in place of the body below; every method here starts with the
        // same check.
        if (PatchProxy.isSupport(new Object[]{context}, null, redirectTarget, true, 19271, new Class[]{Context.class}, PendingMessageManager.class)) {
            return (PendingMessageManager) PatchProxy.accessDispatch(new Object[]{context}, null, redirectTarget, true, 19271, new Class[]{Context.class}, PendingMessageManager.class);
        }
        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (PendingMessageManager.class) {
                if (instance == null) {
                    instance = new PendingMessageManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at most one message: the last entry, in the order cache.getAll yields them, that
     * MessageCacheManager accepts. While scanning, entries that do not match and are flagged
     * deleted are dropped from the cache.
     */
    List<MessageObj> getMessageList() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 19274, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 19274, new Class[0], List.class);
        }
        List<MessageObj> messages = new LinkedList<>();
        // With caching off, nothing is kept and callers always get an empty list.
        if (!MessageManager.getInstance().isMessageCacheEnabled()) {
            cache.clear();
            return messages;
        }

        try {
            Map<Integer, MessageObj> messageMap = cache.getAll();
            if (messageMap != null && !messageMap.isEmpty()) {
                boolean isChange = false;
                Set<Map.Entry<Integer, MessageObj>> entries = messageMap.entrySet();
                Iterator<Map.Entry<Integer, MessageObj>> iterator = entries.iterator();
                Map.Entry<Integer, MessageObj> entry;
                MessageObj message;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry != null) {
                        message = entry.getValue();
                        // Entries that do not match but are not flagged deleted stay in the cache
                        // for a later call.
                        if (MessageCacheManager.getInstance().isMatch(message)) {
                            messages.add(entry.getValue());
                        } else {
                            if (message.deleted) {
                                cache.remove(entry.getKey());
                                isChange = true;
                            }
                        }
                    }
                }
                // Preferences are rewritten only when the scan dropped something, so a plain read
                // costs no write.
                if (isChange) {
                    saveMessages();
                }

                // Example: three matches give subList(2, 3), a one-element view holding only the
                // third match.
                if (messages.size() > 1) {
                    messages = messages.subList(messages.size() - 1, messages.size());
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; the list collected up to that point is still returned.
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * 移除消息
     */
    public void removeMessage(int msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgId)}, this, redirectTarget, false, 19273, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msgId)}, this, redirectTarget, false, 19273, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The screen-on cache is cleared for this id first, whether or not message caching is
            // enabled and whatever the id's sign.
            ScreenOnShowPushCacheManager.getInstance(context).removeCache(msgId);
            if (!MessageManager.getInstance().isMessageCacheEnabled()) {
                cache.clear();
                return;
            }
            // addMessage never stores ids of zero or below, so there is nothing to remove for
            // them; a removal is persisted before the window controller is told.
            if (msgId > 0) {
                cache.remove(msgId);
                saveMessages();
                MessageWindowController.getInstance(context).removeMessage(msgId);
            }
        }
    }

    /**
     * Only type 1 with a non-empty JSON body is cached. Example: {"id":42} has no pass_through,
     * which defaults to 1, so it is stored under 42; {"id":42,"pass_through":0} or an id of 0
     * returns without caching or saving.
     */
    void addMessage(int type, String obj, int from, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), obj, new Integer(from), extra}, this, redirectTarget, false, 19272, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), obj, new Integer(from), extra}, this, redirectTarget, false, 19272, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (!MessageManager.getInstance().isMessageCacheEnabled()) {
            cache.clear();
        } else if (type == 1 && !StringUtils.isEmpty(obj)) {
            try {
                JSONObject msgObj = new JSONObject(obj);
                int messageId = msgObj.optInt("id", 0);
                if (messageId <= 0 || msgObj.optInt("pass_through", 1) <= 0) {
                    return;
                }
                MessageObj message = new MessageObj();
                message.msgId = messageId;
                message.type = type;
                message.payload = obj;
                message.source = from;
                message.extra = extra;
                // Receipt time is stored in seconds, not milliseconds.
                message.receiverTime = System.currentTimeMillis() / 1000;

                cache.put(messageId, message);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Runs after a parse failure too, rewriting the unchanged cache; only the early return
            // above skips it.
            saveMessages();
        }
    }

    /**
     * Direct lookup with no check of the enabled flag or of MessageCacheManager matching; returns
     * whatever the cache yields for a missing key.
     */
    MessageObj getMessage(int key) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key)}, this, redirectTarget, false, 19275, new Class[]{Integer.TYPE}, MessageObj.class)) {
            return (MessageObj) PatchProxy.accessDispatch(new Object[]{new Integer(key)}, this, redirectTarget, false, 19275, new Class[]{Integer.TYPE}, MessageObj.class);
        } else {
            return cache.get(key);
        }
    }

    /**
     * Rebuilds the cache from the stored array, one MessageObj per element, keyed by its parsed
     * msgId. An exception stops the loop but keeps entries already put.
     */
    void loadMessages() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 19276, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 19276, new Class[0], Void.TYPE);
        } else {
            try {
                // An absent key reads as an empty string, which skips parsing entirely.
                String messageListStr = MultiProcessSharedProvider.getPreferences(context).getString("message_cache_list", "");
                if (!StringUtils.isEmpty(messageListStr)) {
                    if (messageListStr != null) {
                        Logger.log("MessageHandler", "load messageCacheListStr = " + messageListStr);
                    }
                    JSONArray array = new JSONArray(messageListStr);
                    JSONObject item;
                    MessageObj messageObj;
                    for (int i = 0; i < array.length(); i++) {
                        item = array.optJSONObject(i);
                        messageObj = new MessageObj();
                        messageObj.fromJson(item);
                        cache.put(messageObj.msgId, messageObj);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Serializes every cached entry through toJson and replaces the stored string as a whole;
     * apply() queues the preference write instead of blocking the caller.
     */
    void saveMessages() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 19277, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 19277, new Class[0], Void.TYPE);
        } else {
            try {
                JSONArray array = new JSONArray();
                Map<Integer, MessageObj> messageMap = cache.getAll();
                if (messageMap != null && !messageMap.isEmpty()) {
                    MessageObj message;
                    for (Map.Entry<Integer, MessageObj> entry : messageMap.entrySet()) {
                        if (entry != null) {
                            message = entry.getValue();
                            array.put(message.toJson());
                        }
                    }
                }
                String messageCacheListStr = array.toString();
                if (messageCacheListStr != null) {
                    Logger.log("MessageHandler", "save messageCacheListStr = " + messageCacheListStr);
                }

                MultiProcessSharedProvider.Editor preferences = MultiProcessSharedProvider.edit(context);
                preferences.putString("message_cache_list", messageCacheListStr);
                preferences.apply();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * One cached push message; its fields are public and set directly by PendingMessageManager.
     */
    public static class MessageObj {
        /**
         * Passed as the redirect argument to each PatchProxy check inside MessageObj.
         */
        public static ChangeQuickRedirect redirectTarget;

        /**
         * 消息ID
         */
        public int msgId;
        /**
         * 消息类型，1为透传
         */
        public int type;
        /**
         * 消息体
         */
        public String payload;
        /**
         * 推送渠道
         */
        public int source;
        /**
         * Opaque extra text passed in with the message and stored unchanged.
         */
        public String extra;
        /**
         * 收到这条消息的时间
         */
        public long receiverTime;
        /**
         * 上次展示这条消息的时间
         */
        public long lastShowTime;
        /**
         * Display counters, saved and restored with the message.
         */
        public int showNotificationTimes;
        public int showLockTimes;
        /**
         * Neither this nor deleted is written by toJson or read by fromJson, so both are false
         * again after messages are reloaded from preferences.
         */
        public boolean caneShowLocker;
        public boolean deleted;


        /**
         * Produces an empty object when msgId is zero or below or the payload is empty; errors
         * while filling the object are ignored and whatever was put is returned.
         */
        public JSONObject toJson() {
            if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 19278, new Class[0], JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 19278, new Class[0], JSONObject.class);
            } else {
                JSONObject obj = new JSONObject();
                try {
                    if (msgId > 0 && !StringUtils.isEmpty(payload)) {
                        obj.put("id", msgId);
                        obj.put("type", type);
                        obj.put("obj", payload);
                        obj.put("from", source);
                        obj.put("extra", extra);
                        obj.put("receiverTime", receiverTime);
                        obj.put("lastShowTime", lastShowTime);
                        obj.put("showNotificationTimes", showNotificationTimes);
                        obj.put("showLockTimes", showLockTimes);
                    }
                } catch (Throwable t) {

                }
                return obj;
            }
        }

        /**
         * Missing keys leave numeric fields at 0 and string fields at the empty string; a null
         * object leaves every field unchanged.
         */
        public void fromJson(JSONObject object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, redirectTarget, false, 19279, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{object}, this, redirectTarget, false, 19279, new Class[]{JSONObject.class}, Void.TYPE);
            } else {
                if (object != null) {
                    try {
                        msgId = object.optInt("id");
                        type = object.optInt("type");
                        payload = object.optString("obj");
                        source = object.optInt("from");
                        extra = object.optString("extra");
                        // Both times are read with optInt, so they are taken as int values before
                        // being widened to long.
                        receiverTime = object.optInt("receiverTime");
                        lastShowTime = object.optInt("lastShowTime");
                        showNotificationTimes = object.optInt("showNotificationTimes");
                        showLockTimes = object.optInt("showLockTimes");
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 19280, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 19280, new Class[0], String.class);
            } else {
                // Lists every field, including the two that are not serialized, which makes log
                // output fuller than the stored JSON.
                return "MessageObj{" +
                        "id=" + msgId +
                        ", type=" + type +
                        ", obj='" + payload + '\'' +
                        ", from=" + source +
                        ", extra='" + extra + '\'' +
                        ", receiverTime=" + receiverTime +
                        ", lastShowTime=" + lastShowTime +
                        ", showNotificationTimes=" + showNotificationTimes +
                        ", showLockTimes=" + showLockTimes +
                        ", isCaneShowLocker=" + caneShowLocker +
                        ", isDel=" + deleted +
                        '}';
            }
        }
    }

    /**
     * Passed as the redirect argument to each PatchProxy check in the outer class.
     */
    public static ChangeQuickRedirect redirectTarget;
}
