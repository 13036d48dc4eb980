/*
 * A zoomable ImageViewTouch that shows images loaded through Fresco by owning a DraweeHolder
 * rather than inheriting from a drawee view. The holder is created without a hierarchy in the
 * constructor. setHierarchy and setController store their argument in the holder, then hand the
 * holder's top-level drawable to the image view, so what the holder draws is what the touch view
 * pans and zooms. Window attach and detach callbacks, including the temporary ones, are forwarded
 * to the holder so its controller is active only while the view is in a window.
 */
package com.ss.android.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.common.internal.Objects;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;

public class DraweeImageViewTouch extends ImageViewTouch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by initHolder in the constructor. It carries both the hierarchy and the
     * controller, and the other methods use it without a null check.
     */
    private DraweeHolder<SettableDraweeHierarchy> draweeHolder;

    public DraweeImageViewTouch(final Context context, final AttributeSet set) {
        super(context, set);
        this.initHolder(context);
    }

    private void initHolder(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16749,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16749,
                    new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Created without a hierarchy, so setHierarchy must run before the holder has a drawable
        // to show.
        this.draweeHolder = DraweeHolder.create(null, context);
    }

    @Nullable
    public DraweeController getController() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16752, new Class[0],
                DraweeController.class)) {
            return (DraweeController) PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16752, new Class[0],
                    DraweeController.class);
        }
        // Read from the holder, because setController stores the controller there and not in the
        // superclass.
        return this.draweeHolder.getController();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16753, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16753, new Class[0],
                    Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow: the holder is attached whenever the view is in a
        // window, which lets its controller fetch and show the image.
        this.draweeHolder.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16754, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16754, new Class[0],
                    Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Detaching lets the controller release its image while the view is out of the window; the
        // next attach brings it back.
        this.draweeHolder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16756, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16756, new Class[0],
                    Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        // A temporary detach ends here, so the holder is attached again, just as in
        // onAttachedToWindow.
        this.draweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16755, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16755, new Class[0],
                    Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        // A temporary detach is treated like a full detach for the holder.
        this.draweeHolder.onDetach();
    }

    public void setController(@Nullable final DraweeController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16751,
                new Class[]{DraweeController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16751,
                    new Class[]{DraweeController.class}, Void.TYPE);
            return;
        }
        this.draweeHolder.setController(controller);
        // The top-level drawable is reapplied after every change, so the image view displays what
        // the new controller draws.
        super.setImageDrawable(this.draweeHolder.getTopLevelDrawable());
    }

    public void setHierarchy(final SettableDraweeHierarchy hierarchy) {
        if (PatchProxy.isSupport(new Object[]{hierarchy}, this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16750,
                new Class[]{SettableDraweeHierarchy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hierarchy}, this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16750,
                    new Class[]{SettableDraweeHierarchy.class}, Void.TYPE);
            return;
        }
        this.draweeHolder.setHierarchy(hierarchy);
        // A new hierarchy brings a new top-level drawable, so it is pushed to the image view
        // again.
        super.setImageDrawable(this.draweeHolder.getTopLevelDrawable());
    }

    /** Fits the whole image into the view (the opposite of fitting its width). */
    public void setFitToScreen(boolean fitToScreen) {
        setFitToWidth(!fitToScreen);
    }

    /** True while the image is not zoomed in. */
    public boolean isAtMinScale() {
        return getScale() <= 1f;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this,
                DraweeImageViewTouch.changeQuickRedirect, false, 16757, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    DraweeImageViewTouch.changeQuickRedirect, false, 16757, new Class[0],
                    String.class);
        }
        // Output looks like DraweeImageViewTouch{holder=...}. It shows "<no holder set>" while the
        // field is still null, as during the superclass constructor before initHolder runs.
        return Objects.toStringHelper(this).add("holder",
                (this.draweeHolder != null) ? this.draweeHolder.toString() : "<no holder set>")
                .toString();
    }
}
