/*
 * Ends the lock screen once the unlock animation completes. The activity is finished, the swipe
 * view is reset, and an unlock_success event for the cell showing in the pager is sent to the
 * report listener.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.LockScreen.ReportListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockSuccessListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    UnlockSuccessListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirector, false, 17397, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirector, false, 17397, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animator);
        // The swipe view is reset after finishSafely, and the current item is read after both
        // calls.
        this.activity.finishSafely();
        this.activity.swipeView.resetPage();
        ScreenCell cell = this.activity.adapter.getCell(this.activity.viewPager.getCurrentItem());
        // A null cell for the current item skips reporting entirely, as does a missing report
        // listener.
        if (cell != null) {
            ReportListener listener = LockScreenManager.getInstance().getReportListener();
            if (listener != null) {
                JSONObject category = new JSONObject();
                try {
                    category.put("action", "unlock_success");
                    category.put("group_id", String.valueOf(cell.groupId));
                    category.put("item_id", String.valueOf(cell.itemId));
                    // group_type follows the same rule as the pager's switch and show events:
                    // little_video by type, otherwise video or article depending on hasVideo.
                    if (cell.type == ScreenCell.Type.LittleVideo) {
                        category.put("group_type", "little_video");
                    } else {
                        category.put("group_type", cell.hasVideo ? "video" : "article");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event name is the same one the pager uses for switch events; the action
                // field set to unlock_success tells the two apart.
                listener.reportEvent("lockscreen_picture", category);
            }
        }
    }
}
