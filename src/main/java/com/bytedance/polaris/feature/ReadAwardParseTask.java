/*
 * Runs on the main thread after a read-award request returned a non-empty body. It parses the body
 * as JSON. If ErrorUtils.isSuccess accepts the result, onAwardReceived goes to every listener of
 * the owning notifier. Otherwise each listener gets onAwardFailed with the tip and the error
 * number ErrorUtils reads from the response.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.ReadAwardListener;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadAwardParseTask implements Runnable {
    final ReadAwardNotifier.ReadAwardFetchTask outer;
    final String json;
    public static ChangeQuickRedirect quickRedirect;

    ReadAwardParseTask(ReadAwardNotifier.ReadAwardFetchTask outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3833, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3833, new Class[0], Void.TYPE);
            return;
        }

        JSONObject jsonObject = null;
        try {
            // If the body is not valid JSON, the exception is printed and jsonObject stays null;
            // that null is passed on to ErrorUtils as it is.
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ErrorUtils.isSuccess(jsonObject)) {
            for (ReadAwardListener listener : outer.notifier.listeners) {
                listener.onAwardReceived();
            }
        } else {
            for (ReadAwardListener listener : outer.notifier.listeners) {
                // One error number feeds both the tip lookup and the second argument, so the tip
                // and the code a listener receives always match.
                listener.onAwardFailed(ErrorUtils.getErrorTip(ErrorUtils.getErrorNo(jsonObject), jsonObject), ErrorUtils.getErrorNo(jsonObject));
            }
        }
    }
}
