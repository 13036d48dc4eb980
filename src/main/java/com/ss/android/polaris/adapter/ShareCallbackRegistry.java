/*
 * Static registry that links a share request to its callback until the share result returns.
 * WeChatShare registers each ShareModel after stamping it with a transaction code. dispatchResult
 * later finds the entries whose model transaction equals the returned code, calls their callbacks
 * and removes them. Callbacks are held through weak references, and entries whose callback has
 * been collected are dropped during dispatch.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.browser.bridge.share.ShareCallback;
import com.bytedance.polaris.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShareCallbackRegistry {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Keyed by the ShareModel itself; putting an equal model again replaces its callback.
     */
    private static Map<ShareModel, WeakReference<ShareCallback>> callbacks = new HashMap();

    public static void register(ShareModel model, ShareCallback callback) {
        if (PatchProxy.isSupport(new Object[]{model, callback}, null, changeRedirect, true, 19908, new Class[]{ShareModel.class, ShareCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, callback}, null, changeRedirect, true, 19908, new Class[]{ShareModel.class, ShareCallback.class}, Void.TYPE);
        } else if (model != null && callback != null) {
            callbacks.put(model, new WeakReference(callback));
        }
    }

    public static void dispatchResult(String requestCode, boolean success) {
        if (PatchProxy.isSupport(new Object[]{requestCode, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 19909, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 19909, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(requestCode)) {
            Iterator<Map.Entry<ShareModel, WeakReference<ShareCallback>>> it = callbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ShareModel, WeakReference<ShareCallback>> entry = it.next();
                ShareModel model = entry.getKey();
                ShareCallback callback = entry.getValue().get();
                // Each scan also prunes entries whose callback was collected, whatever the code.
                if (callback == null) {
                    it.remove();
                } else if (StringUtils.equal(requestCode, model.transaction)) {
                    callback.onShareResult(model, success);
                    // Removed after the call, so each registration fires at most once; every entry
                    // whose transaction matches fires in the same scan.
                    it.remove();
                }
            }
        }
    }
}
