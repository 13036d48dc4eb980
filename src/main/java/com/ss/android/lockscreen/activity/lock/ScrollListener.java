/*
 * Scroll listener for the lock-screen feed that drives three things. While the first row is in
 * view, its top offset sets the header alpha or the time mode. When scrolling stops at the bottom
 * of the list, it starts load-more. When scrolling stops, it also reports up or down scroll
 * events. onScroll caches the latest visible range, and onScrollStateChanged compares that range
 * against a snapshot it took at the previous state change.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollListener implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;
    /**
     * These three fields are the latest values from onScroll, read by onScrollStateChanged.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    /**
     * These two fields are the range saved at the end of the previous onScrollStateChanged call.
     */
    int lastFirstVisibleItem;
    int lastVisibleItemCount;

    ScrollListener(NewLockScreenActivity activity) {
        this.activity = activity;
        this.firstVisibleItem = 0;
        this.visibleItemCount = 0;
        this.totalItemCount = 0;
        this.lastFirstVisibleItem = 0;
        this.lastVisibleItemCount = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 17493, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 17493, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        // The header effect applies only while the first adapter row is the first visible row.
        if (activity.feedList.getFirstVisiblePosition() == 0) {
            View v = activity.feedList.getChildAt(0);
            if (v != null) {
                int top = v.getTop();
                // A top strictly between 0 and slideHeight drives the alpha with that offset. A
                // top of 0 or less turns time mode off. A top of slideHeight or more turns it on.
                if (top > 0 && top < activity.slideHeight) {
                    activity.updateAlphaByOffset(top);
                } else if (top <= 0) {
                    activity.setTimeMode(false);
                } else {
                    activity.setTimeMode(true);
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 17494, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 17494, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The bottom has been reached when first plus visible equals total. For example, 7 + 3 ==
        // 10 while the list is idle starts load-more.
        if (visibleItemCount + firstVisibleItem == totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.startLoadMore();
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // An "up" report is sent when the last visible index has moved past where it was at
            // the previous state change. For example, 2 + 5 = 7 is greater than 0 + 5 = 5. The
            // lastVisibleItemCount != 0 test skips the first call, when no snapshot exists yet.
            if (lastVisibleItemCount != 0 && (firstVisibleItem + visibleItemCount) > (lastFirstVisibleItem + lastVisibleItemCount)) {
                LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "up");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportListener.reportEvent("lockscreen_scroll", jsonObject);
                }
            }
            // A "down" report is sent when the first visible row is earlier than in the snapshot.
            if (firstVisibleItem < lastFirstVisibleItem) {
                LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
                if (reportListener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "down");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportListener.reportEvent("lockscreen_scroll", jsonObject);
                }
            }
        }
        // The snapshot is taken on every state change, not only on idle, so each idle comparison
        // is against the most recent state change, such as the start of the scroll.
        lastFirstVisibleItem = firstVisibleItem;
        lastVisibleItemCount = visibleItemCount;
    }
}
