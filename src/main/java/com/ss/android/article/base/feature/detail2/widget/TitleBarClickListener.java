/*
 * Routes clicks on the title bar's children to listeners held by DetailTitleBar, chosen by the
 * clicked view's id. Most ids go to childViewClickListener; the user avatar goes to
 * userAvatarClickListener and the follow-question button to followQuestionListener. The listener
 * fields are read on each click, and a missing listener or an unmatched id makes the click do
 * nothing.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.resource.base.ResId;

public class TitleBarClickListener extends DebouncedClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarClickListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8878,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8878,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Eleven ids are tested in order; the first match decides and the rest are skipped.
        final int id = v.getId();
        // The ids are compared with ==, so each child's id must be distinct for its branch to be
        // reached.
        if (id == ResId.titleBarBack) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onBackClicked();
            }
        } else if (id == ResId.titleBarMore) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onMoreClicked();
            }
        } else if (id == ResId.titleBarUserAvatar) {
            // Avatar clicks use a separate listener, so setting childViewClickListener alone
            // leaves the avatar with no effect.
            if (titleBar.userAvatarClickListener != null) {
                titleBar.userAvatarClickListener.onUserAvatarClicked();
            }
        } else if (id == ResId.titleBarClose) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onCloseClicked();
            }
        } else if (id == ResId.titleBarPgcName) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onPgcNameClicked();
            }
        } else if (id == ResId.titleBarPgcFollow) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onPgcFollowClicked();
            }
        } else if (id == ResId.titleBarAddressEdit) {
            if (titleBar.childViewClickListener != null) {
                // Only this branch and the follow-question branch pass the clicked view on; the
                // other branches call methods that take no arguments.
                titleBar.childViewClickListener.onAddressEditClicked(v);
            }
        } else if (id == ResId.titleBarReport) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onReportClicked();
            }
        } else if (id == ResId.titleBarPgcAvatar) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onPgcAvatarClicked();
            }
        } else if (id == ResId.titleBarFollowQuestion) {
            // Follow-question clicks also have their own listener field and ignore
            // childViewClickListener.
            if (titleBar.followQuestionListener != null) {
                titleBar.followQuestionListener.onFollowQuestionClicked(v);
            }
        } else if (id == ResId.titleBarSearch) {
            if (titleBar.childViewClickListener != null) {
                titleBar.childViewClickListener.onSearchClicked();
            }
        }
    }
}
