/*
 * Draws adapter-supplied header views over the rows after the rows are drawn. After each scroll
 * and each layout, configureHeaders asks the adapter for one view per header type, then lets the
 * adapter set each header's visibility, offset and alpha through the public setters; dispatchDraw
 * paints the visible ones at the top padding. The list keeps its own scroll listener and forwards
 * events to the caller's. Header slots exist only after setAdapter, which sizes them from
 * getPinnedHeaderViewTypeCount.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps section headers pinned over its top edge. Its adapter, when it is a
 * PinnedHeaderCallback, supplies the header views and places them on every scroll through
 * setHeaderPinnedAtTop, setFadingHeader and setHeaderInvisible.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderCallback {
        int getPinnedHeaderViewTypeCount();

        View getPinnedHeaderView(int viewIndex, View convertView, android.view.ViewGroup parent);

        void configurePinnedHeader(PinnedHeaderListView listView);

        int getPinnedHeaderState(int position);
    }

    /**
     * Draw state of one header slot: its view, whether to draw it, its offset from the top padding
     * (negative when pushed up) and its alpha from 0 to 255.
     */
    private static final class Header {
        View view;
        boolean visible;
        int y;
        int alpha = 255;
    }

    private PinnedHeaderCallback callback;
    /**
     * Empty until setAdapter; a viewIndex outside it is ignored by the setters.
     */
    private Header[] headers = new Header[0];
    /**
     * The caller's listener; the internal one installed in the constructor stays on the ListView
     * and forwards to it.
     */
    private OnScrollListener userScrollListener;
    private boolean drawPinnedHeader = true;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is called because the override below only stores the caller's listener; this keeps
        // configureHeaders running on every scroll.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                configureHeaders();
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setDrawPinnedHeader(boolean draw) {
        this.drawPinnedHeader = draw;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Slots are rebuilt before super.setAdapter, so the layout it requests already sees the
        // new slots.
        callback = adapter instanceof PinnedHeaderCallback ? (PinnedHeaderCallback) adapter : null;
        int count = callback == null ? 0 : callback.getPinnedHeaderViewTypeCount();
        headers = new Header[count];
        for (int i = 0; i < count; i++) {
            headers[i] = new Header();
        }
        super.setAdapter(adapter);
    }

    private void configureHeaders() {
        if (callback == null) {
            return;
        }
        for (int i = 0; i < headers.length; i++) {
            // The current view is passed back for reuse; a different view must be measured, hence
            // requestLayout.
            View view = callback.getPinnedHeaderView(i, headers[i].view, this);
            if (view != headers[i].view) {
                headers[i].view = view;
                requestLayout();
            }
        }
        // The callback calls the setters here, and invalidate redraws the headers with their new
        // state.
        callback.configurePinnedHeader(this);
        invalidate();
    }

    private Header header(int viewIndex) {
        // Any out-of-range index, and every index when there is no callback, gives null.
        return viewIndex >= 0 && viewIndex < headers.length ? headers[viewIndex] : null;
    }

    public void setHeaderPinnedAtTop(int viewIndex, int y, boolean animate) {
        Header header = header(viewIndex);
        if (header != null) {
            header.visible = true;
            header.y = y;
            header.alpha = 255;
        }
    }

    public void setHeaderInvisible(int viewIndex, boolean animate) {
        Header header = header(viewIndex);
        if (header != null) {
            header.visible = false;
        }
    }

    /**
     * When fade is true the row at position is the last of its section: the pinned header is
     * pushed up by the next section and fades as it goes.
     */
    public void setFadingHeader(int viewIndex, int position, boolean fade) {
        Header header = header(viewIndex);
        if (header == null || header.view == null) {
            return;
        }
        header.visible = true;
        header.alpha = 255;
        header.y = 0;
        // position is an adapter position; its child is null when the row is off screen, and the
        // header then stays pinned at the top.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (fade && child != null) {
            int height = header.view.getHeight();
            int bottom = child.getBottom() - getPaddingTop();
            // Only once the row's bottom has risen into the header's height does the header move
            // up and fade.
            if (height > 0 && bottom < height) {
                header.y = bottom - height;
                // Example: height 40 and row bottom 25 give y = -15 and alpha = 255*25/40 = 159; a
                // bottom at or above the padding gives alpha 0.
                header.alpha = 255 * Math.max(bottom, 0) / height;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (Header header : headers) {
            if (header.view != null) {
                // Headers take the list's content width exactly and whatever height they ask for.
                header.view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (Header header : headers) {
            if (header.view != null) {
                // Laid out at their own origin; dispatchDraw translates the canvas to place them.
                header.view.layout(0, 0, header.view.getMeasuredWidth(), header.view.getMeasuredHeight());
            }
        }
        // Runs after each layout too, so headers match rows in their new positions and not only
        // after scrolls.
        configureHeaders();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // setDrawPinnedHeader(false) hides the headers while their state stays as it is.
        if (!drawPinnedHeader) {
            return;
        }
        for (Header header : headers) {
            if (header.visible && header.view != null) {
                // restoreToCount on this save undoes the translate, the clip and any alpha layer
                // in one step.
                int saved = canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop() + header.y);
                canvas.clipRect(0, 0, header.view.getWidth(), header.view.getHeight());
                // The layer applies the alpha to the whole header view at once; at full alpha it
                // is skipped.
                if (header.alpha < 255) {
                    canvas.saveLayerAlpha(0, 0, header.view.getWidth(), header.view.getHeight(), header.alpha);
                }
                header.view.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
    }
}
