/*
 * Drives the profile header. It finds the title bar, avatar, name, follow button, settings and
 * background views under a root view, fills them from a ProfileInfoModel, and installs itself on
 * the follow button as text presenter, pre-action listener and done listener. bindViews must run
 * before bindProfile, because bindProfile writes the name view and hands the follow button to the
 * action tracker. setCallback should also come first, and setMenuHelper before any follow result
 * arrives. The scroll and cover methods switch between showing the title bar and showing the
 * background view.
 */
package com.ss.android.article.base.feature.user.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.ui.followbtn.FollowButton;
import com.ss.android.mine.MineResourceIds;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class ProfileHeaderController implements FollowButton.FollowActionDoneListener, FollowButton.FollowActionPreListener, FollowButton.FollowTextPresenter {
    /**
     * Checked by each PatchProxy.isSupport call below; when a patch claims the method,
     * accessDispatch runs it and the local body is skipped.
     */
    public static ChangeQuickRedirect sPatchRedirect;
    Activity activity;
    ImageView avatarView;
    View titleBar;
    TextView nameView;
    FollowButton followButton;
    View settingsView;
    View backgroundView;
    ProfileFragment callback;
    /**
     * Null until the first non-null bindProfile; while it is null, getFollowText keeps the
     * button's current text and the visibility and click-report methods do nothing.
     */
    ProfileInfoModel profileInfo;
    private ProfileHeaderPresenter menuHelper;
    private List<BrowserActivity.OperationButton> menuButtons;
    private UserProfileActions actionTracker;

    public ProfileHeaderController(Activity activity) {
        this.activity = activity;
    }

    private void noop() {
    }

    /**
     * Builds a SpipeUser from the model's follow and block flags and binds it to the button; it
     * only runs when both button and profile exist. The integer block flags count as set only when
     * they equal 1. Visibility is re-evaluated at the end, so every rebind can hide or show the
     * button again.
     */
    private void setupFollowButton() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11697, new Class[0], Void.TYPE);
            return;
        }
        if (this.followButton != null && this.profileInfo != null) {
            SpipeUser su = new SpipeUser(this.profileInfo.getUserId());
            su.setIsFollowing(this.profileInfo.getIsFollowing());
            su.setIsFollowed(this.profileInfo.getIsFollowed());
            su.setIsBlocking(this.profileInfo.getIsBlocking() == 1);
            su.setIsBlocked(this.profileInfo.getIsBlocked() == 1);
            this.followButton.setStyle(1);
            this.followButton.bindUser(su, false);
            this.followButton.setFollowSource("26");
            this.followButton.setFollowTextPresenter(this);
            this.followButton.setFollowActionPreListener(this);
            this.followButton.setFollowActionDoneListener(this);
            this.refreshFollowVisibility();
        }
    }

    /**
     * Runs on every bind; setOnClickListener keeps only the latest listener, so repeated binds do
     * not stack handlers.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11699, new Class[0], Void.TYPE);
            return;
        }
        this.avatarView.setOnClickListener(new HeaderBackClickListener(this));
        this.titleBar.setOnClickListener(new TitleBackClickListener(this));
    }

    /**
     * The follow button calls this to label itself. Size 14 is reset on each call so the 12 used
     * for the mutual label does not persist. Not following gives the follow label. Following, with
     * the profile's following and followed flags both true, gives the mutual label. Any other
     * following state gives the followed label. The mutual check reads the stored profile, not the
     * arguments.
     */
    @Override
    public String getFollowText(BaseUser baseUser, boolean isFollow, int followStatus) {
        if (PatchProxy.isSupport(new Object[]{baseUser, new Byte(isFollow ? (byte) 1 : (byte) 0), Integer.valueOf(followStatus)}, this, sPatchRedirect, false, 11706, new Class[]{BaseUser.class, Boolean.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseUser, new Byte(isFollow ? (byte) 1 : (byte) 0), Integer.valueOf(followStatus)}, this, sPatchRedirect, false, 11706, new Class[]{BaseUser.class, Boolean.TYPE, Integer.TYPE}, String.class);
        } else if (this.profileInfo == null) {
            return this.followButton.getText();
        } else {
            this.followButton.setTextSize(14);
            if (!isFollow) {
                return "关注";
            }
            if (this.profileInfo.getIsFollowing() && this.profileInfo.getIsFollowed()) {
                this.followButton.setTextSize(12);
                return "互相关注";
            }
            return "已关注";
        }
    }

    /**
     * Hides the button when the viewer owns the profile (current user id equals profile user id)
     * or when the blocking value is anything but 0. Visibility is left alone while no profile is
     * bound.
     */
    public void refreshFollowVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11698, new Class[0], Void.TYPE);
        } else if (this.profileInfo != null) {
            if (this.profileInfo.getCurrentUserId() == this.profileInfo.getUserId() || this.profileInfo.getIsBlocking() != 0) {
                this.followButton.setVisibility(View.GONE);
            } else {
                this.followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A negative first argument is clamped to 0 and used as the title bar's alpha. The background
     * alpha is all or nothing: titleBarAlpha 0.99 gives 0, and 1.0 gives 1. Name and follow button
     * share followAlpha capped at 1, so 1.4 becomes 1. Both the title bar and the background are
     * forced visible, which undoes a GONE left by showCover or hideCover.
     */
    public void updateScrollAlpha(float translationY, float titleBarAlpha, float followAlpha) {
        if (PatchProxy.isSupport(new Object[]{new Float(translationY), new Float(titleBarAlpha), new Float(followAlpha)}, this, sPatchRedirect, false, 11701, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(translationY), new Float(titleBarAlpha), new Float(followAlpha)}, this, sPatchRedirect, false, 11701, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        float translationY2 = Math.max(translationY, 0.0f);
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(this.titleBar, translationY2);
        }

        if (this.backgroundView != null) {
            this.backgroundView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(this.backgroundView, titleBarAlpha < 1.0f ? 0.0f : 1.0f);
        }
        if (this.followButton != null && this.nameView != null) {
            ViewHelper.setAlpha(this.followButton, Math.min(followAlpha, 1.0f));
            ViewHelper.setAlpha(this.nameView, Math.min(followAlpha, 1.0f));
        }

    }

    public void bindViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, sPatchRedirect, false, 11695, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, sPatchRedirect, false, 11695, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.titleBar = root.findViewById(MineResourceIds.id.title_bar);
        this.avatarView = (ImageView) root.findViewById(MineResourceIds.id.avatar);
        this.nameView = (TextView) root.findViewById(MineResourceIds.id.name);
        this.followButton = (FollowButton) root.findViewById(MineResourceIds.id.follow_button);
        this.settingsView = root.findViewById(MineResourceIds.id.settings);
        this.backgroundView = root.findViewById(MineResourceIds.id.background);
        // Operations are added in a fixed order: refresh, copy link, open in browser, share.
        this.menuButtons = new ArrayList();
        this.menuButtons.add(BrowserActivity.OperationButton.REFRESH);
        this.menuButtons.add(BrowserActivity.OperationButton.COPYLINK);
        this.menuButtons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
        this.menuButtons.add(BrowserActivity.OperationButton.SHARE);
    }

    public void setCallback(ProfileFragment activity) {
        this.callback = activity;
    }

    /**
     * A null model leaves the previous state untouched. The tracker is built only on the first
     * call, capturing callback and followButton as they are at that moment; later calls only pass
     * it the new profile. The name, the click listeners and the follow button are then refreshed
     * in that order.
     */
    public void bindProfile(ProfileInfoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, sPatchRedirect, false, 11696, new Class[]{ProfileInfoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, sPatchRedirect, false, 11696, new Class[]{ProfileInfoModel.class}, Void.TYPE);
        } else if (model != null) {
            this.profileInfo = model;
            if (this.actionTracker == null) {
                this.actionTracker = new UserProfileActions(this.profileInfo, this.callback, this.followButton);
            } else {
                this.actionTracker.setProfileInfo(this.profileInfo);
            }
            this.nameView.setText(model.getName());
            this.noop();
            this.bindClickListeners();
            this.setupFollowButton();
        }
    }

    public void setMenuHelper(ProfileHeaderPresenter menuHelper) {
        this.menuHelper = menuHelper;
    }

    /**
     * The tracker learns about the changed user, and the menu helper rebinds its stats from the
     * stored profile. If the user is now not following and the helper allows expanding, the follow
     * animation plays. The button receives true.
     */
    @Override
    public boolean onFollowActionDone(boolean isSuccess, int followStatus, int followSource, BaseUser baseUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(followStatus), Integer.valueOf(followSource), baseUser}, this, sPatchRedirect, false, 11704, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, BaseUser.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(followStatus), Integer.valueOf(followSource), baseUser}, this, sPatchRedirect, false, 11704, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, BaseUser.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.actionTracker != null) {
            this.actionTracker.notifyFollowChange(baseUser);
        }
        if (this.menuHelper != null) {
            this.menuHelper.bindStats(this.profileInfo);
        }
        if (!baseUser.isFollowing() && this.menuHelper.isExpandEnabled()) {
            this.menuHelper.showFollowAnimation();
        }
        return true;
    }

    /**
     * Acts only while the background is not visible, so a second call does nothing; it hides the
     * title bar and shows the background.
     */
    public void showCover() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11702, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11702, new Class[0], Void.TYPE);
            return;
        }
        if (!com.bytedance.common.utility.ViewUtils.isViewVisible(this.backgroundView)) {
            if (this.titleBar != null) {
                this.titleBar.setVisibility(View.GONE);
            }
            if (this.backgroundView != null) {
                this.backgroundView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The reverse of showCover, acting only while the background is visible.
     */
    public void hideCover() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11703, new Class[0], Void.TYPE);
            return;
        }
        if (com.bytedance.common.utility.ViewUtils.isViewVisible(this.backgroundView)) {
            if (this.titleBar != null) {
                this.titleBar.setVisibility(View.VISIBLE);
            }
            if (this.backgroundView != null) {
                this.backgroundView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs before the action, so the stored following flag gives the intended action: a following
     * profile reports an unfollow, any other a follow, with the same source string that was set on
     * the button.
     */
    @Override
    public void onBeforeFollowAction() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11705, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11705, new Class[0], Void.TYPE);
        } else if (this.actionTracker != null && this.profileInfo != null) {
            if (this.profileInfo.getIsFollowing()) {
                this.actionTracker.reportFollowClick("unfollow", "top_title_bar", "26");
            }
            if (!this.profileInfo.getIsFollowing()) {
                this.actionTracker.reportFollowClick("follow", "top_title_bar", "26");
            }
        }
    }
}
