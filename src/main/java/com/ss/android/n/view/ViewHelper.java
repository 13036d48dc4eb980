/*
 * Works on one current view at a time through a fluent interface. selectView, or view(id), finds a
 * view under root (or under the activity when root is null) and makes it current. Each setter then
 * applies to that view and returns this, so calls chain. Setters check the current view's type and
 * do nothing when it is null or of another kind, so a chain does not fail on a missing view. Found
 * views are cached by id, and DimensionUtil converts dp to pixels.
 */
package com.ss.android.n.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;

import java.util.WeakHashMap;

public class ViewHelper {
    public static ChangeQuickRedirect redirect;
    private static WeakHashMap<Dialog, Void> dialogs = new WeakHashMap<>();
    private Activity activity;
    /**
     * Target of every setter; starts as root and can become null after selecting an id that is not
     * found.
     */
    private View current;
    /**
     * Searched in preference to the activity when looking up ids.
     */
    private View root;
    /**
     * Id-to-view cache that is never cleared, so a view replaced under root keeps its old cached
     * entry.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public static class DimensionUtil {
        public static ChangeQuickRedirect redirect;

        /**
         * For example, 10dp at density 2.0 gives 20px, and
         * fractions are truncated.
         */
        public static int dpToPx(Context context, float dp) {
            if (PatchProxy.isSupport(new Object[]{context, new Float(dp)}, null, redirect, true, 22258, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, null, redirect, true, 22258, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
            }
            // Uses the display metrics of the given context's resources, so the result follows
            // that context's density.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Leaves root and current null, so setters do nothing until setView supplies a view.
     */
    public ViewHelper() {
    }

    public ViewHelper(View root) {
        this();
        this.root = root;
        this.current = root;
    }

    public View getView() {
        return this.current;
    }

    public View findView(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, redirect, false, 22174, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, redirect, false, 22174, new Class[]{Integer.TYPE}, View.class);
        }
        // SparseArray.get returns null both for an absent id and for a stored null, so a failed
        // lookup is tried again on every call.
        View child = this.views.get(id);
        if (child == null) {
            if (this.root != null) {
                child = this.root.findViewById(id);
            } else if (this.activity != null) {
                child = this.activity.findViewById(id);
            }
            // May store null when nothing was found, which, as above, does not stop later retries.
            this.views.put(id, child);
        }
        return child;
    }

    public ViewHelper onClick(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 22223, new Class[]{View.OnClickListener.class}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 22223, new Class[]{View.OnClickListener.class}, ViewHelper.class);
        }
        // A null current view makes this a no-op.
        if (this.current != null) {
            this.current.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Accepts null, which turns later setters into no-ops.
     */
    public ViewHelper setView(View view) {
        this.current = view;
        return this;
    }

    public ViewHelper setImage(Image image, int placeHolderResId) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(placeHolderResId)}, this, redirect, false, 22199, new Class[]{Image.class, Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{image, new Integer(placeHolderResId)}, this, redirect, false, 22199, new Class[]{Image.class, Integer.TYPE}, ViewHelper.class);
        }
        // AsyncImageView is handled by its own setters, and any other ImageView goes through
        // ImageLoader.
        if (this.current instanceof AsyncImageView) {
            AsyncImageView iv = (AsyncImageView) this.current;
            // A placeholder of 0 or less leaves the view's existing placeholder unchanged.
            if (placeHolderResId > 0) {
                iv.setPlaceHolderImage(placeHolderResId);
            }
            iv.setImage(image);
        } else if (this.current instanceof ImageView) {
            ImageLoader.displayImages((ImageView) this.current, image, placeHolderResId, false, null);
        }
        return this;
    }

    public ViewHelper setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirect, false, 22184, new Class[]{CharSequence.class}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{text}, this, redirect, false, 22184, new Class[]{CharSequence.class}, ViewHelper.class);
        }
        // A current view that is not a TextView is left untouched.
        if (this.current instanceof TextView) {
            ((TextView) this.current).setText(text);
        }
        return this;
    }

    public ViewHelper setImageUrl(String imageUrl, int placeHolderResId) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, new Integer(placeHolderResId)}, this, redirect, false, 22198, new Class[]{String.class, Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{imageUrl, new Integer(placeHolderResId)}, this, redirect, false, 22198, new Class[]{String.class, Integer.TYPE}, ViewHelper.class);
        }
        if (this.current instanceof AsyncImageView) {
            AsyncImageView iv = (AsyncImageView) this.current;
            // Unlike setImage, the placeholder is set even when it is 0.
            iv.setPlaceHolderImage(placeHolderResId);
            iv.setUrl(imageUrl);
        } else if (this.current instanceof ImageView) {
            // Uri.parse throws NullPointerException on a null imageUrl, so this path needs a
            // non-null URL.
            ImageLoader.displayImage((ImageView) this.current, Uri.parse(imageUrl), placeHolderResId, false, null);
        }
        return this;
    }

    public ViewHelper hide() {
        // Uses GONE, so the view also gives up its layout space.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 22208, new Class[0], ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22208, new Class[0], ViewHelper.class) : setVisibility(View.GONE);
    }

    public ViewHelper selectView(int id) {
        // The current view becomes whatever findView returns, null included, until the next
        // selection.
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, redirect, false, 22179, new Class[]{Integer.TYPE}, ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, redirect, false, 22179, new Class[]{Integer.TYPE}, ViewHelper.class) : setView(findView(id));
    }

    public ViewHelper show() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 22210, new Class[0], ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22210, new Class[0], ViewHelper.class) : setVisibility(View.VISIBLE);
    }

    public ViewHelper setTextRes(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, redirect, false, 22182, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, redirect, false, 22182, new Class[]{Integer.TYPE}, ViewHelper.class);
        }
        // setText(int) looks up a string resource, and an unknown id throws
        // Resources.NotFoundException.
        if (this.current instanceof TextView) {
            ((TextView) this.current).setText(resId);
        }
        return this;
    }

    public ViewHelper setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, redirect, false, 22189, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, redirect, false, 22189, new Class[]{Integer.TYPE}, ViewHelper.class);
        }
        if (this.current instanceof TextView) {
            ((TextView) this.current).setTextColor(color);
        }
        return this;
    }

    public ViewHelper setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, redirect, false, 22211, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, redirect, false, 22211, new Class[]{Integer.TYPE}, ViewHelper.class);
        }
        // Calls setVisibility only when the value changes, and a null view is skipped.
        if (!(this.current == null || this.current.getVisibility() == visibility)) {
            this.current.setVisibility(visibility);
        }
        return this;
    }

    public ViewHelper setBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, redirect, false, 22214, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, redirect, false, 22214, new Class[]{Integer.TYPE}, ViewHelper.class);
        }
        if (this.current != null) {
            this.current.setBackgroundColor(color);
        }
        return this;
    }

    // Short names of the setters above, for chained calls: view(id).visible().text(...).click(...).

    public ViewHelper view(int id) {
        return selectView(id);
    }

    public ViewHelper visible() {
        return show();
    }

    public ViewHelper gone() {
        return hide();
    }

    public ViewHelper visibility(int visibility) {
        return setVisibility(visibility);
    }

    public ViewHelper click(View.OnClickListener listener) {
        return onClick(listener);
    }

    public ViewHelper text(CharSequence text) {
        return setText(text);
    }

    public ViewHelper textColor(int color) {
        return setTextColor(color);
    }

    public ViewHelper backgroundColor(int color) {
        return setBackgroundColor(color);
    }

    /**
     * Same as setImageUrl, so imageUrl must be non-null for a plain ImageView.
     */
    public ViewHelper image(String imageUrl, int placeHolderResId) {
        return setImageUrl(imageUrl, placeHolderResId);
    }
}
