/*
 * Receives the gecko client's callbacks for local info updates, server version checks, package
 * downloads and package activation, and writes one debug log line per event under a single tag.
 * Each callback first offers the call to PatchProxy with the shared static patchRedirect. If
 * PatchProxy takes the call, nothing is logged. The two callbacks that read an exception message
 * return early when the exception is null.
 */
package com.ss.android.newmedia.gecko;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.geckoclient.GeckoPackage;
import com.bytedance.ies.geckoclient.IGeckoListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Listener to log gecko event.
 */
public class GeckoLogListener implements IGeckoListener {

    /**
     * Static and shared by every instance; each method hands it to PatchProxy along with its own
     * numeric key and its parameter types, so it can look up a replacement for that method.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onLocalInfoUpdate(List<GeckoPackage> packages) {
        // If PatchProxy reports a replacement for this call, the arguments go to accessDispatch
        // and the log line below is skipped; every method in this class opens with the same guard,
        // using its own key and signature.
        if (PatchProxy.isSupport(new Object[]{packages}, this, patchRedirect, false, 19756, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packages}, this, patchRedirect, false, 19756, new Class[]{List.class}, Void.TYPE);
            return;
        }
        Logger.d("LiteGeckoListener", "onLocalInfoUpdate");
    }

    @Override
    public void onCheckServerVersionSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19757, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("LiteGeckoListener", "onCheckServerVersionSuccess");
    }

    @Override
    public void onCheckServerVersionFail(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 19758, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 19758, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        // A null exception ends the callback without logging, because the line below calls
        // e.getMessage() and would otherwise throw a NullPointerException.
        if (e == null) {
            return;
        }

        Logger.d("LiteGeckoListener", "onCheckServerVersionFail" + e.getMessage());
    }

    @Override
    public void onDownloadPackageSuccess(int id, GeckoPackage deploy) {
        // The int id is boxed into an Integer for the Object[] array, while Integer.TYPE in the
        // Class[] still names the primitive parameter, so the lookup matches the (int,
        // GeckoPackage) signature.
        if (PatchProxy.isSupport(new Object[]{new Integer(id), deploy}, this, patchRedirect, false, 19759, new Class[]{Integer.TYPE, GeckoPackage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), deploy}, this, patchRedirect, false, 19759, new Class[]{Integer.TYPE, GeckoPackage.class}, Void.TYPE);
            return;
        }
        Logger.d("LiteGeckoListener", "onDownloadPackageSuccess: id" + id);
    }

    @Override
    public void onDownloadPackageFail(int id, GeckoPackage deploy, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), deploy, e}, this, patchRedirect, false, 19760, new Class[]{Integer.TYPE, GeckoPackage.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), deploy, e}, this, patchRedirect, false, 19760, new Class[]{Integer.TYPE, GeckoPackage.class, Exception.class}, Void.TYPE);
            return;
        }
        Logger.d("LiteGeckoListener", "onDownloadPackageFail: id" + id);
    }

    @Override
    public void onActivatePackageSuccess(int id, GeckoPackage deploy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), deploy}, this, patchRedirect, false, 19761, new Class[]{Integer.TYPE, GeckoPackage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), deploy}, this, patchRedirect, false, 19761, new Class[]{Integer.TYPE, GeckoPackage.class}, Void.TYPE);
            return;
        }
        Logger.d("LiteGeckoListener", "onActivatePackageSuccess: id" + id);
    }

    @Override
    public void onActivatePackageFail(int id, GeckoPackage deploy, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), deploy, e}, this, patchRedirect, false, 19762, new Class[]{Integer.TYPE, GeckoPackage.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), deploy, e}, this, patchRedirect, false, 19762, new Class[]{Integer.TYPE, GeckoPackage.class, Exception.class}, Void.TYPE);
            return;
        }
        if (e == null) {
            return;
        }

        // The id and message are joined with no separator, so id 7 with message "timeout" is
        // logged as "onActivatePackageFail: id7timeout".
        Logger.d("LiteGeckoListener", "onActivatePackageFail: id" + id + e.getMessage());
    }
}
