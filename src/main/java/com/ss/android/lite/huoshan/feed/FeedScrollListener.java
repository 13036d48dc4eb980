/*
 * Watches the horizontal card list's scrolling and decides when to ask the owning controller for
 * more cards or to post a message to its handler. Scroll-state changes do two things: they post
 * message 5 once after a smooth scroll comes to rest, and they request ten more cards while the
 * list is still moving. Per-scroll callbacks run only outside a smooth scroll and pick one of two
 * paging rules by the controller's prefetchType. All state read and written here lives on the
 * shared controller.
 */
package com.ss.android.lite.huoshan.feed;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制分页拉取和刷新
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controller whose flags (shouldSmoothScroll, isPaused, isLoading, isLoadFailed,
     * prefetchType), handler and adapter this listener reads and updates; it is set once in the
     * constructor.
     */
    final HuoshanCardController owner;

    FeedScrollListener(HuoshanCardController owner) { this.owner = owner; }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When a Robust patch is installed for this method, PatchProxy runs the patched version
        // instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17017, new Class[]{RecyclerView.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17017, new Class[]{RecyclerView.class, int.class}, Void.TYPE);
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Runs once per smooth scroll: when the list comes to rest (idle state) it posts message 5
        // and sets isPaused so later idle states don't post it again.
        if (this.owner.shouldSmoothScroll && newState == RecyclerView.SCROLL_STATE_IDLE && !this.owner.isPaused) {
            Message message = Message.obtain();
            message.what = 5;
            if (this.owner.handler != null) {
                this.owner.handler.sendMessage(message);
            }
            this.owner.isPaused = true;
        }
        // Read with the negation applied: load only while the list is dragging or settling rather
        // than idle, the controller lacks enough cards, and no load is already in flight.
        if (!(newState == RecyclerView.SCROLL_STATE_IDLE || this.owner.hasEnoughCards() || this.owner.isLoading)) {
            this.owner.loadMoreCards(10);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17018, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17018, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Skipped during a smooth scroll, so scrolling started by a tap does not trigger paging.
        if (!this.owner.shouldSmoothScroll && this.owner.adapter != null) {
            if (this.owner.prefetchType == 1) {
                // In prefetch mode 1, scrolling only retries a load that previously failed.
                if (!this.owner.hasEnoughCards() && this.owner.isLoadFailed && !this.owner.isLoading) {
                    this.owner.loadMoreCards(10);
                }
            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // 接近列表末尾时预加载
                if (lastVisible == (itemCount - 4) - 2) {
                    this.owner.loadMoreCards(10);
                }
                // Retry path: after a failed load, showing one of the last two positions (28 or 29
                // of 30) asks again on each scroll event while the failure flag holds.
                if (this.owner.isLoadFailed && lastVisible >= itemCount - 2) {
                    this.owner.loadMoreCards(10);
                }
            }
        }
    }
}
