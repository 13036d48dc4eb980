/*
 * Web view for article content that forwards each scroll change as a delta to an optional
 * listener. When content-size detection is on, it also asks its parent for a new layout each time
 * the page's content height changes, checking after every draw.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * The article web view inside the detail scroll view: it reports its own content scrolls to an
 * OnContentScrollListener and, while content-size detection is on, asks its parent for a new layout
 * whenever the page's content height changes.
 */
public class MyWebViewV9 extends ScrollWebView {

    public interface OnContentScrollListener {
        void onWebContentScrolled(int dx, int dy);
    }

    private OnContentScrollListener contentScrollListener;
    private boolean detectContentSize;
    private int lastContentHeight;

    public MyWebViewV9(Context context) {
        super(context);
    }

    public MyWebViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        this.contentScrollListener = listener;
    }

    public void setDetectContentSize(boolean detect) {
        this.detectContentSize = detect;
    }

    public boolean isDetectContentSize() {
        return detectContentSize;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (contentScrollListener != null) {
            // Deltas are taken from the previous offset: scrolling from top 100 to top 160 gives
            // dy = 60.
            contentScrollListener.onWebContentScrolled(l - oldl, t - oldt);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Detection is off until setDetectContentSize(true). lastContentHeight starts at 0, so the
        // first non-zero height already triggers a parent layout.
        if (detectContentSize) {
            int contentHeight = getContentHeight();
            if (contentHeight != lastContentHeight) {
                lastContentHeight = contentHeight;
                ViewParent parent = getParent();
                if (parent != null) {
                    // The parent is asked rather than this view, so the enclosing layout measures
                    // again with the new content height.
                    parent.requestLayout();
                }
            }
        }
    }
}
