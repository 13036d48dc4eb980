/*
 * Handles clicks on the favorites screen's edit button. On the first tab it toggles the activity's
 * edit flag, logs an event when edit mode turns on, relabels the right button, and passes the new
 * flag to the visible FavoriteFragment.
 */
package com.ss.android.article.base.feature.favorite;

import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.EventLogger2;
import com.ss.android.resources.strings.StringIds;

public class FavoriteEditClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;

    FavoriteEditClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 9149, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 9149, new Class[]{View.class}, Void.TYPE);
        } else {
            // Only page 0 reacts; a click on any other page does nothing.
            switch(this.activity.viewPager.getCurrentItem()) {
                case 0:
                    // The flag is flipped before anything reads it, so the event, the label and
                    // the fragment state all reflect the new mode.
                    this.activity.favoriteTabActive = !this.activity.favoriteTabActive;
                    if(this.activity.favoriteTabActive) {
                        EventLogger2.onEvent(view.getContext(), "favorite", "edit");
                        this.activity.mRightBtn.setText(StringIds.editModeOnLabel);
                    } else {
                        this.activity.mRightBtn.setText(StringIds.editModeOffLabel);
                    }

                    // The fragment is updated only when it exists and is not hidden; otherwise
                    // only the flag and the label change.
                    if(this.activity.pagerAdapter != null) {
                        Fragment fragment = this.activity.pagerAdapter.getExistingFragment(0);
                        if(fragment instanceof FavoriteFragment && !fragment.isHidden()) {
                            ((FavoriteFragment)fragment).setRefreshState(this.activity.favoriteTabActive);
                        }
                    }
                default:
            }
        }
    }
}
