/*
 * Action sheet for a detail page, built on BaseActionDialog with its own layout, a title and a
 * dismiss callback. A title id set before the title view exists is parked in pendingTitleResId and
 * applied on the next refreshRows; one set afterwards goes straight to the view. In SHORT_VIDEO
 * mode, loadDisplayModeActions fills a share row and a favor, dislike and report row before the
 * base class loads them. Clicks and dismissal act only while isViewValid() holds, and dismissal
 * calls the callback first.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.common.share.resource.Layouts;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.util.ShareChannels;

import java.util.ArrayList;
import java.util.EnumSet;

public class DetailActionDialog extends BaseActionDialog {

    /**
     * Patch handle passed to each PatchProxy check in this class; when a patch is found for a
     * method, that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect18;
    private ActionDialogCallback callback;
    /**
     * Title resource waiting for the title view; only values above zero are applied, and -1 marks
     * it as used.
     */
    private int pendingTitleResId;
    /**
     * Null until refreshRows first looks it up, which decides whether setTitleResId applies a
     * title now or defers it.
     */
    private TextView titleView;
    private int diggLabelResId;

    public DetailActionDialog(Activity activity,
                              DetailView target,
                              int descriptionResId,
                              String option,
                              DisplayMode displayMode,
                              EnumSet<CtrlFlag> flags) {
        super(activity, target, descriptionResId, option, displayMode, flags);
        setDisplayMode(SessionConfig.getMaxCount());
    }

    @Override
    public void refreshRows() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect18, false, 7060, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect18, false, 7060, new Class[0],
                    Void.TYPE);
            return;
        }
        // The title lookup comes after the base refresh and repeats on every refresh.
        super.refreshRows();
        titleView = (TextView) findViewById(AppResources.Id.dialog_title);

        // Example: setTitleResId(5) before any refresh stores 5; this refresh shows it and resets
        // the field to -1, so later refreshes do not apply it again.
        if (pendingTitleResId > 0) {
            titleView.setText(pendingTitleResId);
            titleView.setVisibility(View.VISIBLE);
            pendingTitleResId = -1;
        }

        AlphaAnimation alpha_in = new AlphaAnimation(0.0F, 1.0F);
        alpha_in.setDuration(600L);

        AlphaAnimation alpha_out = new AlphaAnimation(1.0F, 0.0F);
        alpha_out.setInterpolator(new DecelerateInterpolator(2.0F));
        alpha_out.setDuration(400L);
    }

    /**
     * Ids of zero or below are ignored, so a title cannot be cleared through here; a valid id
     * makes the title visible now or at the next refreshRows.
     */
    public void setTitleResId(int descriptionResId) {
        if (PatchProxy.isSupport(new Object[]{descriptionResId}, this, changeQuickRedirect18, false, 7061,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{descriptionResId}, this, changeQuickRedirect18, false,
                    7061, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (descriptionResId <= 0) {
            return;
        }

        // 标题控件尚未创建时先记下, 在refreshRows中设置
        if (titleView != null) {
            titleView.setText(descriptionResId);
            titleView.setVisibility(View.VISIBLE);
        } else {
            pendingTitleResId = descriptionResId;
        }
    }

    /**
     * Replaces any earlier callback; with null, dismissal notifies nobody.
     */
    public void setCallback(ActionDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The label of the digg entry in VIDEO_MORE_WITH_DIGG mode. That mode's action lists hold no
     * digg entry yet, so nothing shows it.
     */
    public void setDiggLabel(int diggLabelResId) {
        this.diggLabelResId = diggLabelResId;
    }

    /**
     * Returns false without handling the click once the dialog's view is no longer valid;
     * otherwise the base class decides the result.
     */
    @Override
    public boolean onItemClick(ShareEntity2 shareNode, View v, ShareDialog shareDialog) {
        if(PatchProxy.isSupport(new Object[]{shareNode,v,shareDialog},this,changeQuickRedirect18,false,7062, new Class[]{ShareEntity2.class,View.class,
                ShareDialog.class}, Boolean.TYPE)){
            return(Boolean)PatchProxy.accessDispatch(new Object[]{shareNode,v,shareDialog},this,
                    changeQuickRedirect18,false,7062, new Class[]{ShareEntity2.class,View.class,
                            ShareDialog.class}, Boolean.TYPE);
        }
        if (isViewValid()) {
            return super.onItemClick(shareNode, v, shareDialog);
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return Layouts.DETAIL_ACTION_DIALOG;
    }

    @Override
    public void dismissIfValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect18, false, 7063, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect18, false, 7063, new Class[0],
                    Void.TYPE);
            return;
        }
        if (isViewValid()) {
            // The callback runs before the base dismissal, and not at all when the view is already
            // invalid.
            if (callback != null) {
                callback.onCallback();
            }
            super.dismissIfValid();
        }
    }

    @Override
    public void loadDisplayModeActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect18, false, 7064, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect18, false, 7064, new Class[0],
                    Void.TYPE);
            return;
        }
        switch (actionDisplayMode) {
            case SHORT_VIDEO:
                // With sharing off, the first row is an empty list, not null.
                if (AppData.getInstance4().isShareEnabled()) {
                    firstRowItems = ShareChannels.toShareList(
                            ShareAction.wxtimeline,
                            ShareAction.wx,
                            ShareAction.qq,
                            ShareAction.qzone
                    );
                }else {
                    firstRowItems = new ArrayList<>();
                }
                // This row holds favor, dislike and report whether or not sharing is enabled.
                secondRowItems = ShareChannels.toShareList(
                        Action.favor,
                        Action.dislike,
                        Action.report
                );
                break;
            default:
                break;
        }
        super.loadDisplayModeActions();
    }

    /**
     * Single hook invoked from dismissIfValid just before the dialog closes.
     */
    public interface ActionDialogCallback {
        void onCallback();
    }
}
