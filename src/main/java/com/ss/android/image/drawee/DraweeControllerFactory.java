/*
 * Creates DraweeImageController instances that share the resources, deferred releaser and executor
 * given at construction. Only the data-source supplier, the controller id and the caller context
 * differ between the controllers it makes.
 */
package com.ss.android.image.drawee;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.components.DeferredReleaser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class DraweeControllerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Executor that the controllers use to deliver data-source callbacks;
     * ControllerBuilderSupplier passes the immediate UI-thread executor.
     */
    private Executor executor;
    private DeferredReleaser releaser;
    private Resources resources;

    public DraweeControllerFactory(Resources resources, DeferredReleaser deferredReleaser, Executor executor) {
        this.resources = resources;
        this.releaser = deferredReleaser;
        this.executor = executor;
    }

    /**
     * Builds a new controller on every call. PicassoControllerBuilder.obtainController calls this
     * only when it cannot reuse an earlier DraweeImageController.
     */
    public DraweeImageController createController(Supplier<DataSource<Drawable>> supplier, String id, Object callerContext) {
        return PatchProxy.isSupport(new Object[]{supplier, id, callerContext}, this, changeQuickRedirect, false, 16847, new Class[]{Supplier.class, String.class, Object.class}, DraweeImageController.class) ? (DraweeImageController) PatchProxy.accessDispatch(new Object[]{supplier, id, callerContext}, this, changeQuickRedirect, false, 16847, new Class[]{Supplier.class, String.class, Object.class}, DraweeImageController.class) : new DraweeImageController(this.resources, this.releaser, this.executor, supplier, id, callerContext);
    }
}
