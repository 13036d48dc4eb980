/*
 * Sends read-award requests and reports their outcome to registered listeners. getInstance gives
 * the single shared notifier. fetchData hands the request body to a ReadAwardFetchTask on a
 * NamedThread worker, which POSTs it through the Polaris config. An empty response, a missing
 * config or an exception becomes a ReadAwardDispatchTask, and a non-empty response becomes a
 * ReadAwardParseTask. Both are posted to a main-looper handler, so listeners are only called on
 * the main thread.
 */
package com.bytedance.polaris.feature;

import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bytedance.common.utility.thread.NamedThread;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.ReadAwardListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ReadAwardNotifier implements WeakHandler.Callback {

    /**
     * Bound to the main looper, so every posted dispatch and parse task, and every listener call
     * they make, runs on the main thread. Only Runnables are posted, and handleMsg is empty.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ReadAwardNotifier sInstance;
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Package-visible so ReadAwardDispatchTask and ReadAwardParseTask can iterate it.
     */
    ListenerList<ReadAwardListener> listeners = new ListenerList<>();

    private ReadAwardNotifier() {

    }

    public static ReadAwardNotifier getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 3826, new Class[0], ReadAwardNotifier.class)) {
            return (ReadAwardNotifier) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 3826, new Class[0], ReadAwardNotifier.class);
        }
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (ReadAwardNotifier.class) {
                if (sInstance == null) {
                    sInstance = new ReadAwardNotifier();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    public void addListener(final ReadAwardListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 3827, new Class[]{ReadAwardListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 3827, new Class[]{ReadAwardListener.class}, Void.TYPE);
        } else if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReadAwardListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 3828, new Class[]{ReadAwardListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 3828, new Class[]{ReadAwardListener.class}, Void.TYPE);
            return;
        }
        // Removing null, or a listener that was never added, does nothing.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void fetchData(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 3829, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 3829, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty body returns at once: no request is made and no listener hears anything.
        if (StringUtils.isEmpty(data)) return;
        NamedThread.submitRunnable(new ReadAwardFetchTask(data));
    }

    /**
     * Called from the worker thread; posting moves the failure to the main thread before any
     * listener sees it.
     */
    private void postError(int what, JSONObject jsonData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), jsonData}, this, quickRedirect, false, 3830, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), jsonData}, this, quickRedirect, false, 3830, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            handler.post(new ReadAwardDispatchTask(this, what, jsonData));
        }
    }

    /**
     * Runs on a NamedThread worker. It POSTs the caller's body and turns each outcome into a
     * main-thread post, either an error or a ReadAwardParseTask.
     */
    class ReadAwardFetchTask implements Runnable {
        private final String data;
        public static ChangeQuickRedirect quickRedirect;
        // Lets the parse task reach the owning notifier's listeners
        final ReadAwardNotifier notifier = ReadAwardNotifier.this;

        public ReadAwardFetchTask(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3832, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3832, new Class[0], Void.TYPE);
                return;
            }
            try {
                // Without a config no request can be made, so 10000 is reported, the same code
                // used for non-IO exceptions.
                if (Polaris.getConfig() == null) {
                    postError(10000, null);
                    return;
                }
                String responseData = Polaris.getConfig().executePost(5120, data, new ArrayList<Pair<String, String>>());
                // A blank response counts as failure 10002 and never reaches the parser.
                if (StringUtils.isEmpty(responseData)) {
                    postError(10002, null);
                    return;
                }
                // Parsing and the success-or-failure decision happen later on the main thread.
                // ReadAwardParseTask reaches the listeners through this task's notifier field.
                handler.post(new ReadAwardParseTask(this, responseData));
            } catch (Throwable t) {
                // An IOException is reported as 10001. Any other Throwable, including runtime
                // errors thrown by the config, is reported as 10000.
                if (t instanceof IOException) {
                    postError(10001, null);
                } else {
                    postError(10000, null);
                }
            }
        }
    }

}
