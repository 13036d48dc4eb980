/*
 * A share dialog variant with its own layout. While active it passes preparation and item clicks
 * on to BaseShareDialog, and otherwise it ignores them. After the base views are set up it applies
 * a pending title string resource once. Each time visibility changes, it runs every ActionItem in
 * actions in list order.
 */
package com.ss.android.article.common.share.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.ss.android.article.common.share.resource.Layouts;
import com.ss.android.article.share.dialog.BaseShareDialog;
import com.ss.android.article.share.entity.ShareItem;

import java.util.List;

public class DetailActionDialog extends BaseShareDialog {

    abstract class ActionItem {

        /**
         * Does nothing unless a subclass overrides it.
         */
        void execute() {
        }
    }

    private static enum DisplayItem {
        brightness, font
    }

    private int textResId;
    private List<ActionItem> actions;

    @Override
    protected void setupViews() {
        super.setupViews();
        // Only a positive id counts as pending. Resetting it to -1 applies the title once, so a
        // later setupViews call leaves the title text as it is.
        if (textResId > 0) {
            titleView.setText(textResId);
            textResId = -1;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);

        AlphaAnimation outAlphaAnimation = new AlphaAnimation(1, 0);
        outAlphaAnimation.setInterpolator(new DecelerateInterpolator(2));
        outAlphaAnimation.setDuration(400);
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        if (actions != null && !actions.isEmpty()) {
            for (ActionItem actionItem : actions) {
                actionItem.execute();
            }
        }
    }

    @Override
    public boolean onItemClick(ShareItem shareItem, View view,
            BaseShareDialog shareDialog) {
        if (!isActive()) {
            // While inactive, the click is reported as unhandled and never reaches the base
            // dialog.
            return false;
        }
        return super.onItemClick(shareItem, view, shareDialog);
    }

    @Override
    protected int getLayoutId() {
        return Layouts.DETAIL_ACTION_DIALOG;
    }

    @Override
    protected void onPrepare() {
        if (isActive()) {
            super.onPrepare();
        }
    }

    protected DetailActionDialog() {
        super(null, 0);
    }

}
