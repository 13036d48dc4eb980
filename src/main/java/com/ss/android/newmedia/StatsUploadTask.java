/*
 * AsyncTask that, on its worker thread, fills a new map with AppLog's common parameters and passes
 * it with the owner's application context to CommonParamsUtils. doInBackground just forwards to
 * buildAndSendStats, and the task's result is always null.
 */
package com.ss.android.newmedia;

import android.os.AsyncTask;

import com.bytedance.ttnet.utils.CommonParamsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;

/**
 * Collects the common app-log parameters in the background and passes them to the network layer.
 */
public class StatsUploadTask extends AsyncTask<Void, Void, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MediaAppData owner;


    StatsUploadTask(final MediaAppData owner){
        this.owner = owner;
    }

    public Void buildAndSendStats(final Void ... params){
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 18487, new Class[]{Void[].class}, Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 18487, new Class[]{Void[].class}, Void.class);
        }
        // A fresh map each run keeps parameters from carrying over between executions.
        HashMap<String, String> serverParams = new HashMap<String, String>();
        AppLog.putCommonParams(serverParams);
        // This call must follow putCommonParams, or it receives an empty map.
        CommonParamsUtils.setCommonParams(owner.appContext, serverParams);
        return null;
    }

    @Override
    public Void doInBackground(final Void ... params){
        return buildAndSendStats(params);
    }
}
