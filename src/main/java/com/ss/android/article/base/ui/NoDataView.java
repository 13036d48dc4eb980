/*
 * Shows an empty-state panel: an icon, a title, a subtitle and an action button inflated from one
 * layout. initView caches the four child views once. setOptions, or the separate set*Option
 * methods, then reconfigure them from factory config objects. A null config leaves its part as it
 * was, except the button config, which hides the button. The action button's colors come from the
 * theme through refreshTextColor or are given directly through setActionTextColor.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

/**
 * No data view
 * show the icon, title, text and action text of no data
 *
 *
 */
public class NoDataView extends LinearLayout {
    /**
     * Static redirect slot: when PatchProxy.isSupport matches, each method forwards through
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * Last drawable chosen by setImgOption; starts at 0 and changes only when the image type
     * matches a case of the switch.
     */
    private int imgResId;
    private NoDataViewFactory.ImgType imgType;
    private View inflatedView;
    private TextView titleView;
    private TextView messageView;
    private TextView actionView;
    private ImageView iconView;

    public NoDataView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 12593, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 12593, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // With this as root the inflater attaches the layout and returns this view, so the lookups
        // below search this view's children; these cached fields must be set before any set*Option
        // call, since those use them without null checks.
        inflatedView = LayoutInflater.from(context).inflate(AppResources.Layout2.no_data_view, this);
        iconView = (ImageView)inflatedView.findViewById(AppResources.Id.no_data_icon);
        titleView = (TextView)inflatedView.findViewById(AppResources.Id.no_data_title);
        messageView = (TextView)inflatedView.findViewById(AppResources.Id.no_data_message);
        actionView = (TextView)inflatedView.findViewById(AppResources.Id.no_data_action);
    }

    /** Shows the view with its current options. */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void refreshTextColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12595, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12595, new Class[0], Void.TYPE);
            return;
        }
        // Day or night variants are chosen from ThemeDialogs.isNightMode at call time, so the
        // colors follow the mode only when this method is called again after the mode changes.
        if (actionView != null) {
            actionView.setTextColor(getResources().getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.no_data_action_text, ThemeDialogs.isNightMode())));
            ViewUtils.setBackgroundResource(actionView, ThemeResources.resolveColorId(AppResources.Drawable2.no_data_action_bg, ThemeDialogs.isNightMode()));
        }
    }

    public void setActionTextColor(ColorStateList colors, int bgResId) {
        if (PatchProxy.isSupport(new Object[]{colors, new Integer(bgResId)}, this, patchRedirect, false, 12596, new Class[]{ColorStateList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{colors, new Integer(bgResId)}, this, patchRedirect, false, 12596, new Class[]{ColorStateList.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any exception while applying the colors is swallowed, leaving whatever colors were
        // already set.
        try {
            actionView.setTextColor(colors);
            ViewUtils.setBackgroundResource(actionView, bgResId);
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * 更新无数据界面的UIOptions
     * @param button 操作，可以为null
     * @param img 图片，可以为null
     * @param text 文字，可以为null
     */
    public void setOptions(NoDataViewFactory.ButtonConfig button, NoDataViewFactory.ImageConfig img, NoDataViewFactory.NoDataText text) {
        if (PatchProxy.isSupport(new Object[]{button, img, text}, this, patchRedirect, false, 12594, new Class[]{NoDataViewFactory.ButtonConfig.class, NoDataViewFactory.ImageConfig.class, NoDataViewFactory.NoDataText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button, img, text}, this, patchRedirect, false, 12594, new Class[]{NoDataViewFactory.ButtonConfig.class, NoDataViewFactory.ImageConfig.class, NoDataViewFactory.NoDataText.class}, Void.TYPE);
            return;
        }
        // Each setter touches different child views, so the order of the three calls does not
        // change the result.
        setButtonOption(button);
        setImgOption(img);
        setTextOption(text);
    }

    public void clearIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12600, new Class[0], Void.TYPE);
            return;
        }
        // Clears only the icon view's background drawable; the image set through setImageResource
        // in setImgOption stays.
        iconView.setBackgroundResource(0);
    }

    public void setButtonOption(NoDataViewFactory.ButtonConfig button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, patchRedirect, false, 12599, new Class[]{NoDataViewFactory.ButtonConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, patchRedirect, false, 12599, new Class[]{NoDataViewFactory.ButtonConfig.class}, Void.TYPE);
            return;
        }
        // A null config hides the action button; a config with a null action leaves its text,
        // listener and visibility as they were.
        if (button == null) {
            actionView.setVisibility(View.GONE);
            return;
        }
        NoDataViewFactory.ClickAction action = button.action;
        if (action != null) {
            actionView.setOnClickListener(action.listener);
            actionView.setText(action.text);
            actionView.setVisibility(View.VISIBLE);
            // 按钮上边距
            if (button.style >= 0) {
                LinearLayout.LayoutParams actionLays = (LinearLayout.LayoutParams)actionView.getLayoutParams();
                actionLays.topMargin = button.style;
                actionView.setLayoutParams(actionLays);
            }
        }
    }

    public void setImgOption(NoDataViewFactory.ImageConfig img) {
        if (PatchProxy.isSupport(new Object[]{img}, this, patchRedirect, false, 12598, new Class[]{NoDataViewFactory.ImageConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{img}, this, patchRedirect, false, 12598, new Class[]{NoDataViewFactory.ImageConfig.class}, Void.TYPE);
            return;
        }
        // Null keeps the current image and icon layout.
        if (img == null) {
            return;
        }
        // 图片类型
        imgType = img.type;
        // A type outside these four cases keeps imgResId from the previous call, or 0 on the first
        // call, so setImageResource below gets that value.
        switch (img.type) {
            case NOT_FAVORITE:
                imgResId = AppResources.Drawable2.not_favorite_img;
                break;
            case NOT_NETWORK:
                imgResId = AppResources.Drawable2.not_network_img;
                break;
            case NOT_FOUND:
                imgResId = AppResources.Drawable2.not_found_img;
                break;
            case DELETE_ARTICLE:
                imgResId = AppResources.Drawable2.delete_article_img;
                break;
            default:
                break;
        }
        iconView.setImageResource(imgResId);
        LinearLayout.LayoutParams iconLays = (LinearLayout.LayoutParams)iconView.getLayoutParams();
        // 图片外边距
        if (img.resId >= 0) {
            iconLays.setMargins(0, img.resId, 0, 0);
        }
        // 图片大小
        if (img.topMargin > 0 && img.bottomMargin > 0) {
            iconLays.height = img.topMargin;
            iconLays.width = img.bottomMargin;
        }
        // The layout params are reassigned even when neither branch ran, which requests a new
        // layout pass for the icon.
        iconView.setLayoutParams(iconLays);
    }

    public void setTextOption(NoDataViewFactory.NoDataText text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 12597, new Class[]{NoDataViewFactory.NoDataText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 12597, new Class[]{NoDataViewFactory.NoDataText.class}, Void.TYPE);
            return;
        }
        if (text == null) {
            return;
        }
        // 标题
        if (!TextUtils.isEmpty(text.title)) {
            titleView.setText(text.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // 副标题
        if (!TextUtils.isEmpty(text.subtitle)) {
            messageView.setText(text.subtitle);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

}
