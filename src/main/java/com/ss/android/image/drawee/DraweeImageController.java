/*
 * Drawee controller whose images are plain Drawables. Fresco's AbstractDraweeController drives it:
 * getDataSource starts a load, createDrawable and getImageInfo turn the result into what is shown,
 * and releaseImage runs when the image is dropped. Each Drawable is shown unchanged and hashed by
 * its hashCode. reinitialize swaps the supplier so one controller can serve successive requests.
 */
package com.ss.android.image.drawee;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class DraweeImageController extends AbstractDraweeController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the DataSource for the current request; reinitialize replaces it and getDataSource
     * reads it.
     */
    private Supplier<DataSource<Drawable>> dataSourceSupplier;
    private final Resources resources;

    public DraweeImageController(Resources resources, DeferredReleaser deferredReleaser, Executor executor, Supplier<DataSource<Drawable>> supplier, String id, Object callerContext) {
        super(deferredReleaser, executor, id, callerContext);
        this.resources = resources;
        setDataSourceSupplier(supplier);
    }

    private void setDataSourceSupplier(Supplier<DataSource<Drawable>> supplier) {
        this.dataSourceSupplier = supplier;
    }

    @Override
    public Drawable createDrawable(Object image) {
        // The data source is typed DataSource<Drawable>, so the cast holds; the identity transform
        // then returns the same object.
        return transformDrawable((Drawable) image);
    }

    /**
     * Identity hook; a subclass can override it to wrap or adjust the Drawable before it is shown.
     */
    public Drawable transformDrawable(Drawable drawable) {
        return drawable;
    }

    /**
     * Reuses this controller for a new request. initialize resets the base state under the new id
     * and caller context, and then the new supplier is stored, so the next getDataSource loads the
     * new image and not the old one.
     */
    public void reinitialize(Supplier<DataSource<Drawable>> supplier, String id, Object callerContext) {
        if (PatchProxy.isSupport(new Object[]{supplier, id, callerContext}, this, changeQuickRedirect, false, 16838, new Class[]{Supplier.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{supplier, id, callerContext}, this, changeQuickRedirect, false, 16838, new Class[]{Supplier.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.initialize(id, callerContext);
        setDataSourceSupplier(supplier);
    }

    @Override
    public DataSource<Drawable> getDataSource() {
        // Asks the supplier for a DataSource on each call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16839, new Class[0], DataSource.class) ? (DataSource) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16839, new Class[0], DataSource.class) : this.dataSourceSupplier.get();
    }

    @Override
    public Object getImageInfo(Object image) {
        return transformImageInfo((Drawable) image);
    }

    public Drawable transformImageInfo(Drawable drawable) {
        return drawable;
    }

    public int getDrawableHash(Drawable drawable) {
        // A null drawable maps to 0, so a missing image hashes the same as a drawable whose
        // hashCode is 0.
        return PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 16840, new Class[]{Drawable.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, 16840, new Class[]{Drawable.class}, Integer.TYPE)).intValue() : drawable != null ? drawable.hashCode() : 0;
    }

    @Override
    public int getImageHash(Object image) {
        return getDrawableHash((Drawable) image);
    }

    @Override
    public void releaseDrawable(Drawable drawable) {
    }

    @Override
    public void releaseImage(Object image) {
        releaseDrawableResources((Drawable) image);
    }

    /**
     * Does nothing, so any cleanup of a released image is left to the data source's closeResult.
     */
    public void releaseDrawableResources(Drawable drawable) {
    }

    @Override
    public String toString() {
        // Adds the base description and the current supplier, which helps tell reused controllers
        // apart in log output.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16841, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16841, new Class[0], String.class) : Objects.toStringHelper(this).add("super", super.toString()).add("dataSourceSupplier", this.dataSourceSupplier).toString();
    }
}
