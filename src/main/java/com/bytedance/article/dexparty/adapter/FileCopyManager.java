/*
 * Provides one shared manager that forwards unzip requests to an implementation loaded by class
 * name at run time. getInstance takes the object from a Zip4JDependManagerFactory holder, and
 * initDelegate has to run before unzip can do anything. Each method first asks PatchProxy whether
 * a hot-patch redirect is installed, and if one is, the redirect handles the call.
 */
package com.bytedance.article.dexparty.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.Zip4JDepend;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileCopyManager implements Zip4JDepend {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect
    private static SingletonFactory<FileCopyManager> holder = new Zip4JDependManagerFactory();
    /**
     * Stays null if the class cannot be loaded or does not implement Zip4JDepend.
     */
    private Zip4JDepend delegate;

    public static FileCopyManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 448, new Class[0], FileCopyManager.class) ? (FileCopyManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 448, new Class[0], FileCopyManager.class) : holder.get();
    }

    public void initDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 449, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 449, new Class[0], Void.TYPE);
        } else if (this.delegate == null && !TextUtils.isEmpty("com.ss.android.dex.party.a.a")) {
            try {
                Object obj = Class.forName("com.ss.android.dex.party.a.a").newInstance();
                if (obj instanceof Zip4JDepend) {
                    this.delegate = (Zip4JDepend) obj;
                }
            } catch (Throwable e) {
                Log.d("DexParty", "load Zip4JDependManager exception: " + e);
            }
        }
    }

    @Override
    public void unzip(File zipFile, File destDir) throws Exception {
        if (PatchProxy.isSupport(new Object[]{zipFile, destDir}, this, quickRedirect, false, 450, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{zipFile, destDir}, this, quickRedirect, false, 450, new Class[]{File.class, File.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.unzip(zipFile, destDir);
        }
    }
}
