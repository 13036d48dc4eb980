/*
 * An image view built on Fresco's SimpleDraweeView that loads pictures from Image models, URL
 * strings or URIs. Every constructor runs init, which sets a fade on the hierarchy. Each loading
 * method takes a builder from getControllerBuilder, which clears settings left by earlier requests
 * and links the current controller as the old one. The method then fills in the requests built by
 * ImageLoader and installs the built controller with setController. The placeholder and scale-type
 * setters change the hierarchy directly and never start a load.
 */
package com.ss.android.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncImageView extends SimpleDraweeView {
    /**
     * Hot-patch hook: if a patch is loaded for a method, accessDispatch runs it and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AsyncImageView(final Context context) {
        super(context);
        this.init();
    }

    public AsyncImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.init();
    }

    public AsyncImageView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.init();
    }

    public AsyncImageView(final Context context, final GenericDraweeHierarchy genericDraweeHierarchy) {
        super(context, genericDraweeHierarchy);
        this.init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, AsyncImageView.changeQuickRedirect,
                false, 16693, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AsyncImageView.changeQuickRedirect,
                    false, 16693, new Class[0], Void.TYPE);
            return;
        }
        // The fade duration is in milliseconds, so each newly loaded image blends in over 200 ms
        // instead of appearing at once.
        final GenericDraweeHierarchy hierarchy = this.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setFadeDuration(200);
        }
    }

    public void setActualImageScaleType(final ScalingUtils.ScaleType actualImageScaleType) {
        if (PatchProxy.isSupport(new Object[]{actualImageScaleType}, this,
                AsyncImageView.changeQuickRedirect, false, 16703,
                new Class[]{ScalingUtils.ScaleType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actualImageScaleType}, this,
                    AsyncImageView.changeQuickRedirect, false, 16703,
                    new Class[]{ScalingUtils.ScaleType.class}, Void.TYPE);
            return;
        }
        // Affects how the current and later images are scaled; no reload happens.
        this.getHierarchy()
                .setActualImageScaleType(actualImageScaleType);
    }

    @Override
    public SimpleDraweeControllerBuilder getControllerBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, AsyncImageView.changeQuickRedirect, false,
                16694, new Class[0], SimpleDraweeControllerBuilder.class)) {
            return (SimpleDraweeControllerBuilder) PatchProxy.accessDispatch(new Object[0],
                    this, AsyncImageView.changeQuickRedirect, false, 16694, new Class[0],
                    SimpleDraweeControllerBuilder.class);
        }
        // Resetting clears the URI, listener and requests of an earlier call, so they don't leak
        // into the request being built now.
        final SimpleDraweeControllerBuilder controllerBuilder = super.getControllerBuilder();
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).reset();
        }
        // Passing the current controller as the old one lets the builder reuse it instead of
        // creating a fresh controller for every image.
        controllerBuilder.setOldController(this.getController());
        return controllerBuilder;
    }

    public void setImage(final Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, AsyncImageView.changeQuickRedirect,
                false, 16697, new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this,
                    AsyncImageView.changeQuickRedirect, false, 16697, new Class[]{Image.class},
                    Void.TYPE);
            return;
        }
        // Equivalent to setImageWithListener with no listener.
        this.setImageWithListener(image, null);
    }

    @Override
    public void setImageURI(final Uri uri, @Nullable final Object o) {
        if (PatchProxy.isSupport(new Object[]{uri, o}, this, AsyncImageView.changeQuickRedirect,
                false, 16696, new Class[]{Uri.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, o}, this,
                    AsyncImageView.changeQuickRedirect, false, 16696,
                    new Class[]{Uri.class, Object.class}, Void.TYPE);
            return;
        }
        // The builder comes from getControllerBuilder, so it starts reset and linked to the
        // current controller; o is attached as the request's caller context.
        this.setController(this.getControllerBuilder().setCallerContext(o).setUri(uri).build());
    }

    public void setImageWithListener(final Image image, final BaseControllerListener baseControllerListener) {
        if (PatchProxy.isSupport(new Object[]{image, baseControllerListener}, this,
                AsyncImageView.changeQuickRedirect, false, 16700,
                new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, baseControllerListener}, this,
                    AsyncImageView.changeQuickRedirect, false, 16700,
                    new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE);
            return;
        }
        // getControllerBuilder already set the old controller; it is set again here together with
        // the listener, and animated images are set to play as soon as they load.
        final SimpleDraweeControllerBuilder controllerBuilder = this.getControllerBuilder();
        // Only an AbstractDraweeControllerBuilder accepts these settings. Any other builder is
        // built without the image requests. ImageLoader turns the Image into an array of requests,
        // and the controller shows the first available one.
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder)
                    .setOldController(this.getController()).setControllerListener(baseControllerListener)
                    .setAutoPlayAnimations(true)
                    .setFirstAvailableImageRequests(ImageLoader.createRequests(image));
        }
        this.setController(controllerBuilder.build());
        // Setting the same visibility again leaves the layout unchanged, but it re-runs the view's
        // visibility handling for the drawable installed by setController.
        this.setVisibility(this.getVisibility());
    }

    public void setImageWithSize(final Image image, final int n, final int n2) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(n), new Integer(n2)}, this,
                AsyncImageView.changeQuickRedirect, false, 16699,
                new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(n), new Integer(n2)},
                    this, AsyncImageView.changeQuickRedirect, false, 16699,
                    new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null image or a non-positive size changes nothing, so the view keeps its previous
        // image; for example, (image, 0, 300) returns at once.
        if (image == null || n2 <= 0 || n <= 0) {
            return;
        }
        final SimpleDraweeControllerBuilder controllerBuilder = this.getControllerBuilder();
        // Unlike setImageWithListener, no listener is set here; the reset in getControllerBuilder
        // has already cleared any earlier one.
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder)
                    .setOldController(this.getController()).setAutoPlayAnimations(true)
                    .setFirstAvailableImageRequests(
                            ImageLoader.createResizedRequests(image, n, n2));
        }
        this.setController(controllerBuilder.build());
        this.setVisibility(this.getVisibility());
    }

    public void setLocalImage(final Image image, final int n, final int n2) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(n), new Integer(n2)}, this,
                AsyncImageView.changeQuickRedirect, false, 16698,
                new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(n), new Integer(n2)},
                    this, AsyncImageView.changeQuickRedirect, false, 16698,
                    new Class[]{Image.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Also rejects images whose local_uri is null or empty, so only on-device images take this
        // path. The request itself is built exactly as in setImageWithSize.
        if (image == null || !image.isLocal() || n2 <= 0 || n <= 0) {
            return;
        }
        final SimpleDraweeControllerBuilder controllerBuilder = this.getControllerBuilder();
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controllerBuilder)
                    .setOldController(this.getController()).setAutoPlayAnimations(true)
                    .setFirstAvailableImageRequests(
                            ImageLoader.createResizedRequests(image, n, n2));
        }
        this.setController(controllerBuilder.build());
        this.setVisibility(this.getVisibility());
    }

    public void setPlaceHolderImage(final int placeholderImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(placeholderImage)}, this,
                AsyncImageView.changeQuickRedirect, false, 16701, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(placeholderImage)}, this,
                    AsyncImageView.changeQuickRedirect, false, 16701, new Class[]{Integer.TYPE},
                    Void.TYPE);
            return;
        }
        // The hierarchy resolves the resource id. The placeholder shows until an image arrives and
        // does not start a load by itself.
        this.getHierarchy()
                .setPlaceholderImage(placeholderImage);
    }

    public void setPlaceHolderImage(final Drawable placeholderImage) {
        if (PatchProxy.isSupport(new Object[]{placeholderImage}, this,
                AsyncImageView.changeQuickRedirect, false, 16702,
                new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{placeholderImage}, this,
                    AsyncImageView.changeQuickRedirect, false, 16702,
                    new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        this.getHierarchy().setPlaceholderImage(placeholderImage);
    }

    public void setUrl(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, AsyncImageView.changeQuickRedirect,
                false, 16695, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, AsyncImageView.changeQuickRedirect,
                    false, 16695, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Uri.parse throws on null, so a null string is passed on as a null Uri instead.
        this.setImageURI((s == null) ? null : Uri.parse(s));
        // Same visibility refresh as in setImageWithListener.
        this.setVisibility(this.getVisibility());
    }
}
