/*
 * Receives a payment result from the pay SDK and relays it in two ways. It sends a JSON object to
 * the ArticleJsBridge under the stored key, then posts an IndexEvent carrying the integer code on
 * the MessageBus. When a Robust patch is installed, it replaces the whole body.
 */
package com.ss.android.article.base.feature.app.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.event.IndexEvent;
import com.ss.android.messagebus.MessageBus;

import org.json.JSONObject;

public class PayCallback implements com.ss.android.pay.PayCallback {

    public static ChangeQuickRedirect patchRedirect;
    
    final ArticleJsBridge host;
    final String key;

    PayCallback(ArticleJsBridge host, String key) {
        this.host = host;
        this.key = key;
    }

    @Override
    public void onPayResult(int code, String extraMessage) {
        if(PatchProxy.isSupport(new Object[]{code, extraMessage}, this, patchRedirect, false, 6724, new Class[]{Integer.TYPE, String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{code, extraMessage}, this, patchRedirect, false, 6724, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // The object holds extraMessage under the "code" key; the integer code itself reaches
            // only the IndexEvent.
            data.put("code", extraMessage);
            host.sendCallback(key, data);

            // Posted only after sendCallback returns; if building or sending the result throws, no
            // event is posted.
            MessageBus.post(new IndexEvent(code));
        } catch (Throwable t) {
            // Any exception is printed and swallowed, so the pay SDK caller never sees a throw
            // from this callback.
            t.printStackTrace();
        }
    }
}
