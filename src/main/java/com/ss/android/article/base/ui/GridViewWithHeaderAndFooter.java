/*
 * Wraps the given adapter so header views fill whole rows above the items and footer views fill
 * whole rows below them. A wrapper adapter maps each grid position to a header row, an item cell,
 * an empty padding cell or a footer row, using the current column count. onMeasure remaps whenever
 * that count changes, and adding a header or footer remaps too. Header and footer views are put
 * inside a FullWidthLayout, so they measure at the grid's inner width rather than at one cell's
 * width.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above and footer views below its items. Each header and footer
 * takes a whole row: it stands in the row's first cell, laid out at the grid's full width, and the
 * row's other cells are empty. The item rows between them are filled up with empty cells.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Kept in insertion order; a header's index times the column count gives the first position of
     * its row.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapperAdapter wrapper;
    /**
     * Column count used for the last mapping; it starts at -1 so the first measure records the
     * real count.
     */
    private int lastColumns = -1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Works before setAdapter too; once a wrapper exists, it is told to recount so the new row
     * appears.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops observing its inner adapter, so later changes there no longer
        // reach this grid.
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is read after super.onMeasure has resolved it for this width; positions
        // depend on it, so a change forces the wrapper to remap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = columns();
        if (columns != lastColumns) {
            lastColumns = columns;
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
            }
        }
    }

    int columns() {
        // Never below 1, which keeps the divisions and modulo in the wrapper from dividing by
        // zero.
        return Math.max(1, getNumColumns());
    }

    /** Lays its child out at the grid's full inner width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Before the grid has a measured width this is not positive, and the cell's own spec
            // is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Maps grid positions onto headers, inner items and footers; it observes the inner adapter and
     * forwards its changes as its own.
     */
    private class WrapperAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        WrapperAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        private int paddedItemCount() {
            int columns = columns();
            // Rounds the item count up to whole rows: with 3 columns, 7 items give (7 + 2) / 3 * 3
            // = 9 cells, two of them empty.
            return (inner.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            int columns = columns();
            // Each header and footer costs one full row of cells: 1 header, 1 footer, 3 columns
            // and 7 items give 2 * 3 + 9 = 15 positions.
            return (headers.size() + footers.size()) * columns + paddedItemCount();
        }

        /** The fixed view for a position's row start, or null; sets cell[0] to -1 for an empty cell. */
        private View fixedView(int position, int[] cell) {
            int columns = columns();
            int headerCells = headers.size() * columns;
            if (position < headerCells) {
                // Only a row's first cell shows the header; with 3 columns, positions 0 and 3
                // start rows, while 1, 2, 4 and 5 are the empty cells of those rows.
                cell[0] = position % columns == 0 ? 0 : -1;
                return headers.get(position / columns);
            }
            int itemPosition = position - headerCells;
            int padded = paddedItemCount();
            if (itemPosition < padded) {
                // Cells past the real items fill up the last row; in the 3-column, 7-item example,
                // item positions 7 and 8 are empty.
                cell[0] = itemPosition < inner.getCount() ? itemPosition : -1;
                return null;
            }
            int footerPosition = itemPosition - padded;
            cell[0] = footerPosition % columns == 0 ? 0 : -1;
            return footers.get(footerPosition / columns);
        }

        @Override
        public Object getItem(int position) {
            int[] cell = new int[1];
            View fixed = fixedView(position, cell);
            return fixed == null && cell[0] >= 0 ? inner.getItem(cell[0]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] cell = new int[1];
            View fixed = fixedView(position, cell);
            return fixed == null && cell[0] >= 0 ? inner.getItemId(cell[0]) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Makes the grid ask isEnabled per position, so header, footer and padding cells
            // cannot be clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] cell = new int[1];
            View fixed = fixedView(position, cell);
            return fixed == null && cell[0] >= 0 && inner.isEnabled(cell[0]);
        }

        @Override
        public int getViewTypeCount() {
            // The inner types plus room for the empty-cell type, which takes the first number past
            // them; header and footer cells use IGNORE_ITEM_VIEW_TYPE and need no slot.
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = new int[1];
            View fixed = fixedView(position, cell);
            if (fixed != null) {
                // header and footer rows are not recycled
                return IGNORE_ITEM_VIEW_TYPE;
            }
            if (cell[0] < 0) {
                return inner.getViewTypeCount();
            }
            return inner.getItemViewType(cell[0]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = new int[1];
            View fixed = fixedView(position, cell);
            if (fixed != null) {
                // The other cells of a header or footer row get a fresh invisible view whose
                // minimum height matches the header's current height.
                if (cell[0] < 0) {
                    View empty = new View(parent.getContext());
                    empty.setVisibility(View.INVISIBLE);
                    empty.setMinimumHeight(fixed.getHeight());
                    return empty;
                }
                // A header that is already wrapped is returned with its existing wrapper instead
                // of being wrapped again.
                if (fixed.getParent() instanceof FullWidthLayout) {
                    return (View) fixed.getParent();
                }
                // A view can have only one parent, so it is taken out of any other parent before
                // the new wrapper adds it.
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                FullWidthLayout layout = new FullWidthLayout(parent.getContext());
                layout.addView(fixed);
                return layout;
            }
            if (cell[0] < 0) {
                // Padding cells share one view type, so a recycled view of that type can be reused
                // as it is.
                View empty = convertView != null ? convertView : new View(parent.getContext());
                empty.setVisibility(View.INVISIBLE);
                return empty;
            }
            return inner.getView(cell[0], convertView, parent);
        }
    }
}
