/*
 * PullToRefreshListView variant whose scrolling list is an OverScrollListView rather than a plain
 * ListView; each of the four constructors mirrors a base constructor and then runs the empty init.
 */
package com.ss.android.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContentPullToToRefreshListView extends PullToRefreshListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ContentPullToToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentPullToToRefreshListView(Context context) {
        super(context);
        init();
    }

    public ContentPullToToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public ContentPullToToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    private void init() {
    }

    @Override
    public ListView createListView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 20792,
                new Class[]{Context.class, AttributeSet.class}, ListView.class)) {
            return (ListView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    20792, new Class[]{Context.class, AttributeSet.class}, ListView.class);
        }
        // The list gets the context and attribute set passed in. The listener handed over is
        // whatever overScrollListener holds at this moment, so a later assignment to that field
        // does not reach the list.
        OverScrollListView listView = new OverScrollListView(context, attrs);
        // The refresh view's own overScrollListener is passed on, so overscrolls on the inner list
        // feed back into the refresh view.
        listView.setOverScrollListener(this.overScrollListener);
        return listView;
    }
}
