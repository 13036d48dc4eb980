package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.mine.MineResourceIds;

public class MenuClickListener extends DebouncedClickListener {

    MenuClickListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    final ProfileHeaderPresenter owner;

    @Override
    public void doClick(View v) {
        // Without a reporter no click is handled, and that includes the toggle, which does not
        // need one.
        if (owner.eventReporter == null) {
            return;
        }

        // Several views share each action: the following count, its unit and the first extra line
        // open the follows list; the followers count, its unit and the second extra line the fans
        // list. These are the views ProfileHeaderPresenter.bindListeners hands this listener; the
        // message and blocked texts have no handler in UserProfileActions and do nothing.
        int id = v.getId();
        if (id == MineResourceIds.id.mine_profile_star_rank) {
            owner.eventReporter.openStarChart();
        } else if (id == MineResourceIds.id.mine_profile_apply_auth) {
            owner.eventReporter.onCertifyClick();
        } else if (id == MineResourceIds.id.mine_profile_toggle_layout) {
            // The toggle only expands or collapses the info area; no event is reported for it.
            owner.toggleExpand();
        } else if (id == MineResourceIds.id.mine_profile_edit_profile) {
            owner.eventReporter.openAccountEdit();
        } else if (id == MineResourceIds.id.mine_profile_avatar) {
            owner.eventReporter.showAvatar();
        } else if (id == MineResourceIds.id.mine_profile_followings_count
                || id == MineResourceIds.id.mine_profile_followings_count_unit
                || id == MineResourceIds.id.mine_profile_extra_info_1) {
            owner.eventReporter.openFollowsList();
        } else if (id == MineResourceIds.id.mine_profile_followers_count
                || id == MineResourceIds.id.mine_profile_followers_count_unit
                || id == MineResourceIds.id.mine_profile_extra_info_2) {
            owner.eventReporter.openFansList();
        }
    }
}
