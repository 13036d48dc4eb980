/*
 * Runs PluginUpdateHelper.doUpdate on an AsyncTask background thread, then clears the helper's
 * started flag so that another update can begin.
 */
package com.bytedance.common.plugin.framework.update;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 插件更新的worker。
 */
public class UpdateTask extends AsyncTask<Void, Void, Void> {

    final PluginUpdateHelper updater;

    UpdateTask(PluginUpdateHelper updater) {
        this.updater = updater;
    }

    @Override
    public Void doInBackground(Void... params) {
        // When a Robust patch is present it replaces the whole method, including the flag reset
        // below.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 1199, new Class[]{Void[].class}, Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 1199, new Class[]{Void[].class}, Void.class);
        }
        try{
            updater.doUpdate();
        }catch (Exception e){
            e.printStackTrace();
        }
        // 更新完成，重置标志
        updater.started.getAndSet(false);

        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
