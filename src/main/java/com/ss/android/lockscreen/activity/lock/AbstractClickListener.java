/*
 * Click handler for a feed item's abstract text. It opens the item's content through
 * IntentLauncher, unlocks and leaves the lock screen, and then, if a report listener is
 * registered, sends a "lockscreen_picture" event. That event carries the item's ids and a group
 * type that depends on the adapter's view type for the clicked position.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.activity.intent.IntentLauncher;
import com.ss.android.lockscreen.http.data.ScreenCell;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity.FeedAdapter adapter;
    final ScreenCell cell;
    final int position;

    AbstractClickListener(NewLockScreenActivity.FeedAdapter adapter, ScreenCell cell, int position) {
        this.adapter = adapter;
        this.cell = cell;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch is installed for this method, the patched version runs instead and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17515, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17515, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The cell is opened before the activity unlocks and exits, so the launch uses the
        // activity while it is still alive.
        IntentLauncher.openCell(adapter.activity, cell);
        adapter.activity.unlockAndExit();

        LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
        if (reportListener != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "click_abstract_to_detail");
                jsonObject.put("group_id", String.valueOf(cell.groupId));
                jsonObject.put("item_id", String.valueOf(cell.itemId));
                // The view type is looked up by the position captured at construction. Types 0 to
                // 4 each map to a label, and type 0 splits on hasVideo. Any other type leaves
                // "group_type" out of the event.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        jsonObject.put("group_type", cell.hasVideo ? "video" : "article");
                        break;
                    case 1:
                        jsonObject.put("group_type", "little_video");
                        break;
                    case 2:
                        jsonObject.put("group_type", "article_no_img");
                        break;
                    case 3:
                        jsonObject.put("group_type", "article_right_img");
                        break;
                    case 4:
                        jsonObject.put("group_type", "article_three_img");
                        break;
                }
            } catch (JSONException e) {
                // A JSON failure is only printed, and the event is still sent with whatever fields
                // were set before it.
                e.printStackTrace();
            }
            reportListener.reportEvent("lockscreen_picture", jsonObject);
        }
    }
}
