/*
 * Adds spacing between the cells of a RecyclerView grid laid out in rows of three by setting each
 * item's offsets. There is top space on every row after the first, and right space on each cell
 * except the third column and the last item.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 21288, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 21288, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        } else if (parent != null && parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount() - 1;
            // Positions 0 to 2 form the first row. With spacing 8, position 4 gets a top offset of
            // 8 and position 1 gets 0.
            if (position >= 3) {
                outRect.top = this.spacing;
            } else {
                outRect.top = 0;
            }
            // count is the last adapter position. With 5 items, position 4 is last and gets no
            // right space, and position 2 is in the third column (2 % 3 == 2) and also gets none,
            // while 0, 1 and 3 get the spacing.
            if (position != count && position % 3 != 2) {
                outRect.right = this.spacing;
            }
        }
    }
}
