/*
 * Rebuilds the lock screen feed from cells read back through DatabaseManager. The activity filters
 * the cells, which are then reordered so unseen cells come before a few recently shown ones and
 * handed to feedAdapter. startRefresh follows, and an auto refresh event goes to the report
 * listener when one is registered.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.cache.task.DatabaseManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.LockScreen.ReportListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshCallback implements DatabaseManager.ResultCallback<ScreenCell> {
    public static ChangeQuickRedirect changeRedirect;
    final NewLockScreenActivity activity;

    RefreshCallback(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ScreenCell> cells) {
        if (PatchProxy.isSupport(new Object[]{cells}, this, changeRedirect, false, 17481, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cells}, this, changeRedirect, false, 17481, new Class[]{List.class}, Void.TYPE);
        } else {
            // Stays empty when filtering leaves no cells, in which case the adapter is given an
            // empty list.
            ArrayList cellList = new ArrayList();
            cells = this.activity.filterCells(cells);
            ArrayList<ScreenCell> needShowCells = new ArrayList();
            ArrayList<ScreenCell> showedCells = new ArrayList();
            int i;
            ScreenCell cell;
            if (cells != null && cells.size() > 0) {
                // Up to 20 unseen cells first, then the most recent already shown ones
                for(i = 0; i < cells.size(); ++i) {
                    cell = cells.get(i);
                    // A showTimes of 0 marks a cell not yet shown; unseen cells beyond the first
                    // 20 are dropped.
                    if (cell.showTimes == 0) {
                        if (needShowCells.size() < 20) {
                            needShowCells.add(cell);
                        }
                    } else {
                        // Each shown cell goes to the front, so the list ends in reverse order,
                        // and dropping index 7 whenever the size reaches 8 keeps only the last 7
                        // seen; shown cells A to J yield J, I, H, G, F, E, D.
                        showedCells.add(0, cell);
                        if (showedCells.size() >= 8) {
                            showedCells.remove(7);
                        }
                    }
                }

                cellList.addAll(needShowCells);
                cellList.addAll(showedCells);
            }

            this.activity.feedAdapter.setCells(cellList);
            this.activity.feedAdapter.notifyDataSetChanged();
            this.activity.startRefresh();
            ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            if (reportListener != null) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // If put throws, the stack trace is printed and the event is still reported
                    // with whatever the object holds.
                    jsonObject.put("refresh_type", "auto");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reportListener.reportEvent("lockscreen_data_refresh", jsonObject);
            }
        }
    }
}
