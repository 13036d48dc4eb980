/*
 * Reacts to an ItemBuilder event for this fragment's category by marking the detail as opened and
 * feeding the fragment more cells. The cells come from the adapter while it reports more;
 * otherwise the presenter is stopped and loading restarts. It then scrolls the list to the
 * fragment's current cell. It reads and writes fragment fields directly: pendingLoadReason,
 * isDetailOpened, hasMoreCells and cellPosition.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.common.callback.EventListener;

import java.util.ArrayList;

public class ArticleListCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    ArticleListCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 17144, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 17144, new Class[]{Object[].class}, Object.class);
        } else if (!ItemBuilder.class.isInstance(args[0])) {
            return null;
        } else {
            ItemBuilder itemBuilder = (ItemBuilder) args[0];
            String iconUrl = itemBuilder.getIconUrl();
            String label = itemBuilder.getLabel();
            // Set before the filters below, so even an event that is then ignored overwrites
            // pendingLoadReason.
            this.fragment.pendingLoadReason = itemBuilder.getSubtitle();
            boolean isPinned = itemBuilder.isPinned();
            if (itemBuilder.getEndTime() == 6) {
                return null;
            }
            if (!this.fragment.isSameCategory(iconUrl, label, isPinned)) {
                return null;
            }
            this.fragment.isDetailOpened = true;
            if (this.fragment.hasMoreCells) {
                ArrayList<CellRef> nextItems = new ArrayList<>();
                // The adapter appends the next cells to nextItems, and its return value replaces
                // hasMoreCells, so the else branch takes over once it reports none left.
                this.fragment.hasMoreCells = this.fragment.adapter.collectNextItems(nextItems);
                this.fragment.notifyLoadMoreData(nextItems, true, false);
            } else {
                this.fragment.stopPresenter();
                this.fragment.loadMoreOrRefresh();
            }
            if (this.fragment.recyclerView != null) {
                // Adds the header count because positions in the view include headers:
                // cellPosition 5 with one header scrolls to 6.
                this.fragment.recyclerView.smoothScrollToPosition(this.fragment.cellPosition + this.fragment.recyclerView.getHeaderViewsCount());
            }
            return null;
        }
    }
}
