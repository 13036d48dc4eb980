/*
 * Hosts the login and registration screens inside a sliding drawer on a full-window activity.
 * onCreate reads the intent extras, checks SIM readiness and whether Weixin is installed, and then
 * calls initViews and setListeners in that order. initViews picks MobileLoginFragment or
 * AccountLoginFragment for the overlay container from loginType and commits it. Message-bus
 * subscribers, registered in onCreate and unregistered in onDestroy, react to input, login, flag
 * and Weixin events by closing the drawer, finishing the activity or swapping in a Weixin-login
 * fragment. Closing while input is active goes through a confirm dialog first.
 */
package com.ss.android.account.v2.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.R;
import com.ss.android.account.bus.event.ActionResultEvent;
import com.ss.android.account.bus.event.BackPressedEvent;
import com.ss.android.account.bus.event.FlagEvent;
import com.ss.android.account.bus.event.LoginStateEvent;
import com.ss.android.account.bus.event.ModifyProfileEvent;
import com.ss.android.account.bus.event.WeixinLoginEvent;
import com.ss.android.account.customview.captcha.ConfirmDialog;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.account.share.ShareEventLogger;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.BaseActivity;

import im.quar.autolayout.utils.AutoLayoutHelper;
import im.quar.autolayout.utils.AutoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以抽屉形式承载登录注册fragment的Activity
 */
public class AccountLoginActivity extends BaseActivity {

    /**
     * Passed to every method's PatchProxy.isSupport check; when that returns true, the call goes
     * to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * LOGIN is the only constant, so it is both the only possible value of the
     * "extra_account_type" extra and the fallback when that extra is missing.
     */
    public enum AccountAction{
        LOGIN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private AccountAction action;

    private String titleType;

    /**
     * Set only by onStartInputEvent from ActionResultEvent.success; while true, dismissSelf and
     * onBackPressed show the cancel dialog instead of closing the drawer.
     */
    boolean inputActive;

    private boolean fromDialog;

    private boolean isWeixinInstalled;

    /**
     * Offers Weixin login only when loginHelper.isWeixinEnabled() and isWeixinInstalled are both
     * true; it is forced to false when loginType is 1 or less, and onFinishEvent(FlagEvent) clears
     * it once it handles a flag.
     */
    private boolean showWeixinLogin;

    /**
     * Set only in dismissSelf, just before the drawer starts closing; it is package-private and is
     * not read in this class.
     */
    boolean closing;

    private ConfirmDialog cancelDialog;

    SuperSlidingDrawer drawer;

    private ImageView closeButton;

    private View overlay;

    Handler handler;

    private boolean mobileLoginEnabled;

    /**
     * Starts false, so initViews logs "mobile_login_show" at most once per activity instance, even
     * if initViews runs again.
     */
    private boolean mobileLoginShown = false;

    private FragmentManager fragmentManager;

    String source;

    private boolean pendingFlag = false;

    private Fragment weixinFragment;

    private LoginChannelManager loginHelper;

    /**
     * Values above 1 select the mobile path: MobileLoginFragment, a visible action text and the
     * Weixin option. The intent default of 1 selects AccountLoginFragment, and setLoginPlatform
     * forces the value to 2.
     */
    int loginType;

    /**
     * Comes from "extra_login_flag" or from loginHelper.getFlag; 2 shows the action text with the
     * call-mobile string, 1 hides it, and any other value leaves the visibility set just before.
     */
    private int loginFlag;

    private int loginFrom;

    private String platform;

    private TextView actionText;

    /**
     * Needs loginType, loginFlag, loginHelper and source already set by onCreate, and creates the
     * views that setListeners uses afterwards.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], Void.TYPE);
            return;
        }
        setContentView(R.layout.activity_account);
        // A value of -1 equals LayoutParams.MATCH_PARENT, so the window fills the screen in both
        // directions.
        getWindow().getAttributes().width = -1;
        getWindow().getAttributes().height = -1;
        drawer = (SuperSlidingDrawer) findViewById(R.id.drawer);
        closeButton = (ImageView) findViewById(R.id.close_button);
        overlay = findViewById(R.id.overlay_container);
        actionText = (TextView) findViewById(R.id.action_text);
        drawer.setExpandedOffset(AutoUtils.scaleValue(0));
        drawer.setClosedOnTouchOutside(true);
        String actionStr = getString(R.string.account_login_call_mobile);
        // Example: loginType 2 with loginFlag 2 shows the call-mobile text, loginFlag 1 hides it,
        // and loginType 1 always hides it and turns off the Weixin option.
        if(loginType > 1){
            showWeixinLogin = loginHelper.isWeixinEnabled() && isWeixinInstalled;
            actionText.setVisibility(View.VISIBLE);
            if(loginFlag == 2){
                actionText.setText(actionStr);
            }else {
                if(loginFlag == 1){
                    actionText.setVisibility(View.GONE);
                }
            }
            actionText.setTextColor(getApplicationContext().getResources().getColor(R.color.ssxinzi6));
        }else {
            actionText.setVisibility(View.GONE);
            showWeixinLogin = false;
        }
        Fragment fragment = null;
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager has already restored the fragment
        // in the container; that fragment is reused, and its arguments and the show event are not
        // set again.
        fragment = fragmentManager.findFragmentById(R.id.overlay_container);
        if(fragment == null){
            if(loginType > 1){
                fragment = new MobileLoginFragment();
            }else {
                fragment = new AccountLoginFragment();
            }
            if(!mobileLoginShown){
                // The logged value is 1 when the SIM was ready in onCreate and 0 otherwise.
                ShareEventLogger.logRegisterWithSim(this, "mobile_login_show", source, mobileLoginEnabled ? 1 : 0);
            }
            mobileLoginShown = true;
            Bundle args = new Bundle();
            args.putString("extra_title_type", titleType);
            args.putString("extra_source", source);
            args.putBoolean("is_last_fragment", true);
            args.putInt("extra_login_flag", loginFlag);
            // Only the mobile fragment gets the login type, source position and Weixin tip;
            // AccountLoginFragment gets the title, source, last-fragment marker and flag only.
            if(loginType > 1){
                args.putInt("extra_login_type", loginType);
                args.putInt("extra_login_from", loginFrom);
                if(loginHelper != null){
                    String weixinActionStr = loginHelper.getTips("weixin");
                    args.putString("extra_login_title", weixinActionStr);
                }
            }
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.overlay_container, fragment);
        // commit() runs asynchronously, so the fragment may not be attached yet when initViews
        // returns.
        transaction.commit();

        Runnable openRunnable = new OpenRunnable(this);
        // Posted on the decor view with a 100 ms delay, so it runs after the transaction above has
        // had a chance to execute.
        getWindow().getDecorView().postDelayed(openRunnable, 100);
    }

    private void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], Void.TYPE);
            return;
        }
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer.setOnDrawerScrollListener(new DrawerOpenListener(this));
        // One instance is shared by the close button and the action text, so both get the same
        // touch handling.
        InterceptTouchListener getTouchSlopListener = new InterceptTouchListener(this);
        closeButton.setOnTouchListener(getTouchSlopListener);
        closeButton.setOnClickListener(new DismissClickListener(this));
        overlay.setOnTouchListener(new HideKeyboardTouchListener(this));
        actionText.setOnTouchListener(getTouchSlopListener);
        // The action text is clickable only on the mobile path; otherwise it is hidden and has no
        // click listener.
        if(loginType > 1){
            actionText.setOnClickListener(new SkipForResultClickListener(this));
        }
    }

    /**
     * Closing has two branches. Active input opens the confirm dialog and leaves the drawer open.
     * Otherwise the drawer closes, a close event is logged (auth_mobile_click with button_name
     * "cancel" on the mobile path, mobile_login_close on the account path), and 300 ms later the
     * keyboard is hidden through the handler.
     */
    final void dismissSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0], Void.TYPE);
            return;
        }
        if (inputActive) {
            showCancelDialog();
        } else {
            closing = true;
            drawer.animateClose();
            if(loginType > 1){
                JSONObject logParam = new JSONObject();
                try {
                    logParam.put("button_name", "cancel");
                } catch (JSONException e) {}
                ShareEventLogger.logEvent(this, "auth_mobile_click", "auth_mobile_click", source, logParam);
            }else{
                reportMobileLoginClose();
            }
            handler.postDelayed(new HideKeyboardRunnable(this), 300);
        }
    }

    /**
     * Logs that the dialog is shown and hides the keyboard before building it. The positive button
     * keeps the user in the flow and the negative button confirms cancelling. The dialog is kept
     * in cancelDialog so onDestroy can dismiss it.
     */
    void showCancelDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE);
            return;
        }
        sendLogEvent("cancel_register_dialog_show", source);
        KeyboardUtils.hideKeyboard(this);
        cancelDialog =
                new ConfirmDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.ss_dialog_cancel_register_tip))
                        .setPositiveButton(getString(R.string.ss_dialog_continue_register), new CancelContinueListener(this)).setNegativeButton(getString(R.string.ss_dialog_cancel_sign),
                                new CancelConfirmListener(this)).create();
        cancelDialog.show();
    }

    /**
     * Only updates the login state: loginFlag comes from the platform, loginType becomes 2, and
     * the Weixin option is recomputed. Views already built are not changed, so it affects later
     * calls such as showWeixinLoginFragment.
     */
    public void setLoginPlatform(String platform){
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 5163, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 5163, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if(loginHelper == null){
            loginHelper = new LoginChannelManager();
        }
        loginFlag = loginHelper.getFlag(platform);
        loginType = 2;
        if(loginFlag > 0){
            showWeixinLogin = loginHelper.isWeixinEnabled() && isWeixinInstalled;
        }else {
            showWeixinLogin = false;
        }
    }

    public void sendLogEvent(String event, String tag){
        if (PatchProxy.isSupport(new Object[]{event, tag}, this, changeQuickRedirect, false, 5160, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, tag}, this, changeQuickRedirect, false, 5160, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        ShareEventLogger.logRegister(this, event, tag);
    }

    /**
     * Logs only when the container currently holds an AccountLoginFragment, so on the mobile path
     * this reports nothing. With a null fragmentManager it does nothing.
     */
    void reportMobileLoginClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5161, new Class[0], Void.TYPE);
            return;
        }
        if(fragmentManager != null){
            Fragment loginFragment = fragmentManager.findFragmentById(R.id.overlay_container);
            if (loginFragment instanceof AccountLoginFragment) {
                sendLogEvent("mobile_login_close", source);
            }
        }
    }

    @Subscriber
    public void onStartInputEvent(ActionResultEvent e) {
        // Unlike the other handlers, this one has no PatchProxy guard and only records whether
        // input is active.
        inputActive = e.success;
    }

    /**
     * A successful login only animates the drawer closed. A failed or cancelled one finishes at
     * once, using finishAfterTransition on API 21 and above, where it exists.
     */
    @Subscriber
    public void onFinishEvent(LoginStateEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 5155, new Class[]{LoginStateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 5155, new Class[]{LoginStateEvent.class}, Void.TYPE);
            return;
        }
        if (e.loggedIn) {
            drawer.animateClose();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    /**
     * Lazily creates loginHelper, since isWeixinEnabled is called below.
     */
    @Subscriber
    public void onFinishEvent(FlagEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 5156, new Class[]{FlagEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 5156, new Class[]{FlagEvent.class}, Void.TYPE);
            return;
        }
        if(loginHelper == null){
            loginHelper = new LoginChannelManager();
        }
        // 仍需展示微信登录时不关闭页面
        if(!showWeixinLogin || !loginHelper.isWeixinEnabled()){
            // Reached when Weixin is not offered or is no longer enabled. Example: showWeixinLogin
            // true and isWeixinEnabled() true skip this whole block and leave the page open.
            // Clearing the flag here turns any later WeixinLoginEvent into a no-op.
            showWeixinLogin = false;
            if(e.enabled){
                drawer.animateClose();
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        }
    }

    @Subscriber
    public void onFinishEvent(WeixinLoginEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 5157, new Class[]{WeixinLoginEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 5157, new Class[]{WeixinLoginEvent.class}, Void.TYPE);
            return;
        }
        if(loginHelper == null){
            loginHelper = new LoginChannelManager();
        }
        // The fragment is swapped only while the Weixin option is still offered; otherwise the
        // event is ignored.
        if(showWeixinLogin){
            showWeixinLoginFragment();
        }
    }

    /**
     * Subscribed but empty, so ModifyProfileEvent causes no action here.
     */
    @Subscriber
    public void onModifyProfileEvent(ModifyProfileEvent e) {
    }


    /**
     * Replaces the current fragment with a new MobileLoginFragment for Weixin login and rewires
     * the close button and action text for that screen. A fresh fragment is created on every call,
     * so repeated events replace the screen each time.
     */
    public void showWeixinLoginFragment(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5162, new Class[0], Void.TYPE);
            return;
        }
        if(fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        // The overwritten source is used both in this fragment's arguments and in every later log
        // call from this activity.
        source = "weixin_login";
        String actionStr = getString(R.string.account_login_call_mobile);
        weixinFragment = new MobileLoginFragment();

        if(loginFlag == 2){
            actionText.setText(actionStr);
            actionText.setVisibility(View.VISIBLE);
        }else {
            if(loginFlag == 1){
                actionText.setVisibility(View.GONE);
            }
        }
        actionText.setTextColor(getApplicationContext().getResources().getColor(R.color.ssxinzi6));

        // These replace the click listeners set in setListeners, so from now on dismissSelf is no
        // longer reached through the close button.
        closeButton.setOnClickListener(new LoginClickListener(this));
        actionText.setOnClickListener(new SkipClickListener(this));

        Bundle args = new Bundle();
        args.putString("extra_title_type", titleType);
        args.putString("extra_source", source);
        args.putInt("extra_login_type", loginType);
        args.putInt("extra_login_flag", loginFlag);
        args.putInt("extra_login_from", loginFrom);
        if(loginHelper != null){
            String weixinActionStr = loginHelper.getTips("weixin");
            args.putString("extra_login_title", weixinActionStr);
        }
        weixinFragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.overlay_container, weixinFragment);
        // commitNow executes the replacement synchronously, unlike the commit() used in initViews,
        // so the fragment is in place when this method returns.
        transaction.commitNow();
    }

    @Override
    public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5149, new Class[0], StatusBarHelper.StatusBarBuilder.class)) {
            return (StatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5149, new Class[0], StatusBarHelper.StatusBarBuilder.class);
        }
        // Makes the status bar transparent so the drawer and overlay show through behind it.
        return new StatusBarHelper.StatusBarBuilder().setStatusBarColor(R.color.transparent);
    }

    /**
     * Back handling is checked in order: first a fragment back-stack entry is popped and
     * BackPressedEvent is posted, then the cancel dialog is shown if input is active, and only
     * then does the drawer close and log.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], Void.TYPE);
            return;
        }
        // Returns true only when an entry was actually popped. Since initViews commits without
        // addToBackStack, the first press usually goes on to the other branches.
        if (fragmentManager.popBackStackImmediate()) {
            MessageBus.post(new BackPressedEvent());
        } else if (inputActive) {
            showCancelDialog();
        } else {
            drawer.animateClose();
            reportMobileLoginClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5150, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5150, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        // Registered before the fragments are created so their events reach the subscribers. It is
        // paired with the unregister in onDestroy.
        MessageBus.register(this);
        action = (AccountAction) getIntent().getSerializableExtra("extra_account_type");
        if (action == null) {
            action = AccountAction.LOGIN;
        }
        titleType = getIntent().getStringExtra("extra_title_type");
        source = getIntent().getStringExtra("extra_source");
        fromDialog = getIntent().getBooleanExtra("extra_from_dialog", false);

        loginFlag = getIntent().getIntExtra("extra_login_flag", 0);
        // The defaults give the account-login path: flag 0, type 1, from 0.
        loginType = getIntent().getIntExtra("extra_login_type", 1);
        loginFrom = getIntent().getIntExtra("extra_login_from", 0);
        platform = getIntent().getStringExtra("platform");
        // SIM readiness is read once here and is used only as the value of the show event that
        // initViews logs.
        mobileLoginEnabled = PhoneUtils.isSimReady(this);
        handler = new Handler();
        loginHelper = new LoginChannelManager();
        isWeixinInstalled = loginHelper.isWeixinInstalled(getApplicationContext());
        // This order matters, because setListeners dereferences drawer, closeButton, overlay and
        // actionText, which initViews assigns.
        initViews();
        setListeners();
    }

    /**
     * Lets the auto-layout helper build the view for each tag first; only when it returns null
     * does the normal inflation path run.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 5151, new Class[]{String.class, Context.class, AttributeSet.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 5151, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        }
        View view = AutoLayoutHelper.createAutoLayoutView(name, context, attrs);
        if (view != null) {
            return view;
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], Void.TYPE);
            return;
        }
        // Unregistering here stops bus events from reaching a destroyed activity. A cancel dialog
        // that is still showing is dismissed because its window belongs to this activity.
        super.onDestroy();
        MessageBus.unregister(this);
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

}
