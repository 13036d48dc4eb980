/*
 * Shows a non-cancelable red packet dialog whose layout depends on an A/B setting and on the login
 * state at construction; callers then fill in the title and wire up the confirm and cancel views.
 * The constructor runs initViews, which picks the layout and caches the four views. Every setter
 * afterwards null-checks its view, so a layout that lacks an id just ignores that setter.
 * setAmount, setOpenClickListener and setCloseClickListener only forward to the base setters, and
 * bind combines them for a popup model. initViews and the three base setters first ask PatchProxy
 * for a redirect and, if there is one, dispatch there instead of running their body.
 */
package com.ss.android.article.base.feature.redpacket.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.redpacket.model.RedPacketPopupInfo;
import com.ss.android.article.base.ui.SafeDialog;

/**
 * 红包对话框
 */
public class RedPacketDialog extends SafeDialog {

    private View confirmView;
    private TextView titleView;
    private TextView descView;
    private View cancelView;

    public RedPacketDialog(Activity activity) {
        super(activity, AppResources.Style.DialogTheme);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10775, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10775, new Class[0], Void.TYPE);
            return;
        }
        // Login is read once here, so logging in after the dialog is built does not swap it to the
        // other layout.
        boolean isLogin = SpipeData.getLayoutId().isLogin();
        setContentView((AppData.getInstance4().getAbSettings().isNewUserLoginOptimize() && !isLogin) ? AppResources.Layout2.redPacketDialogOptimized : AppResources.Layout2.redPacketDialog); // 新用户登录优化开启且未登录时使用另一布局
        // With both cancel flags off, Back and outside taps do nothing; the dialog closes through
        // code that calls dismiss, such as the cancel listener that bind installs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // findViewById returns null when the chosen layout has no view with that id, and the
        // setters below rely on that null check.
        confirmView = findViewById(AppResources.Id.confirmButton);
        titleView = (TextView) findViewById(AppResources.Id.titleText);
        descView = (TextView) findViewById(AppResources.Id.descText);
        cancelView = findViewById(AppResources.Id.cancelButton);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 10778, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 10778, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, 10777, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, 10777, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 10779, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 10779, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(listener);
        }
    }

    /**
     * The big red packet: its amount as the title, open and close on the confirm and cancel views.
     */
    public void setAmount(String amount) {
        setTitle(amount);
    }

    public void setOpenClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /**
     * The mine tab's pop-up: the listener opens its page, cancel closes the dialog.
     */
    public void bind(RedPacketPopupInfo popup, View.OnClickListener listener) {
        // A null popup or an empty activityName leaves the layout's own title text in place.
        // setConfirmListener still runs, and a null listener clears any earlier confirm listener.
        if (popup != null && !TextUtils.isEmpty(popup.activityName)) {
            setTitle(popup.activityName);
        }
        setConfirmListener(listener);
        // The cancel view dismisses this dialog, replacing any listener set earlier through
        // setCancelListener or setCloseClickListener.
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static ChangeQuickRedirect patchRedirect;
}
