/*
 * Phone-number login screen in an MVP layout. It collects a mobile number and a verification code,
 * sends requests and log events through a MobileLoginPresenter, and shows that presenter's results
 * as toasts, error states, a captcha dialog and a loading dialog. initPresenter reads the launch
 * arguments (source, flag, type, from and title), which initData then uses to pick the title, the
 * button text and the show event. bindListeners attaches the touch, text and click listeners that
 * feed input back into this fragment. A WeakHandler polls message 1000 until the soft keyboard is
 * visible before focusing an input, and onDestroyView stops that poll and any running error shake.
 */
package com.ss.android.account.v2.view;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResources;
import com.ss.android.account.SpipeData;
import com.ss.android.account.bus.event.ActionResultEvent;
import com.ss.android.account.customview.captcha.CaptchaPresenter;
import com.ss.android.account.mvp.BaseMvpFragment;
import com.ss.android.account.mvp.MvpPresenter;
import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.theme.ThemeDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginFragment extends BaseMvpFragment implements WeakHandler.MessageHandler, LoginView2 {
    /**
     * Hook shared by every method below: when PatchProxy.isSupport accepts it, accessDispatch runs
     * instead of the method's own body, and its value is returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean sDefaultFlag = false;
    /**
     * Created in initPresenter and tied to this fragment as its MessageHandler. It carries the
     * keyboard poll (message 1000), which onDestroyView clears.
     */
    WeakHandler handler;
    /**
     * Shake animation started by clearInputs; it is kept so onDestroyView can cancel it if it is
     * still running.
     */
    Animator errorAnimator;
    View containerView;
    private TextView titleView;
    private TextView sendCodeView;
    EditText mobileEditText;
    EditText codeEditText;
    TextView mobileErrorView;
    TextView codeErrorText;
    private Button loginButton;
    private SpipeData accountService;
    /**
     * Value of the "extra_source" argument, sent with every reported event.
     */
    String source;
    /**
     * "extra_login_flag" argument, 0 when absent. A positive value turns on bind reporting in
     * setCodeButtonState and selects the login error tip in resetView.
     */
    private int loginFlag;
    /**
     * "extra_login_type" argument, 1 when absent. Values above 1 switch initData to the alternate
     * title, icon and next-button layout; 2 or 4 give the bind title and 3 the change title.
     */
    int loginType;
    /**
     * "extra_login_from" argument, 0 when absent. A value of 1 makes initData use the verify title
     * ahead of any custom title.
     */
    private int loginFrom;
    private ProgressDialog loadingDialog;
    /**
     * Chooses which input focusInput focuses: 0 the mobile field, 1 the code field, any other
     * value neither.
     */
    int focusTarget = 0;
    private View contentView;
    /**
     * Records which background the login button currently has, so updateLoginButton sets a
     * drawable only when the state flips. It starts false, so the layout's own background stays
     * until the first invalid input.
     */
    private boolean buttonInactive;
    private ImageView iconView;
    /**
     * Shows captcha dialogs for showLoginResult and is released in restartCountdown; it is created
     * in initPresenter from the hosting activity.
     */
    private CaptchaPresenter dialogHelper;
    /**
     * "extra_login_title" argument. When it is non-empty it replaces the type-based title, unless
     * loginFrom is 1.
     */
    private String loginTitle;
    /**
     * A single instance is shared by both edit texts in bindListeners.
     */
    private View.OnTouchListener touchListener = new TouchListener(this);

    public MobileLoginFragment() {
    }

    /**
     * Both fields are made focusable in touch mode first, because requestFocus does not give focus
     * to a view that is not focusable in touch mode while the device is in touch mode.
     */
    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], Void.TYPE);
        } else {
            this.mobileEditText.setFocusableInTouchMode(true);
            this.codeEditText.setFocusableInTouchMode(true);
            if (this.focusTarget == 0) {
                this.mobileEditText.requestFocus();
            } else if (this.focusTarget == 1) {
                this.codeEditText.requestFocus();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutResources.mobileLogin;
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter(Context context) {
        return this.newPresenter(context);
    }

    /**
     * Renders the send-code countdown. A value of 0 ends it: the view is enabled and shows the
     * send text. Any other value disables the view and formats that value into the resend text;
     * for example, 45 gives the countdown string with 45 filled in.
     */
    @Override
    public void showTipById(int errorId) {
        if (PatchProxy.isSupport(new Object[]{errorId}, this, changeQuickRedirect, false, 5221, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorId}, this, changeQuickRedirect, false, 5221, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (errorId == 0) {
            // The isEnabled checks skip redundant setEnabled calls on every tick.
            if (!this.sendCodeView.isEnabled()) {
                this.sendCodeView.setEnabled(true);
            }

            this.sendCodeView.setText(this.getString(AccountResources.StringRes2.sendCodeText));
        } else {
            if (this.sendCodeView.isEnabled()) {
                this.sendCodeView.setEnabled(false);
            }

            this.sendCodeView.setText(this.getString(AccountResources.StringRes2.resendCountdownText, new Object[]{errorId}));
        }
    }

    /**
     * Looks up every view by id; initData and bindListeners dereference these fields, so this has
     * to run before them.
     */
    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 5209, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 5209, new Class[]{View.class}, Void.TYPE);
        } else {
            this.containerView = rootView.findViewById(AccountResources.IdResources.containerView);
            this.titleView = (TextView) rootView.findViewById(AccountResources.IdResources.titleView);
            this.sendCodeView = (TextView) rootView.findViewById(AccountResources.IdResources.sendCodeView);
            this.mobileEditText = (EditText) rootView.findViewById(AccountResources.IdResources.mobileEditText);
            this.codeEditText = (EditText) rootView.findViewById(AccountResources.IdResources.codeEditText);
            this.mobileErrorView = (TextView) rootView.findViewById(AccountResources.IdResources.mobileErrorView);
            this.codeErrorText = (TextView) rootView.findViewById(AccountResources.IdResources.codeErrorText);
            this.loginButton = (Button) rootView.findViewById(AccountResources.IdResources.loginButton);
            // The activity's content root, which the keyboard poll in handleMsg uses to test
            // whether the keyboard is showing.
            this.contentView = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            // Starts with the default text; initData replaces it with the next-button text when
            // loginType > 1.
            this.loginButton.setText(this.getString(AccountResources.StringRes2.defaultButtonText));
            this.iconView = (ImageView) rootView.findViewById(AccountResources.IdResources.iconView);
        }
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5211, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5211, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            // Title order for loginType > 1: loginFrom 1 wins, then a non-empty loginTitle, then
            // type 2 or 4 gives bind and type 3 gives change; other types keep the layout's title.
            // For example, type 4 with from 0 and an empty title shows the bind title.
            if (this.loginType > 1) {
                this.titleView.setTextSize(18.0F);
                this.titleView.setTextColor(this.getContext().getResources().getColor(AccountResources.ColorResources.titleColor));
                if (this.loginFrom == 1) {
                    this.titleView.setText(this.getString(AccountResources.StringRes2.verifyTitle));
                } else if (!TextUtils.isEmpty(this.loginTitle)) {
                    this.titleView.setText(this.loginTitle);
                } else if (this.loginType != 2 && this.loginType != 4) {
                    if (this.loginType == 3) {
                        this.titleView.setText(this.getString(AccountResources.StringRes2.changeTitle));
                    }
                } else {
                    this.titleView.setText(this.getString(AccountResources.StringRes2.bindTitle));
                }

                this.iconView.setVisibility(View.VISIBLE);
                ViewUtils.updateLayoutMargin(this.titleView, -3, (int) ViewUtils.dip2Px(this.getContext(), 10.0F), -3, -3);
                this.loginButton.setText(this.getString(AccountResources.StringRes2.nextButtonText));
                JSONObject params = new JSONObject();

                // JSONObject.put declares JSONException, so the call needs the catch; the handler
                // is left empty.
                try {
                    params.put("scene_id", "1001");
                } catch (JSONException e) {
                    ;
                }

                // The show event is logged only for these alternate layouts; loginType 1 or below
                // logs nothing here.
                this.reportEvent("auth_mobile_show", this.source, params);
            } else {
                this.titleView.setText(this.getString(AccountResources.StringRes2.defaultButtonText));
            }

            // Applies the button state to whatever text the fields already hold.
            this.updateLoginButton(this.mobileEditText.getText(), this.codeEditText.getText());
        }
    }

    void updateLoginButton(CharSequence phoneNum, CharSequence codeNum) {
        if (PatchProxy.isSupport(new Object[]{phoneNum, codeNum}, this, changeQuickRedirect, false, 5213, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phoneNum, codeNum}, this, changeQuickRedirect, false, 5213, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE);
        } else {
            // enable is true when either field has any text. It is posted as an ActionResultEvent
            // before validation, so subscribers learn about non-empty input, not validity.
            boolean enable = !TextUtils.isEmpty(phoneNum) || !TextUtils.isEmpty(codeNum);
            MessageBus.post(new ActionResultEvent(enable));
            // The button looks active only when the number passes isChinaMobileNumber and the code
            // passes isValidCodeLength. Only its background changes here, not its enabled state.
            if (!PhoneUtils.isChinaMobileNumber(phoneNum) || !PhoneUtils.isValidCodeLength(codeNum)) {
                if (!this.buttonInactive) {
                    this.buttonInactive = true;
                    this.loginButton.setBackgroundResource(AccountResources.DrawableResources.buttonInactiveBg);
                }
            } else if (this.buttonInactive) {
                this.buttonInactive = false;
                this.loginButton.setBackgroundResource(AccountResources.DrawableResources.buttonActiveBg);
            }

        }
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 5220, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 5220, new Class[]{String.class}, Void.TYPE);
        } else {
            // Toast with the shared toast icon, shown on the hosting activity.
            ViewUtils.showToastWithIcon(this.getActivity(), AccountResources.DrawableResources.toastIcon, message);
        }
    }

    @Override
    public void showLoginResult(String description, String url, int errorCode, CaptchaPresenter.CaptchaCallback callback) {
        if (PatchProxy.isSupport(new Object[]{description, url, errorCode, callback}, this, changeQuickRedirect, false, 5226, new Class[]{String.class, String.class, Integer.TYPE, CaptchaPresenter.CaptchaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{description, url, errorCode, callback}, this, changeQuickRedirect, false, 5226, new Class[]{String.class, String.class, Integer.TYPE, CaptchaPresenter.CaptchaCallback.class}, Void.TYPE);
        } else {
            // The description, URL, error code and callback all go unchanged to the captcha
            // helper.
            this.dialogHelper.showCaptcha(description, url, errorCode, callback);
        }
    }

    /**
     * Event logging goes through the presenter, which is cast to MobileLoginPresenter, the type
     * createPresenter returns through newPresenter.
     */
    void reportEvent(String event, String source, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, source, params}, this, changeQuickRedirect, false, 5225, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, source, params}, this, changeQuickRedirect, false, 5225, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE);
        } else {
            ((MobileLoginPresenter) this.getPresenter()).sendLogEvent(event, source, params);
        }

    }

    /**
     * Reports the bind outcome only when loginFlag > 0; otherwise nothing happens.
     */
    @Override
    public void setCodeButtonState(boolean state, int error) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(state ? (byte) 1 : 0), Integer.valueOf(error)}, this, changeQuickRedirect, false, 5232, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(state ? (byte) 1 : 0), Integer.valueOf(error)}, this, changeQuickRedirect, false, 5232, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.loginFlag > 0) {
            // state becomes 1 or 0 for is_bind. On failure the user id and the error code are
            // added too; for example, state false with error 12 gives is_bind 0, the current
            // user_id and error_code 12.
            byte isSucc;
            if (state) {
                isSucc = 1;
            } else {
                isSucc = 0;
            }

            JSONObject params = new JSONObject();

            try {
                params.put("is_bind", isSucc);
                if (isSucc == 0) {
                    params.put("user_id", this.accountService.getUserId());
                    params.put("error_code", error);
                }
            } catch (JSONException e) {
                ;
            }

            this.reportEvent("auth_mobile_bind", this.source, params);
        }
    }

    /**
     * createPresenter returns this object, and reportEvent and requestSendCode cast getPresenter()
     * to the same type.
     */
    @NonNull
    public MobileLoginPresenter newPresenter(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5215, new Class[]{Context.class}, MobileLoginPresenter.class) ? (MobileLoginPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5215, new Class[]{Context.class}, MobileLoginPresenter.class) : new MobileLoginPresenter(context);
    }

    /**
     * Reads the launch arguments; getArguments() must be non-null here, or the first read throws.
     */
    @Override
    public void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0], Void.TYPE);
        } else {
            // The handler is created here, so the keyboard poll and onDestroyView depend on this
            // method having run.
            this.handler = new WeakHandler(this);
            this.accountService = SpipeData.getInstance();
            this.source = this.getArguments().getString("extra_source");
            this.loginFlag = this.getArguments().getInt("extra_login_flag", 0);
            this.loginType = this.getArguments().getInt("extra_login_type", 1);
            this.loginFrom = this.getArguments().getInt("extra_login_from", 0);
            this.loginTitle = this.getArguments().getString("extra_login_title");
            this.dialogHelper = new CaptchaPresenter(this.getActivity());
        }
    }

    /**
     * Wires input handling: touch on both fields, a click to send a code, text watchers on each
     * field and a click on the login button.
     */
    @Override
    public void bindListeners(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 5212, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 5212, new Class[]{View.class}, Void.TYPE);
        } else {
            this.mobileEditText.setOnTouchListener(this.touchListener);
            this.codeEditText.setOnTouchListener(this.touchListener);
            this.sendCodeView.setOnClickListener(new SendCodeClickListener(this));
            this.mobileEditText.addTextChangedListener(new PhoneTextWatcher(this));
            this.codeEditText.addTextChangedListener(new CodeTextWatcher(this));
            this.loginButton.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    /**
     * Fills the mobile field and moves the cursor to its end; phone must be non-null because
     * length() is called on it.
     */
    @Override
    public void showMessage2(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, 5222, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, 5222, new Class[]{String.class}, Void.TYPE);
        } else {
            this.mobileEditText.setText(phone);
            this.mobileEditText.setSelection(phone.length());
            // The button is enabled for a valid-length number and is never disabled here.
            if (PhoneUtils.isValidPhoneLength((CharSequence) phone)) {
                this.loginButton.setEnabled(true);
            }

        }
    }

    /**
     * Passes the hint to setLoginPlatform only when the fragment is attached to a live
     * AccountLoginActivity; otherwise it is dropped.
     */
    @Override
    public void showHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, 5231, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, 5231, new Class[]{String.class}, Void.TYPE);
        } else {
            Activity activity = this.getActivity();
            if (activity != null && !activity.isFinishing() && activity instanceof AccountLoginActivity) {
                ((AccountLoginActivity) activity).setLoginPlatform(hint);
            }

        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5217, new Class[0], Void.TYPE);
        } else if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Marks the code input as wrong: an error background on the code field, the message in
     * codeErrorText and a shake of that text.
     */
    @Override
    public void showPhoneError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 5219, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 5219, new Class[]{String.class}, Void.TYPE);
        } else {
            this.codeEditText.setBackgroundResource(AccountResources.DrawableResources.errorBg);
            this.codeErrorText.setText(error);
            this.codeErrorText.setVisibility(View.VISIBLE);
            ViewAnimations.shake(this.codeErrorText).start();
        }
    }

    /**
     * The dialog is created once and reused afterwards; its DismissListener is attached only at
     * creation.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5216, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5216, new Class[0], Void.TYPE);
        } else {
            if (this.loadingDialog == null) {
                this.loadingDialog = ThemeDialogs.createProgressDialog(this.getActivity());
                this.loadingDialog.setOnDismissListener(new DismissListener(this));
            }

            this.loadingDialog.show();
        }
    }

    /**
     * Shows the mobile-number error state and shakes it; no text is cleared. The animator is
     * stored so onDestroyView can cancel it.
     */
    @Override
    public void clearInputs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5218, new Class[0], Void.TYPE);
        } else {
            this.containerView.setBackgroundResource(AccountResources.DrawableResources.errorBg);
            this.mobileErrorView.setVisibility(View.VISIBLE);
            this.errorAnimator = ViewAnimations.shake(this.mobileErrorView);
            this.errorAnimator.start();
        }
    }

    /**
     * Forwards the given path to the presenter's sendEvent.
     */
    void requestSendCode(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 5224, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 5224, new Class[]{String.class}, Void.TYPE);
        } else {
            ((MobileLoginPresenter) this.getPresenter()).sendEvent(path);
        }

    }

    /**
     * Only releases the captcha helper.
     */
    @Override
    public void restartCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5227, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5227, new Class[0], Void.TYPE);
        } else {
            this.dialogHelper.release();
        }

    }

    /**
     * Shows a toast: the login error tip when loginFlag > 0, the default tip otherwise.
     */
    @Override
    public void resetView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Void.TYPE);
        } else if (this.loginFlag > 0) {
            ToastUtils.showMessage(this.getContext(), this.getContext().getResources().getString(AccountResources.StringRes2.loginErrorTip));
        } else {
            ToastUtils.showMessage(this.getContext(), this.getContext().getResources().getString(AccountResources.StringRes2.defaultErrorTip));
        }

    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5228, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 5228, new Class[]{Message.class}, Void.TYPE);
        } else {
            Activity activity = this.getActivity();
            // Once the activity is gone or finishing, messages are ignored; the poll then ends
            // because nothing is sent again.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 1000:
                        // poll every 50 ms until the keyboard is up, then focus the input
                        boolean visible = KeyboardUtils.isKeyboardVisible(this.contentView);
                        if (visible) {
                            this.focusInput();
                            // removeMessages also drops any other pending 1000, so duplicate polls
                            // stop together.
                            this.handler.removeMessages(1000);
                        } else {
                            // The poll repeats every 50 ms until the keyboard shows, the view is
                            // destroyed or the activity goes away.
                            this.handler.sendEmptyMessageDelayed(1000, 50L);
                        }
                }
            }

        }
    }

    /**
     * Calls super first, then cancels a running shake and removes pending keyboard polls, so
     * handleMsg no longer focuses the destroyed views. handler is null if initPresenter never ran,
     * hence the check.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            if (this.errorAnimator != null && this.errorAnimator.isRunning()) {
                this.errorAnimator.cancel();
            }
            if (this.handler != null) {
                this.handler.removeMessages(1000);
            }

        }
    }
}
