/*
 * Image view that draws an extra drawable over its image, covering the whole view. The drawable
 * comes from the foreground attribute in the two- and three-argument constructors or from
 * setForeGroundDrawable; the view registers as its callback and accepts it in verifyDrawable so
 * that its invalidations redraw the view. drawableStateChanged copies the view's state onto it,
 * onLayout sizes it to the view, and onDraw paints it after the image.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForeGroundImageView extends ImageView {
    /**
     * Patch hook: when PatchProxy reports a patch for an overridden method, the patch runs in
     * place of its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May stay null; every use checks for null first.
     */
    private Drawable foreGroundDrawable;

    public ForeGroundImageView(Context context) {
        super(context);
    }

    public ForeGroundImageView(Context context, AttributeSet attrs) {
        // Delegates so views built from attributes also read the foreground attribute; the
        // one-argument constructor leaves the drawable null.
        this(context, attrs, 0);
    }

    public ForeGroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 16843017 is android.R.attr.foreground
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, new int[]{16843017}, 0, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        if (drawable != null) {
            this.foreGroundDrawable = drawable;
            // Without this callback, invalidateSelf on the drawable would not reach this view.
            this.foreGroundDrawable.setCallback(this);
        }
        // The TypedArray is handed back after reading and must not be used afterwards.
        obtainStyledAttributes.recycle();
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12381, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12381, new Class[0], Void.TYPE);
            return;
        }
        super.drawableStateChanged();
        // Only stateful drawables, such as pressed or focused selectors, react to state, so others
        // are skipped.
        if (this.foreGroundDrawable != null && this.foreGroundDrawable.isStateful()) {
            this.foreGroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12378, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12378, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (this.foreGroundDrawable != null) {
            // Drawn after super.onDraw, so it sits above the image.
            this.foreGroundDrawable.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 12379, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 12379, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (this.foreGroundDrawable != null) {
            // Bounds start at 0,0 in view coordinates, so the drawable covers the whole view,
            // padding included.
            this.foreGroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public void setForeGroundDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, 12380, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, 12380, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        // The old drawable is detached so it no longer invalidates this view.
        if (this.foreGroundDrawable != null) {
            this.foreGroundDrawable.setCallback(null);
        }
        this.foreGroundDrawable = drawable;
        // The new drawable gets its bounds in the next onLayout.
        if (this.foreGroundDrawable != null) {
            this.foreGroundDrawable.setCallback(this);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable drawable) {
        // Returning true for the foreground drawable lets its invalidations redraw the view; any
        // other drawable is left to ImageView.
        return PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, 12382, new Class[]{Drawable.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, 12382, new Class[]{Drawable.class}, Boolean.TYPE)).booleanValue() : (this.foreGroundDrawable == null || this.foreGroundDrawable != drawable) ? super.verifyDrawable(drawable) : true;
    }
}
