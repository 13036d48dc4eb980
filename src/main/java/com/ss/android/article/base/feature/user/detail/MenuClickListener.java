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
        // Without a reporter no click is handled, and that includes the about button, which does
        // not need one.
        if (owner.eventReporter == null) {
            return;
        }

        // Several views share each action: avatar image, avatar layout and name open the user
        // info, and the follow counters and their layout open follow info.
        int id = v.getId();
        if (id == MineResourceIds.id.action_button) {
            owner.eventReporter.onActionClick();
        } else if (id == MineResourceIds.id.share_button) {
            owner.eventReporter.onShareClick();
        } else if (id == MineResourceIds.id.about_button) {
            // The about button only toggles the expand area; no event is reported for it.
            owner.toggleExpand();
        } else if (id == MineResourceIds.id.report_button) {
            owner.eventReporter.onReportClick();
        } else if (id == MineResourceIds.id.block_button) {
            owner.eventReporter.onBlockClick();
        } else if (id == MineResourceIds.id.avatar_image
                || id == MineResourceIds.id.avatar_layout
                || id == MineResourceIds.id.name_text) {
            owner.eventReporter.onUserInfoClick();
        } else if (id == MineResourceIds.id.following_text
                || id == MineResourceIds.id.followers_text
                || id == MineResourceIds.id.follow_info_layout) {
            owner.eventReporter.onFollowInfoClick();
        }
    }
}
