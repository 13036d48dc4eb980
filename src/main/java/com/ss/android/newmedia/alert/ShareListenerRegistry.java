/*
 * Static registry that matches pending share transactions to the JsBridge that started them.
 * register stores the bridge weakly under its ShareParams. dispatchResult finishes and removes
 * every entry whose transactionId equals the tag, pruning collected bridges along the way.
 */
package com.ss.android.newmedia.alert;

import com.bytedance.common.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ShareListenerRegistry {
    /**
     * Values are weak references, so an entry does not keep its bridge alive.
     */
    private static Map<JsBridge.ShareParams, WeakReference<JsBridge>> listeners = new HashMap<JsBridge.ShareParams, WeakReference<JsBridge>>();

    public static void register(JsBridge.ShareParams params, JsBridge listener) {
        if (params == null || listener == null) {
            return;
        }

        // Params equal to an existing key replace the earlier listener.
        listeners.put(params, new WeakReference<JsBridge>(listener));
    }

    public static void dispatchResult(String tag, boolean success) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }

        Set<Map.Entry<JsBridge.ShareParams, WeakReference<JsBridge>>> ref = listeners.entrySet();
        Iterator<Map.Entry<JsBridge.ShareParams, WeakReference<JsBridge>>> iterator = ref.iterator();
        while (iterator.hasNext()) {
            Map.Entry<JsBridge.ShareParams, WeakReference<JsBridge>> entry = iterator.next();
            JsBridge.ShareParams params = entry.getKey();
            JsBridge listener = entry.getValue().get();
            if (listener == null) {
                // remove useless reference
                iterator.remove();
                continue;
            }

            // Every matching entry is finished and removed, not only the first.
            if (StringUtils.equal(tag, params.transactionId)) {
                listener.finishShare(params, success);
                //remove referece when complete.
                iterator.remove();
            }
        }
    }
}
