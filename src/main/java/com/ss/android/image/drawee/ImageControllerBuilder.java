/*
 * Sets up the app-wide Drawee plumbing once and then hands out controller builders. initialize
 * stores the application context, which PicassoDataSource reads later. It also registers a
 * ControllerBuilderSupplier with SimpleDraweeView, so views get Picasso-backed builders, and
 * getControllerBuilder takes new builders from that same supplier. initialize must run before any
 * builder is requested or any image is loaded.
 */
package com.ss.android.image.drawee;

import android.content.Context;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class ImageControllerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * PicassoDataSource reads this in its constructor and in cancelLoad; while it is null, both do
     * nothing.
     */
    static Context appContext;
    private static ControllerBuilderSupplier controllerSupplier;

    public static PicassoControllerBuilder getControllerBuilder() {
        // Before initialize, controllerSupplier is still null and this call throws
        // NullPointerException.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16831, new Class[0], PicassoControllerBuilder.class) ? (PicassoControllerBuilder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16831, new Class[0], PicassoControllerBuilder.class) : controllerSupplier.newBuilder();
    }

    public static void initialize(Context context, Set<ControllerListener> set) {
        if (PatchProxy.isSupport(new Object[]{context, set}, null, changeQuickRedirect, true, 16829, new Class[]{Context.class, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, null, changeQuickRedirect, true, 16829, new Class[]{Context.class, Set.class}, Void.TYPE);
            return;
        }
        appContext = context;
        setUpFresco(context, set);
    }

    private static void setUpFresco(Context context, Set<ControllerListener> set) {
        if (PatchProxy.isSupport(new Object[]{context, set}, null, changeQuickRedirect, true, 16830, new Class[]{Context.class, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, null, changeQuickRedirect, true, 16830, new Class[]{Context.class, Set.class}, Void.TYPE);
            return;
        }
        // A later call replaces the supplier, and views created after that use the new one.
        controllerSupplier = new ControllerBuilderSupplier(context, set);
        SimpleDraweeView.initialize(controllerSupplier);
    }
}
