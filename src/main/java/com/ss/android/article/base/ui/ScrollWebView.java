/*
 * Web view that reports its vertical scroll offset to one optional listener after each scroll
 * change. The listener gets getScrollY() read after the superclass has handled the change, rather
 * than the t argument.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public class ScrollWebView extends SSWebView {
    public static ChangeQuickRedirect quickRedirect;
    private OnScrollChangeListener listener;

    public interface OnScrollChangeListener {
        void onScrolled(int scrollY);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, quickRedirect, false, 12683, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, quickRedirect, false, 12683, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Exceptions from the superclass handler are swallowed so the listener is still notified;
        // Errors are not caught and still propagate.
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
        }
        if (this.listener != null) {
            this.listener.onScrolled(getScrollY());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }
}
