/*
 * Binder that feeds a MyListViewV9's first-index and scroll changes into its DetailScrollView.
 * Index changes are dropped while the scroll view's blockIndexChange is set; scroll changes always
 * pass through.
 */
package com.ss.android.article.base.feature.detail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将ListView的滚动事件转发给DetailScrollView
 *
 */
public class ListViewScrollListener implements DetailViewBinder<MyListViewV9> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailScrollView scrollView;

    ListViewScrollListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void notifyIndexChanged(int firstIndex) {
        if (PatchProxy.isSupport(new Object[]{firstIndex}, this, changeQuickRedirect, false, 7115,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{firstIndex}, this, changeQuickRedirect, false,
                    7115, new Class[]{int.class}, void.class);
            return;
        }
        // The list index is passed unscaled, unlike the web view binder, which multiplies it by
        // 0.6.
        if (!scrollView.blockIndexChange) {
            scrollView.onIndexChanged(firstIndex);
        }
    }

    @Override
    public void onScrollChanged(MyListViewV9 listView, int l, boolean t, int oldl,
                                int oldt) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array handed
        // to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{listView, l, new Byte(t ? (byte) 1 : (byte) 0), oldl, oldt}, this,
                changeQuickRedirect, false, 7114, new Class[]{MyListViewV9.class, int.class, boolean.class, int.class,
                int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listView, l, new Byte(t ? (byte) 1 : (byte) 0), oldl, oldt},
                    this, changeQuickRedirect, false, 7114, new Class[]{MyListViewV9.class, int.class, boolean.class,
                    int.class, int.class}, void.class);
            return;
        }
        // Arguments keep their order, so t arrives as onChildScrollChanged's boolean.
        scrollView.onChildScrollChanged(listView, l, t, oldl, oldt);
    }
}
