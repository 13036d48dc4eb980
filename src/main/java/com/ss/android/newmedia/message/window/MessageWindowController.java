package com.ss.android.newmedia.message.window;

import android.content.Context;

import com.ss.android.newmedia.message.PendingMessageManager;
import com.ss.android.newmedia.message.PushMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pop window's queue: messages that could not be shown in the window (a window already up, a float
 * dialog, the screen off) wait here, highest priority first, and are shown once the window can be.
 * It keeps messages only while ToastWindowTypeProvider caches them, at most its cache size.
 */
public class MessageWindowController {
    private static volatile MessageWindowController sInstance;

    private final Context appContext;
    private final List<PendingMessageManager.MessageObj> messages = new ArrayList<>();
    private final Map<Integer, Integer> priorities = new HashMap<>();

    private MessageWindowController(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MessageWindowController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MessageWindowController.class) {
                if (sInstance == null) {
                    sInstance = new MessageWindowController(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void addMessage(int type, String payload, int priority, String tag) {
        ToastWindowTypeProvider provider = ToastWindowTypeProvider.getInstance(appContext);
        if (!provider.isCacheMessage() || payload == null) {
            return;
        }
        int id;
        try {
            id = new JSONObject(payload).optInt("id", 0);
        } catch (Exception e) {
            return;
        }
        if (id <= 0) {
            return;
        }
        removeMessage(id);
        PendingMessageManager.MessageObj message = new PendingMessageManager.MessageObj();
        message.msgId = id;
        message.type = type;
        message.payload = payload;
        message.extra = tag;
        message.receiverTime = System.currentTimeMillis() / 1000;
        int index = 0;
        while (index < messages.size() && priorities.get(messages.get(index).msgId) >= priority) {
            index++;
        }
        messages.add(index, message);
        priorities.put(id, priority);
        while (messages.size() > Math.max(provider.getCacheSize(), 0)) {
            priorities.remove(messages.remove(messages.size() - 1).msgId);
        }
    }

    public synchronized void removeMessage(int id) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).msgId == id) {
                messages.remove(i);
            }
        }
        priorities.remove(id);
    }

    /** The waiting messages, highest priority first (a copy). */
    public synchronized List<PendingMessageManager.MessageObj> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Shows the waiting message with this id in the window; false when none waits or no window may show. */
    public boolean tryShowWindow(int id) {
        PendingMessageManager.MessageObj message = null;
        synchronized (this) {
            for (PendingMessageManager.MessageObj item : messages) {
                if (item.msgId == id) {
                    message = item;
                    break;
                }
            }
        }
        ToastWindowTypeProvider provider = ToastWindowTypeProvider.getInstance(appContext);
        if (message == null || !provider.canShowWindow()) {
            return false;
        }
        try {
            removeMessage(id);
            provider.show(new PushMessage(new JSONObject(message.payload)), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
