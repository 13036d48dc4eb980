/*
 * Phone number and SMS code login screen run by a MobileLoginPresenter through the base fragment's
 * hooks. initPresenter reads the fragment arguments and creates the handler and captcha dialog,
 * initView looks up the views, initData builds the platform panel and sets the first login-button
 * state, and bindListeners attaches the input and click listeners; initData and bindListeners use
 * views found in initView. The presenter then calls the view methods to show toasts, errors, the
 * loading dialog, the captcha and the resend countdown. A WeakHandler delivers message 1000 to
 * handleMsg, which polls until the keyboard is up and then focuses the input chosen by focusIndex.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.R;
import com.ss.android.account.bus.event.ActionResultEvent;
import com.ss.android.account.customview.captcha.CaptchaPresenter;
import com.ss.android.account.mvp.BaseMvpFragment;
import com.ss.android.account.mvp.MvpPresenter;
import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.account.share.SharePanelHelper;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.account.v2.mobilelogin.MobileLoginPresenter;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone number and SMS code login screen; the presenter drives it through the view methods.
 */
public class AccountLoginFragment extends BaseMvpFragment implements WeakHandler.MessageCallback, LoginView2 {

    /**
     * Each method first asks PatchProxy.isSupport with its arguments, this object and this field;
     * when that is true, accessDispatch runs in place of the method body and the body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Filled by SharePanelHelper in initData with the platform icons and their selected marks.
     */
    List<ImageView> avatarImages = new ArrayList();
    List<ImageView> selectedImages = new ArrayList();
    /**
     * The view returned by SharePanelHelper.createPlatformView in initData.
     */
    View agreementView;
    ImageView clearButton;
    EditText codeInput;
    TextView codeErrorText;
    private View contentRoot;
    /**
     * Tracks which login button background is showing, so it is only reset when the state changes.
     */
    private boolean buttonHighlighted;
    private Button loginButton;
    private TextView hintText;
    private ProgressDialog progressDialog;
    EditText mobileInput;
    View mobileLayout;
    TextView mobileErrorText;
    /**
     * Read from the "extra_login_flag" argument with a default of 0.
     */
    private int loginFlag;
    private RelativeLayout rootLayout;
    private TextView sendCodeButton;
    private TextView protocolText;
    private String source;
    /**
     * Created with the activity in initPresenter; showLoginResult shows it and restartCountdown
     * releases it.
     */
    private CaptchaPresenter verifyDialog;
    /**
     * Created in initPresenter with this fragment as its callback, so its messages arrive in
     * handleMsg; it stays null if initPresenter never ran, which onDestroyView checks for.
     */
    WeakHandler handler;
    /**
     * onDestroyView cancels it when it is still running.
     */
    AnimatorSet animator;
    /**
     * Which input focusInput focuses: 0 mobile, 1 code; other values focus neither.
     */
    int focusIndex = 0;
    /**
     * One listener instance is shared by both the mobile and the code input in bindListeners.
     */
    private View.OnTouchListener touchListener = new KeyboardTouchListener(this);

    public AccountLoginFragment() {
    }

    @NonNull
    public MobileLoginPresenter newPresenter(Context context) {
        // createPresenter delegates here, so the presenter is always a MobileLoginPresenter built
        // with the given context, which the casts in initData and requestSendCode rely on.
        return PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 5185, new Class[]{Context.class}, MobileLoginPresenter.class) ? (MobileLoginPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 5185, new Class[]{Context.class}, MobileLoginPresenter.class) : new MobileLoginPresenter(context);
    }

    public void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5180, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5180, new Class[0], Void.TYPE);
        } else {
            // Built before any message can be posted; handleMsg receives everything sent through
            // it.
            this.handler = new WeakHandler(this);
            // Needs arguments to be set; getArguments returns null otherwise and this throws.
            this.source = this.getArguments().getString("extra_source");
            // getActivity must be non-null here, since the dialog is tied to the hosting activity.
            this.verifyDialog = new CaptchaPresenter(this.getActivity());
            // A flag of 1 hides the root layout in initData.
            this.loginFlag = this.getArguments().getInt("extra_login_flag", 0);
        }
    }

    public int getLayoutId() {
        // The layout has to contain every id looked up in initView and initData, or those casts
        // and later calls fail.
        return R.layout.fragment_mobile_login;
    }

    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5179, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 5179, new Class[]{View.class}, Void.TYPE);
        } else {
            this.mobileLayout = view.findViewById(R.id.mobile_layout);
            this.hintText = (TextView) view.findViewById(R.id.hint_text);
            this.sendCodeButton = (TextView) view.findViewById(R.id.send_code_button);
            this.mobileInput = (EditText) view.findViewById(R.id.mobile_input);
            this.codeInput = (EditText) view.findViewById(R.id.code_input);
            this.mobileErrorText = (TextView) view.findViewById(R.id.mobile_error_text);
            this.codeErrorText = (TextView) view.findViewById(R.id.code_error_text);
            this.protocolText = (TextView) view.findViewById(R.id.protocol_text);
            this.loginButton = (Button) view.findViewById(R.id.login_button);
            // The window content view is used to test whether the keyboard is showing.
            this.contentRoot = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            // The button label is the name of the login strategy from the registered
            // LoginNavigator, so a LoginNavigator must be registered before the view is built.
            this.loginButton.setText(SingletonRegistry.getInstance(LoginNavigator.class).getLoginStrategy().getName());
        }
    }

    @NonNull
    public MvpPresenter createPresenter(Context context) {
        return this.newPresenter(context);
    }

    public void initData(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 5181, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 5181, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            // root_layout must be a RelativeLayout, as the platform panel is added into it and the
            // cast requires that type.
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
            // The presenter must implement OnPlatformSelectedListener or this cast throws.
            this.agreementView = SharePanelHelper.createPlatformView(this.getActivity(), this.rootLayout, this.avatarImages, this.selectedImages, (SharePanelHelper.OnPlatformSelectedListener) this.getPresenter());
            // The clear button may be missing from the layout, so bindListeners checks for null.
            this.clearButton = (ImageView) this.rootLayout.findViewById(R.id.clear_button);
            // Sets the initial button state from whatever text the inputs already hold.
            this.updateButtonState(this.mobileInput.getText(), this.codeInput.getText());
            if (this.loginFlag == 1) {
                this.rootLayout.setVisibility(View.GONE);
            }

        }
    }

    public void bindListeners(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5182, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 5182, new Class[]{View.class}, Void.TYPE);
        } else {
            // Both inputs share the same touch listener instance.
            this.mobileInput.setOnTouchListener(this.touchListener);
            this.codeInput.setOnTouchListener(this.touchListener);
            // The send-code button and the login button each get a listener built with this
            // fragment, which can call back into it.
            this.sendCodeButton.setOnClickListener(new SendAuthClickListener(this));
            // Each input gets its own watcher built with this fragment.
            this.mobileInput.addTextChangedListener(new PhoneErrorClearWatcher(this));
            this.codeInput.addTextChangedListener(new CodeErrorClearWatcher(this));
            this.loginButton.setOnClickListener(new ConfirmClickListener2(this));
            // The listener is only attached when initData found the clear button.
            if (this.clearButton != null) {
                this.clearButton.setOnClickListener(new ExpandClickListener(this));
            }
        }
    }

    void updateButtonState(CharSequence mobile, CharSequence code) {
        if (PatchProxy.isSupport(new Object[]{mobile, code}, this, quickRedirect, false, 5183, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code}, this, quickRedirect, false, 5183, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE);
        } else {
            // True when either field has text, even if neither is yet valid.
            boolean hasInput = !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(code);
            // The event is posted on every call, whether or not hasInput changed since the last
            // one.
            MessageBus.post(new ActionResultEvent(hasInput));
            // Both lengths must be valid; then the normal background is shown.
            if (PhoneUtils.isValidPhoneLength(mobile) && PhoneUtils.isValidCodeLength(code)) {
                // The flag is set when the disabled background is shown, the reverse of its name.
                if (this.buttonHighlighted) {
                    this.buttonHighlighted = false;
                    this.loginButton.setBackgroundResource(R.drawable.login_button_bg);
                }
            } else if (!this.buttonHighlighted) {
                this.buttonHighlighted = true;
                this.loginButton.setBackgroundResource(R.drawable.login_button_disabled_bg);
            }

        }
    }

    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 5190, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 5190, new Class[]{String.class}, Void.TYPE);
        } else {
            // Shown as an icon toast on the hosting activity.
            ViewUtils.showIconToast(this.getActivity(), R.drawable.toast_icon, message);
        }
    }

    public void showLoginResult(String captcha, String message, int type, CaptchaPresenter.CaptchaCallback callback) {
        if (PatchProxy.isSupport(new Object[]{captcha, message, type, callback}, this, quickRedirect, false, 5195, new Class[]{String.class, String.class, Integer.TYPE, CaptchaPresenter.CaptchaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha, message, type, callback}, this, quickRedirect, false, 5195, new Class[]{String.class, String.class, Integer.TYPE, CaptchaPresenter.CaptchaCallback.class}, Void.TYPE);
        } else {
            // The captcha data, message, type and callback are handed on unchanged; the dialog
            // calls the callback.
            this.verifyDialog.showCaptcha(captcha, message, type, callback);
        }
    }

    public void showPhoneError(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 5189, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 5189, new Class[]{String.class}, Void.TYPE);
        } else {
            // The error is shown under the code input, not the mobile input.
            this.codeInput.setBackgroundResource(R.drawable.input_error_bg);
            // The text is set before the view is made visible and shaken, so the shake plays on
            // the new message.
            this.codeErrorText.setText(message);
            this.codeErrorText.setVisibility(View.VISIBLE);
            ViewAnimations.shake(this.codeErrorText).start();
        }
    }

    public void showHint(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, quickRedirect, false, 5200, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, quickRedirect, false, 5200, new Class[]{String.class}, Void.TYPE);
        } else {
            Activity activity = this.getActivity();
            // The activity may be gone or of another type when the presenter calls back late.
            if (activity != null && !activity.isFinishing() && activity instanceof AccountLoginActivity) {
                ((AccountLoginActivity) activity).setLoginPlatform(platform);
            }

        }
    }

    /**
     * Fills the mobile input with the given number, for example one supplied by the presenter.
     */
    public void showMessage2(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, quickRedirect, false, 5192, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, quickRedirect, false, 5192, new Class[]{String.class}, Void.TYPE);
        } else {
            this.mobileInput.setText(mobile);
            // Puts the cursor at the end; mobile must not be null or this throws.
            this.mobileInput.setSelection(mobile.length());
            // Only enables the button; a number that fails the check leaves its state as it was.
            if (PhoneUtils.isChinaMobileNumber((CharSequence) mobile)) {
                this.loginButton.setEnabled(true);
            }

        }
    }

    public void clearInputs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5188, new Class[0], Void.TYPE);
        } else {
            // Marks the mobile field as an error and shakes its message; the text is not cleared.
            this.mobileLayout.setBackgroundResource(R.drawable.input_error_bg);
            // The error view keeps whatever text it already holds; only its visibility and
            // animation change here.
            this.mobileErrorText.setVisibility(View.VISIBLE);
            ViewAnimations.shake(this.mobileErrorText).start();
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5186, new Class[0], Void.TYPE);
        } else {
            // The dialog is made once and reused on later calls.
            if (this.progressDialog == null) {
                this.progressDialog = ThemeDialogs.createProgressDialog(this.getActivity());
                // The dismiss listener is set once with the dialog, so it also runs for dismissals
                // made by dismissLoading.
                this.progressDialog.setOnDismissListener(new DialogDismissListener(this));
            }

            // show is called every time, even if the dialog is already visible.
            this.progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5187, new Class[0], Void.TYPE);
        } else {
            // Only dismissed when showing, so extra calls do nothing.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        }
    }

    /** Reports a click of the screen (event "mobile_login_send_auth", "mobile_login_click_confirm"). */
    void requestSendCode(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 5194, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 5194, new Class[]{String.class}, Void.TYPE);
        } else {
            ((MobileLoginPresenter) this.getPresenter()).sendEvent(event);
        }
    }

    public void resetView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5199, new Class[0], Void.TYPE);
        } else {
            // Always shows the same login_tip toast; getContext must not be null, so this must run
            // while the fragment is attached.
            ToastUtils.showMessage(this.getContext(), this.getContext().getResources().getString(R.string.login_tip));
        }
    }

    public void restartCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5196, new Class[0], Void.TYPE);
        } else {
            // The captcha dialog is released here, so a later showLoginResult relies on the dialog
            // accepting calls after release.
            this.verifyDialog.release();
        }
    }

    /**
     * Messages after the activity is gone or finishing are dropped.
     */
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 5197, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 5197, new Class[]{Message.class}, Void.TYPE);
        } else {
            Activity activity = this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Only what 1000 is handled; any other message is ignored.
                switch (message.what) {
                    case 1000:
                        // poll until the keyboard is shown, then focus the current input
                        if (KeyboardUtils.isKeyboardVisible(this.contentRoot)) {
                            this.focusInput();
                            // Drops any other queued 1000 so polling stops.
                            this.handler.removeMessages(1000);
                        } else {
                            // Rechecks every 50 ms until the keyboard appears.
                            this.handler.sendEmptyMessageDelayed(1000, 50L);
                        }
                }

            }
        }
    }

    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5184, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5184, new Class[0], Void.TYPE);
        } else {
            // The base class cleanup runs first; the animator and the queued polling messages are
            // stopped afterwards.
            super.onDestroyView();
            // Stops a running animation so it does not touch views after they are destroyed.
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            if (this.handler != null) {
                // Removing queued 1000 messages stops the keyboard polling loop, which would
                // otherwise keep rescheduling itself every 50 ms.
                this.handler.removeMessages(1000);
            }

        }
    }

    /**
     * Empty: this view ignores the presenter's code-button state updates and shows the countdown
     * through showTipById instead.
     */
    public void setCodeButtonState(boolean enabled, int seconds) {
    }

    public void showTipById(int seconds) {
        if (PatchProxy.isSupport(new Object[]{seconds}, this, quickRedirect, false, 5191, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seconds}, this, quickRedirect, false, 5191, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (seconds == 0) {
            // The enabled state is only written when it changes.
            if (!this.sendCodeButton.isEnabled()) {
                this.sendCodeButton.setEnabled(true);
            }

            // The resend text is set on every zero call, even when the button was already enabled.
            this.sendCodeButton.setText(this.getString(R.string.resend_code));
        } else {
            if (this.sendCodeButton.isEnabled()) {
                this.sendCodeButton.setEnabled(false);
            }

            // Any non-zero count, including negatives, disables the button and shows the
            // countdown.
            this.sendCodeButton.setText(this.getString(R.string.resend_code_countdown, new Object[]{seconds}));
        }

    }

    /**
     * Called from handleMsg once the keyboard is visible; with focusIndex 1 the code input takes
     * focus, and with any value other than 0 or 1 both inputs are made focusable but neither is
     * focused.
     */
    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5198, new Class[0], Void.TYPE);
        } else {
            // Both inputs must accept touch focus before requestFocus can succeed.
            this.mobileInput.setFocusableInTouchMode(true);
            this.codeInput.setFocusableInTouchMode(true);
            if (this.focusIndex == 0) {
                this.mobileInput.requestFocus();
            } else if (this.focusIndex == 1) {
                this.codeInput.requestFocus();
            }

        }
    }
}
