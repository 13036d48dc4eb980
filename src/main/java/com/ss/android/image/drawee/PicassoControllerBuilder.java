/*
 * Builds Drawee controllers whose images come from Picasso. setUri turns a Uri or a string into a
 * Picasso Request and stores it as the image request. obtainController then reuses the view's
 * previous DraweeImageController or makes a new one through the shared factory. The supplier
 * handed to that controller later calls getDataSourceForRequest, which wraps the Request in a
 * PicassoDataSource; Fresco's base builder keeps the state between these steps.
 */
package com.ss.android.image.drawee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.internal.Preconditions;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.util.Set;

public class PicassoControllerBuilder extends AbstractDraweeControllerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with every builder from the same ControllerBuilderSupplier; used only when no old
     * controller can be reused.
     */
    private final DraweeControllerFactory controllerFactory;

    public PicassoControllerBuilder(Context context, Set<ControllerListener> set, DraweeControllerFactory draweeControllerFactory) {
        super(context, set);
        this.controllerFactory = draweeControllerFactory;
    }

    @Override
    public PicassoControllerBuilder getThis() {
        return asBuilder();
    }

    public PicassoControllerBuilder asBuilder() {
        return this;
    }

    @Override
    public DataSource getDataSourceForRequest(Object request, Object callerContext, boolean bitmapCacheOnly) {
        // The request must be a Request. Any other type fails with ClassCastException.
        return createDataSource((Request) request, callerContext, bitmapCacheOnly);
    }

    @Override
    public SimpleDraweeControllerBuilder setUri(Uri uri) {
        // Builds the Request through Picasso's load and createRequest, stamped with
        // System.nanoTime; a null Uri goes to Picasso with no check here.
        return PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 16844, new Class[]{Uri.class}, SimpleDraweeControllerBuilder.class) ? (SimpleDraweeControllerBuilder) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 16844, new Class[]{Uri.class}, SimpleDraweeControllerBuilder.class) : setImageRequest(Picasso.with(getContext()).load(uri).createRequest(System.nanoTime()));
    }

    @Override
    public SimpleDraweeControllerBuilder setUri(String uriString) {
        if (PatchProxy.isSupport(new Object[]{uriString}, this, changeQuickRedirect, false, 16845, new Class[]{String.class}, SimpleDraweeControllerBuilder.class)) {
            return (SimpleDraweeControllerBuilder) PatchProxy.accessDispatch(new Object[]{uriString}, this, changeQuickRedirect, false, 16845, new Class[]{String.class}, SimpleDraweeControllerBuilder.class);
        }
        // Unlike the Uri overload, the string form rejects null with NullPointerException before
        // parsing.
        Preconditions.checkNotNull(uriString);
        return setImageRequest(Picasso.with(getContext()).load(Uri.parse(uriString)).createRequest(System.nanoTime()));
    }

    @Override
    public AbstractDraweeController obtainController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16842, new Class[0], AbstractDraweeController.class)) {
            return (AbstractDraweeController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16842, new Class[0], AbstractDraweeController.class);
        }
        // Returns the controller that the caller set as the old one, or null if none was set.
        DraweeController oldController = getOldController();
        // Reuse the previous controller when it is one of ours
        if (oldController instanceof DraweeImageController) {
            DraweeImageController draweeImageController = (DraweeImageController) oldController;
            // Reusing the controller avoids allocating a new one for each bind; reinitialize swaps
            // in the new supplier and a fresh id from generateUniqueControllerId.
            draweeImageController.reinitialize(obtainDataSourceSupplier(), generateUniqueControllerId(), getCallerContext());
            return draweeImageController;
        }
        // Any other controller type, or no old controller at all, gets a new DraweeImageController
        // from the factory.
        return this.controllerFactory.createController(obtainDataSourceSupplier(), generateUniqueControllerId(), getCallerContext());
    }

    public DataSource<Drawable> createDataSource(Request request, Object callerContext, boolean bitmapCacheOnly) {
        if (PatchProxy.isSupport(new Object[]{request, callerContext, new Byte(bitmapCacheOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16843, new Class[]{Request.class, Object.class, Boolean.TYPE}, DataSource.class)) {
            return (DataSource) PatchProxy.accessDispatch(new Object[]{request, callerContext, new Byte(bitmapCacheOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16843, new Class[]{Request.class, Object.class, Boolean.TYPE}, DataSource.class);
        }
        // PicassoDataSource starts its load in the constructor, so the source is already running
        // when it is returned.
        return new PicassoDataSource(request, callerContext, bitmapCacheOnly);
    }
}
