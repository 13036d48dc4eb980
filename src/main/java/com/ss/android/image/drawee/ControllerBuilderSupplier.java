/*
 * Hands out a fresh PicassoControllerBuilder on each request, so Drawee views get builders that
 * load through Picasso. A single DraweeControllerFactory is built once, from the context's
 * resources, Fresco's shared DeferredReleaser and the immediate UI-thread executor. Every builder
 * made here shares that factory and the same listener set.
 */
package com.ss.android.image.drawee;

import android.content.Context;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.ControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class ControllerBuilderSupplier implements Supplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final DraweeControllerFactory controllerFactory;
    private final Set<ControllerListener> controllerListeners;

    public ControllerBuilderSupplier(Context context, Set<ControllerListener> set) {
        this.context = context;
        this.controllerFactory = new DraweeControllerFactory(context.getResources(), DeferredReleaser.getInstance(), UiThreadImmediateExecutorService.getInstance());
        this.controllerListeners = set;
    }

    /**
     * Returns a new builder on each call because Fresco builders carry per-request state, such as
     * the image request and the old controller.
     */
    public PicassoControllerBuilder newBuilder() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16846, new Class[0], PicassoControllerBuilder.class) ? (PicassoControllerBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16846, new Class[0], PicassoControllerBuilder.class) : new PicassoControllerBuilder(this.context, this.controllerListeners, this.controllerFactory);
    }

    @Override
    public Object get() {
        return newBuilder();
    }
}
