/*
 * Tracks pager movement on the lock screen. When scrolling goes idle, it removes the cell marked
 * pending by CellAdvanceListener and moves to the returned position. When a page is selected, it
 * reports switch and show events, stores the group as last read and remembers the page. lastPage
 * is the only state kept here, and it decides both whether a selection counts and which direction
 * it reports.
 */
package com.ss.android.lockscreen.activity.lock;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.settings.SettingsFacade;

import org.json.JSONException;
import org.json.JSONObject;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;
    /**
     * Starts at 0, so a first selection of page 0 is neither reported nor saved.
     */
    private int lastPage;

    PageChangeListener(LockScreenActivity activity) {
        this.lastPage = 0;
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, redirector, false, 17403, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, redirector, false, 17403, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onPageScrollStateChanged(state);
        // 0 is ViewPager's idle state, reached after a drag or a smooth scroll settles.
        if (state == 0) {
            this.activity.dismissing = false;
            // removeCell returns -1 when it gives no position, and then the page is left as it is.
            int newPosition = this.activity.adapter.removeCell(this.activity.pendingCell);
            if (newPosition != -1) {
                // Moves without animation to the position removeCell returned, then schedules the
                // entry animation and passes that position to access$2100.
                this.activity.viewPager.setCurrentItem(newPosition, false);
                this.activity.scheduleEntryAnimation();
                LockScreenActivity.access$2100(this.activity, newPosition);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirector, false, 17404, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirector, false, 17404, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // access$2100 is called for every selection, including repeats of lastPage and positions
        // without a cell.
        LockScreenActivity.access$2100(this.activity, position);
        ScreenCell cell = this.activity.adapter.getCell(position);
        // A repeated position or a position with no cell skips reporting, saving and the lastPage
        // update.
        if (this.lastPage != position && cell != null) {
            // While newIntentPending is set, both events are skipped, but the last-read group and
            // lastPage below are still updated.
            if (!this.activity.newIntentPending) {
                ReportListener listener = LockScreenManager.getInstance().getReportListener();
                if (listener != null) {
                    JSONObject category = new JSONObject();
                    try {
                        // Direction comes from lastPage: moving from 2 to 3 gives switch_right,
                        // and moving from 3 to 2 gives switch_left.
                        category.put("action", this.lastPage < position ? "switch_right" : "switch_left");
                        category.put("group_id", String.valueOf(cell.groupId));
                        category.put("item_id", String.valueOf(cell.itemId));
                        // group_type is little_video for that cell type, otherwise video or
                        // article depending on hasVideo. The show event below uses the same rule.
                        if (cell.type == ScreenCell.Type.LittleVideo) {
                            category.put("group_type", "little_video");
                        } else {
                            category.put("group_type", cell.hasVideo ? "video" : "article");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.reportEvent("lockscreen_picture", category);
                }
                // The listener is fetched again, so each event checks for null on its own.
                ReportListener listener2 = LockScreenManager.getInstance().getReportListener();
                if (listener2 != null) {
                    JSONObject category2 = new JSONObject();
                    try {
                        category2.put("group_id", String.valueOf(cell.groupId));
                        category2.put("item_id", String.valueOf(cell.itemId));
                        if (cell.type == ScreenCell.Type.LittleVideo) {
                            category2.put("group_type", "little_video");
                        } else {
                            category2.put("group_type", cell.hasVideo ? "video" : "article");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener2.reportEvent("lockscreen_show", category2);
                }
            }
            SettingsFacade.getSettingsStore().setLastReadGroupId(cell.groupId);
            this.lastPage = position;
        }
    }
}
