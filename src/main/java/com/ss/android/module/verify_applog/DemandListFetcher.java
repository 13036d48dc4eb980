/*
 * Background thread that downloads the demand list for the configured appId and returns the
 * outcome through VerifyManager: notifyDemandList on success and notifyDemandError on any
 * exception. Each of these posts a Runnable to the main thread. The caller's callback travels only
 * as a WeakReference, so this thread never keeps it alive.
 */
package com.ss.android.module.verify_applog;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs off the main thread. It turns every key of the response object into a Requirement built from the
 * key and its string value, in the order the JSON keys come.
 */
public class DemandListFetcher extends com.bytedance.common.utility.concurrent.NamedThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference<VerifyManager.DemandListCallback> reference;
    final VerifyManager manager;

    DemandListFetcher(VerifyManager manager, WeakReference<VerifyManager.DemandListCallback> reference) {
        this.manager = manager;
        this.reference = reference;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], Void.TYPE);
            return;
        }
        try {
            String uri = "http://applog-verify.example/GetClientDemandListTest";
            Uri.Builder builder = Uri.parse(uri).buildUpon();
            // appId is the static value last set by VerifyManager.configure, read when this thread
            // runs. A configure call made during the fetch can therefore change which app is
            // queried.
            builder.appendQueryParameter("appID", VerifyManager.appId);

            uri = builder.toString();

            // This is a blocking network call that returns the body as a String, which is why the
            // work runs on its own thread.
            String resp = com.bytedance.common.utility.HttpClient.getInstance().get(uri);
            JSONObject jsonObject = new JSONObject(resp);

            final List<Requirement> results = new ArrayList<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString turns non-string values into their JSON text, so {"a":1} gives a
                // Requirement built from "a" and "1".
                String value = jsonObject.optString(key);
                Requirement demand = new Requirement(key, value);
                results.add(demand);
            }

            manager.notifyDemandList(reference, results);
        } catch (Exception e) {
            // Any failure ends here, including a body that is not a JSON object (the JSONObject
            // constructor throws). e.getMessage() may be null and is passed on unchanged.
            manager.notifyDemandError(reference, e.getMessage());
        }
    }
}
