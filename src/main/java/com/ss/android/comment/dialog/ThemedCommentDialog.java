/*
 * Recolors a CommentInputDialog for day or night mode. onCreate first runs the base setup, then
 * takes the close and send buttons as extra text views and looks up the content, divider, count
 * and footer views by id. Every refreshInput call runs the base refresh and then submitComment.
 * submitComment reads the current night-mode flag and calls clearDraft, which applies the matching
 * colors and backgrounds to all those views. The toolbar is reported as hidden.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ResourceIds.ThemeColors;
import com.ss.android.action.ResourceIds.ThemeDrawables;
import com.ss.android.action.ResourceIds.ViewIds;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

/**
 * 夜间模式评论弹出层
 */
public abstract class ThemedCommentDialog extends CommentInputDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 夜间模式
     */
    protected boolean nightMode = false;
    /**
     * Holds closeButton when it is a TextView, so that button gets the title background and theme
     * text colors; null otherwise.
     */
    protected TextView titleView2;
    /**
     * Holds sendButton when it is a TextView and is themed the same way as titleView2; null
     * otherwise.
     */
    protected TextView subtitleView;
    protected View contentView2;
    protected View dividerView;
    protected TextView countView2;
    protected TextView footerView;

    /**
     * showActivityHalo goes straight to the CommentInputDialog constructor. No theming happens
     * until onCreate and refreshInput run.
     */
    public ThemedCommentDialog(Activity activity, boolean showActivityHalo) {
        super(activity, showActivityHalo);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void refreshInput() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5348, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5348, new Class[0], void.class);
            return;
        }
        super.refreshInput();
        // Runs after the base refresh, so each refresh re-reads night mode and recolors the views.
        submitComment();
    }

    public void submitComment() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5349, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5349, new Class[0], void.class);
            return;
        }
        // Read fresh on every call rather than cached, so a switch between day and night takes
        // effect on the next refresh.
        nightMode = ThemeDialogs.isNightMode();
        Logger.debug("ThemedCommentDialog", "tryRefreshTheme");
        Logger.debug("ThemedCommentDialog mNightMode", String.valueOf(nightMode));
        clearDraft();
    }

    public void clearDraft() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], void.class);
            return;
        }
        Resources resources = getContext().getResources();
        ColorStateList colorStateList;
        int contentBackground;
        int bgDrawable;
        int titleColorId;
        // In night mode each id is passed through ThemeResources.resolveColorId with the night
        // flag. In day mode the base ids from ResourceIds are used as they are.
        if (nightMode) {
            colorStateList = resources.getColorStateList(ThemeResources.resolveColorId(ThemeColors.textColors, true));
            contentBackground = ThemeResources.resolveColorId(ThemeDrawables.contentBackground, true);
            bgDrawable = ThemeResources.resolveColorId(ThemeDrawables.titleBackground, true);
            titleColorId = ThemeColors.nightTitleColor;
        } else {
            colorStateList = resources.getColorStateList(ThemeColors.textColors);
            contentBackground = ThemeDrawables.contentBackground;
            bgDrawable = ThemeDrawables.titleBackground;
            titleColorId = ThemeColors.lightTitleColor;
        }
        // Both button views stay null when the buttons are not TextViews, hence these checks.
        if (titleView2 != null) {
            ViewUtils.setBackground(titleView2, bgDrawable);
            titleView2.setTextColor(colorStateList);
        }
        if (subtitleView != null) {
            ViewUtils.setBackground(subtitleView, bgDrawable);
            subtitleView.setTextColor(colorStateList);
        }
        if (titleView != null) {
            titleView.setTextColor(resources.getColor(titleColorId));
        }

        if (contentView != null) {
            contentView.setBackgroundResource(contentBackground);
        }
        int countColor;
        // Needs onCreate to have run first, since contentView2 and dividerView are set there and
        // are used here directly.
        if (nightMode) {
            countColor = resources.getColor(ThemeColors.nightCountColor);
            contentView2.setBackgroundColor(resources.getColor(ThemeColors.nightBackgroundColor));
            // 分隔线
            ViewUtils.setBackground(dividerView, ThemeResources.resolveColorId(ThemeDrawables.dividerBackground, true));
            inputView.setTextColor(resources.getColor(ThemeColors.nightInputColor));
            inputView.setHintTextColor(resources.getColor(ThemeColors.nightInputHintColor));
            if (footerView != null) {
                footerView.setTextColor(resources.getColor(ThemeColors.nightFooterColor));
            }
        } else {
            countColor = resources.getColor(ThemeColors.lightCountColor);
            contentView2.setBackgroundColor(resources.getColor(ThemeColors.backgroundColor));
            // 分隔线
            ViewUtils.setBackground(dividerView, ThemeDrawables.dividerBackground);
            inputView.setTextColor(resources.getColor(ThemeColors.lightInputColor));
            inputView.setHintTextColor(resources.getColor(ThemeColors.lightInputHintColor));
            if (footerView != null) {
                footerView.setTextColor(resources.getColor(ThemeColors.lightFooterColor));
            }
        }
        // 字数提示
        if (countView2 != null) {
            countView2.setTextColor(countColor);
        }
        // countView gets the same color as countView2, so both count labels match in either mode.
        countView.setTextColor(countColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5347, new Class[]{Bundle.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5347, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The close and send buttons are reused as themed text views only when they really are
        // TextViews. Other button types are left untouched by clearDraft.
        if (closeButton instanceof TextView) {
            titleView2 = (TextView) closeButton;
        }
        if (sendButton instanceof TextView) {
            subtitleView = (TextView) sendButton;
        }
        // Looked up after super.onCreate so the base setup has finished. A missing id leaves the
        // field null.
        contentView2 = findViewById(ViewIds.contentViewId);
        dividerView = findViewById(ViewIds.dividerViewId);
        countView2 = (TextView) findViewById(ViewIds.countViewId);
        footerView = (TextView) findViewById(ViewIds.footerViewId);
        
    }
}
