/*
 * Background thread that fetches the event definition for one demand and builds a VerifyRequest
 * from the JSON object. The "1.0_event" array becomes its names, every other key becomes a
 * KeyValue, and demandFilterSwitch also sets its ready flag. The outcome goes back through
 * VerifyManager.notifySuccess or notifyFailure, which post to the main thread. The callback stays
 * strongly referenced for the life of the thread.
 */
package com.ss.android.module.verify_applog;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EventListFetcher extends com.bytedance.common.utility.concurrent.NamedThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Requirement demand;
    final VerifyManager.VerifyCallback callback;
    final VerifyManager manager;

    EventListFetcher(VerifyManager manager, Requirement demand, VerifyManager.VerifyCallback callback) {
        this.manager = manager;
        this.demand = demand;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18239, new Class[0], Void.TYPE);
            return;
        }
        try {
            String uri = "http://applog-verify.example/GetClientEventListTest";
            Uri.Builder builder = Uri.parse(uri).buildUpon();
            // demand.key and demand.title are sent as the demand identifiers; fetchEvents has
            // already rejected a null key before starting this thread.
            builder.appendQueryParameter("demandID", demand.key);
            builder.appendQueryParameter("demandName", demand.title);
            builder.appendQueryParameter("appID", VerifyManager.appId);
            uri = builder.toString();

            String resp = com.bytedance.common.utility.HttpClient.getInstance().get(uri);

            JSONObject jsonObject = new JSONObject(resp);

            VerifyRequest event = new VerifyRequest();
            List<KeyValue> kvs = new ArrayList<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                if ("1.0_event".equals(key)) {
                    // parseEventKeys reads the array again from the whole object. It drops empty
                    // entries and returns null when the value is not an array.
                    event.names = manager.parseEventKeys(jsonObject);
                } else {
                    String value = jsonObject.optString(key);
                    KeyValue kv = new KeyValue(key, value);
                    kvs.add(kv);
                }
                if ("demandFilterSwitch".equals(key)) {
                    // The else branch above has also added demandFilterSwitch to kvs. Because
                    // optInt falls back to 1 when the value is not numeric, ready is true for 1
                    // and for non-numeric values, and false for 0 or any other number such as 2.
                    event.ready = jsonObject.optInt("demandFilterSwitch", 1) == 1;
                }
            }
            event.keyValues = kvs;

            if (event == null || event.isValid()) {
                manager.notifyFailure(demand, callback, "event empty");
            } else {
                manager.notifySuccess(demand, callback, event);
            }
        } catch (Exception e) {
            manager.notifyFailure(demand, callback, e.getMessage());
        }
    }
}
