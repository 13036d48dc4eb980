/*
 * Hooks a separately packaged module into the app. loadDexParty finds
 * com.ss.android.dex.party.DexDependManager by name and gets its inst() object by reflection. When
 * that object is a DexDependAdapter, it gives the object this adapter and calls its initWeiboSdk.
 * The other overrides answer network, logging and SSO questions from NetworkUtils2, Logger and
 * BaseAppData, and most methods check PatchProxy first.
 */
package com.ss.android.newmedia.depend;

import android.content.Context;

import com.bytedance.article.dexparty.DexDependAdapter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;

import java.io.IOException;

public class DexPartyAdapter implements DexDependAdapter {

    /**
     * Public and created at class load, while the constructor is private, so this is the single
     * instance that loadDexParty passes to the loaded object.
     */
    public static DexPartyAdapter instance = new DexPartyAdapter();
    public static ChangeQuickRedirect quickRedirect;

    private DexPartyAdapter() {
    }

    public static void loadDexParty(Context context, String appId) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, appId}, null, quickRedirect, true, 18937, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appId}, null, quickRedirect, true, 18937, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        try {
            // Class.forName throws ClassNotFoundException when the class is not on the class path;
            // the catch below logs that and rethrows it.
            Class instanceClass = Class.forName("com.ss.android.dex.party.DexDependManager");
            Object object = ReflectUtils.invokeStaticMethod(instanceClass, "inst");
            // A null or foreign result from inst() fails this test and leads to the IOException.
            // Otherwise the object receives this adapter before its initWeiboSdk runs.
            if (object instanceof DexDependAdapter) {
                ((DexDependAdapter) object).setAdapter(instance);
                ((DexDependAdapter) object).initWeiboSdk(context, appId);
            } else {
                throw new IOException("classes3dex load fail!!!");
            }
        } catch (Throwable t) {
            // Every failure, including the IOException thrown just above, is logged under the
            // DexParty tag and rethrown unchanged, so callers of loadDexParty must handle
            // Throwable.
            Logger.d("DexParty", "load DexDependAdapter exception: " + t);
            throw t;
        }
    }

    /**
     * Empty on this side: loadDexParty invokes initWeiboSdk and setAdapter on the loaded object
     * instead, and both stay empty here.
     */
    @Override
    public void initWeiboSdk(Context context, String appId) {
    }

    @Override
    public boolean isNetworkAvailable(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 18938, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 18938, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return NetworkUtils2.isNetworkAvailable(context);
    }

    @Override
    public boolean canUseWeiBoSso() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18941, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18941, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // SSO use is allowed exactly when BaseAppData.isPreDownloadAllowed returns true.
        return BaseAppData.getInstance3().isPreDownloadAllowed();
    }

    /**
     * Returns a fixed value with no PatchProxy check, so a patch has no hook here.
     */
    @Override
    public int getWeiBoSSOReqCode() {
        return 32973;
    }

    @Override
    public void monitorSoLoad(String name, boolean status) {
    }

    @Override
    public void loggerD(String tag, String msg) {

        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, quickRedirect, false, 18940, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, quickRedirect, false, 18940, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Logger.log(tag, msg);
    }

    @Override
    public boolean loggerDebug() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18939, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18939, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return Logger.debug();
    }

    @Override
    public void setAdapter(DexDependAdapter adapter) {
    }
}
