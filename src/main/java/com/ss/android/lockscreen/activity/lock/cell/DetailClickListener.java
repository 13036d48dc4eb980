/*
 * Handles a tap on a cell's abstract. It first passes the tapped view and the cell to the holder's
 * listener through onCellShown. Then, if LockScreenManager has a report listener, it sends a
 * "lockscreen_picture" event that describes the cell. The holder and the cell are fixed when the
 * listener is built.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.LockScreen.ReportListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect detailRedirect;
    final ScreenCellHolderThree adapter;
    final ScreenCell cell;

    DetailClickListener(ScreenCellHolderThree adapter, ScreenCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports a replacement for this method, the replacement runs instead and
        // the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, detailRedirect, false, 17538, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, detailRedirect, false, 17538, new Class[]{View.class}, Void.TYPE);
            return;
        }
        //点击摘要跳转详情
        if (adapter.listener != null) {
            adapter.listener.onCellShown(v, cell);
        }
        ReportListener l = LockScreenManager.getInstance().getReportListener();
        if (l != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("action", "click_abstract_to_detail");
                object.put("group_id", String.valueOf(cell.groupId));
                object.put("item_id", String.valueOf(cell.itemId));
                // Little videos report "little_video". Other cells report "video" when hasVideo is
                // set, and "article" otherwise.
                if (cell.type == ScreenCell.Type.LittleVideo) {
                    object.put("group_type", "little_video");
                } else {
                    object.put("group_type", cell.hasVideo ? "video" : "article");
                }
            } catch (JSONException e) {
                // A JSONException stops the filling part way, but the event is still sent with
                // whatever keys were put before the failure.
                e.printStackTrace();
            }

            l.reportEvent("lockscreen_picture", object);
        }
    }
}
