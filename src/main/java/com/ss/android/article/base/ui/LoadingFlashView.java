/*
 * Hosts a loading layout inside a FrameLayout and starts or stops the animation of the
 * AikanRefreshView found within it. init inflates and adds the loading layout and reads
 * layoutMode. onFinishInflate looks up the refresh view and sets inflated; before that,
 * resumeRefresh and pauseRefresh do nothing. Hiding or detaching the view pauses the animation,
 * but showing it again does not resume it, so callers must call resumeRefresh. Layout mode 2
 * centres the loading layout; every other mode uses FrameLayout's normal layout.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;

public class LoadingFlashView extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    private View loadingView;
    private AikanRefreshView refreshView;
    /**
     * Set only in onFinishInflate, which runs when this view is inflated from XML. A view built in
     * code keeps it false, so its refresh calls do nothing.
     */
    private boolean inflated;
    /**
     * Read from the layoutMode attribute with a default of 1, and left at 0 when there are no
     * attributes; only the value 2 changes layout.
     */
    private int layoutMode;

    public LoadingFlashView(Context context) {
        super(context);
        this.init(context, (AttributeSet)null, 0);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    public void resumeRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12533, new Class[0], Void.TYPE);
        } else {
            // Starts the animation only while this view is VISIBLE and the refresh view has been
            // found.
            if(this.getVisibility() == View.VISIBLE) {
                if(this.inflated && this.refreshView != null) {
                    this.refreshView.startRefresh();
                    return;
                }
            }

        }
    }
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if(PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, 12530, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, 12530, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Inflated with attachToRoot false, so the layout's root is returned; it is added
            // explicitly below and is the view that onLayout positions.
            this.loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_flash_view, this, false);
            if(attrs != null) {
                // The TypedArray is recycled right after layoutMode is read.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingFlashView, defStyleAttr, 0);
                this.layoutMode = array.getInt(R.styleable.LoadingFlashView_layoutMode, 1);
                array.recycle();
            }

            this.addView(this.loadingView);
        }
    }

    public void pauseRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12534, new Class[0], Void.TYPE);
        } else {
            if(this.inflated && this.refreshView != null) {
                this.refreshView.stopRefresh();
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12535, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12535, new Class[0], Void.TYPE);
        } else {
            // Stops the animation whenever the view leaves the window.
            super.onDetachedFromWindow();
            this.pauseRefresh();
        }
    }
    @Override
    public void onFinishInflate() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12532, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12532, new Class[0], Void.TYPE);
        } else {
            super.onFinishInflate();
            // findViewById searches the whole subtree, including the layout added in init, so the
            // refresh view can sit inside that layout.
            this.refreshView = (AikanRefreshView)this.findViewById(R.id.loading_refresh_view);
            this.inflated = true;
        }
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte)1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, 12531, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte)1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, 12531, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if(this.layoutMode == 2) {
            // 居中摆放加载视图
            int height = bottom - top;
            // Example: with bounds 0,0,1080,600 and a child measured 200 by 100, the child gets
            // left 440, top 250, right 640, bottom 350. A child larger than this view gets
            // negative offsets and overhangs equally on both sides.
            int width = right - left;
            int childLeft = (width - this.loadingView.getMeasuredWidth()) / 2;
            int childTop = (height - this.loadingView.getMeasuredHeight()) / 2;
            int childRight = childLeft + this.loadingView.getMeasuredWidth();
            int childBottom = childTop + this.loadingView.getMeasuredHeight();
            this.loadingView.layout(childLeft, childTop, childRight, childBottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }

    }
    @Override
    public void setVisibility(int visibility) {
        if(PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 12536, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 12536, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.setVisibility(visibility);
            // Any value other than VISIBLE (0), that is INVISIBLE or GONE, pauses the animation;
            // becoming VISIBLE does not restart it.
            if(visibility != 0) {
                this.pauseRefresh();
                return;
            }
        }
    }
}
