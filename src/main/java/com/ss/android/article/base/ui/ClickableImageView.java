/*
 * Image view that dims itself to a configurable alpha while a finger is down and returns to full
 * opacity on release or cancel. init reads pressedAlpha and an initial image resource from XML
 * attributes, falling back to 1.0 and resource 0 when none are given. onTouchEvent sets the alpha
 * and then passes every event on to the superclass. setResource and setViewAlpha change the image
 * and the pressed alpha at runtime.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class ClickableImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int resourceId;
    /**
     * Alpha used while pressed. 1.0 means no dimming, and values outside 0..1 are replaced with
     * 1.0 rather than clamped.
     */
    private float pressedAlpha = 1.0f;

    public ClickableImageView(Context context) {
        this(context, null);
    }

    public ClickableImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // If PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the body is skipped; each guarded method in this class works the same way.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 12317, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 12317, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ClickableImageView, defStyle, 0);
            this.pressedAlpha = a.getFloat(AppResources.Styleable.ClickableImageView_pressedAlpha, 1.0f);
            this.resourceId = a.getResourceId(AppResources.Styleable.ClickableImageView_imageResource, 0);
            a.recycle();
        }
        // Out-of-range XML values, such as 1.5 or -0.2, fall back to 1.0, which turns dimming off.
        if (this.pressedAlpha < 0.0f || this.pressedAlpha > 1.0f) {
            this.pressedAlpha = 1.0f;
        }
        // This runs even without attributes, in which case resourceId is still its default 0.
        setImageResource(this.resourceId);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 12318, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 12318, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getAction()) {
            // ACTION_DOWN dims only when a pressed alpha other than fully opaque was
            // set.
            case MotionEvent.ACTION_DOWN:
                if (this.pressedAlpha != 1.0f) {
                    setAlpha(this.pressedAlpha);
                    break;
                }
                break;
            // ACTION_UP and ACTION_CANCEL both restore full opacity so a
            // cancelled press does not leave the view dimmed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0f);
                break;
        }
        // Dimming never consumes the event; the superclass still handles clicks and supplies the
        // return value.
        return super.onTouchEvent(event);
    }

    public void setResource(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12319, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12319, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The id is kept in resourceId as well as applied, so the field always names the last
        // image set through this class.
        this.resourceId = id;
        setImageResource(id);
    }

    public void setViewAlpha(float alpha) {
        // Same rule as init: an out-of-range value turns dimming off instead of snapping to the
        // nearest bound, so both 1.2 and -0.5 give 1.0.
        if (alpha < 0.0f || alpha > 1.0f) {
            this.pressedAlpha = 1.0f;
        } else {
            this.pressedAlpha = alpha;
        }
    }
}
