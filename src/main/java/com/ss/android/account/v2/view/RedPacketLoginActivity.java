/*
 * Login screen with WeChat and mobile entry points, shown as a red-packet variant or a plain
 * variant depending on the key_hide_redpacket extra. onCreate reads the extras, picks a layout
 * from LoginChannelManager's flag for "weixin", wires the views, and registers the WeChat API and
 * an account listener. Taps lead to AuthorizeActivity, AccountLoginActivity or the login
 * navigator. Completion arrives through onAccountRefresh or through onActivityResult for request
 * codes 100 and 200, and each success path sets RESULT_OK, adding the polaris label when one is
 * present, then finishes. A toggle animates an extra panel open and closed.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountResources;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.StatusBarHelper.StatusBarBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RedPacketLoginActivity extends SwipeBackActivity implements View.OnClickListener, AccountRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flag for the current platform from accountService. It is set in onCreate and re-read on
     * every WeChat tap. A value of 1 picks the phone layout, hides the panel, and routes WeChat
     * taps to phone login. A value of 2 goes to AuthorizeActivity. Any other positive value does
     * nothing on a WeChat tap, and zero or below opens AuthorizeActivity without waiting for a
     * result.
     */
    private int loginType;
    private View bottomBar;
    private SpipeData accountManager;
    private IWXAPI wxApi;
    private View weixinButton;
    private TextView titleText;
    private View mobileButton;
    private View phoneInput;
    /**
     * Package-visible so ShowAnimationListener and HideAnimationListener can change its alpha and
     * visibility.
     */
    View passwordLayout;
    private View toggleButton;
    private View clearButton;
    private View panel;
    /**
     * True while the panel is shown. onClick flips it right after it starts showPanel or
     * hidePanel.
     */
    private boolean expanded = false;
    /**
     * Defaults to true, the plain variant, when the extra is missing. When false, onCreate and
     * trackLoginClick log events, the red-packet status bar colour is used, and back returns
     * RESULT_CANCELED explicitly.
     */
    private boolean hideRedPacket = true;
    private View loginTip;
    private ImageView closeButton;

    /**
     * True while an AuthorizeActivity launched with request 100 is outstanding. During that time
     * onAccountRefresh only records success in refreshed instead of finishing.
     */
    private boolean authorizing;
    /**
     * Set by onAccountRefresh while authorizing. onActivityResult for request 100 reads it and
     * clears it.
     */
    private boolean refreshed;
    private String platform;
    private LoginChannelManager accountService;
    private AsyncImageView headerImage;
    private TextView tipText;
    /**
     * Defaults to Integer 0, so success results carry key_polaris_label = 0 unless the launching
     * intent supplies another value. Only Integer or String values are copied back; any other type
     * gives RESULT_OK with an empty Intent, and null gives RESULT_OK with no data.
     */
    private Object polarisLabel = 0;  // 标记最终需要返回的数据

    @Override
    public StatusBarBuilder getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5239, new Class[0], StatusBarBuilder.class)) {
            return (StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5239, new Class[0], StatusBarBuilder.class);
        } else {
            // The plain variant uses the default status bar colour and the red-packet variant uses
            // the red-packet colour; both are immersive.
            return hideRedPacket ? new StatusBarBuilder().setStatusBarColorRes(AccountResources.ColorResources.status_bar_default).setImmersiveContent(true) :
                    new StatusBarBuilder().setStatusBarColorRes(AccountResources.ColorResources.status_bar_red_packet).setImmersiveContent(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5240, new Class[]{Bundle.class}, Void.TYPE)) {
            // The extras are read before super.onCreate, so hideRedPacket and polarisLabel already
            // hold their final values for anything the base class calls during creation.
            if (getIntent() != null && getIntent().getExtras() != null) {
                hideRedPacket = getIntent().getExtras().getBoolean("key_hide_redpacket", true);
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_polaris_label")) {
                    polarisLabel = getIntent().getExtras().get("key_polaris_label");
                }
            }
            super.onCreate(savedInstanceState);
            accountService = new LoginChannelManager();

            // The platform is fixed to "weixin" here. The flag read for it decides which layout is
            // inflated.
            platform = "weixin";
            loginType = accountService.getFlag(platform);

            setContentView(loginType == 1 ? AccountResources.LayoutResources.red_packet_login_phone : AccountResources.LayoutResources.red_packet_login);
            initViews();
            initWeixin();
            // Only the red-packet variant logs a show event.
            if (!hideRedPacket) {
                EventLogger.onEvent("red_packet_login_show", "red_packet_position", "feed");
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5240, new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5241, new Class[0], Void.TYPE)) {
            weixinButton = findViewById(AccountResources.IdResources.weixin_button);
            mobileButton = findViewById(AccountResources.IdResources.mobile_button);
            phoneInput = findViewById(AccountResources.IdResources.phone_input);
            toggleButton = findViewById(AccountResources.IdResources.toggle_button);
            passwordLayout = findViewById(AccountResources.IdResources.password_layout);
            clearButton = findViewById(AccountResources.IdResources.clear_button);
            panel = findViewById(AccountResources.IdResources.panel);
            titleText = (TextView)this.findViewById(AccountResources.IdResources.title_text);
            loginTip = findViewById(AccountResources.IdResources.login_tip);
            bottomBar = this.findViewById(AccountResources.IdResources.bottom_bar);
            closeButton = (ImageView)this.findViewById(AccountResources.IdResources.close_button);
            // Plain variant: close icon and login title, scroll layout hidden, and tip text and
            // header image shown.
            if (hideRedPacket) {
                closeButton.setImageResource(AccountResources.DrawableResources.close_icon);
                titleText.setText(AccountResources.StringRes2.login_title);
                View scroll = this.findViewById(AccountResources.IdResources.scroll_layout);
                ViewUtils.setViewVisibility(scroll, View.GONE);
                View light = this.findViewById(AccountResources.IdResources.tip_text);
                ViewUtils.setViewVisibility(light, View.VISIBLE);

                headerImage = (AsyncImageView)this.findViewById(AccountResources.IdResources.header_image);
                headerImage.setUrl("http://cdn.example/obj/rocketpackagebackup/bugfix_online/1513258955bg_mine_unlogin_header.png");
                ViewUtils.setViewVisibility(headerImage, View.VISIBLE);
            }
            // Login tip and bottom bar stay laid out but invisible in the plain variant, so the
            // rest of the layout does not shift.
            ViewUtils.setViewVisibility(loginTip, hideRedPacket ? View.INVISIBLE : View.VISIBLE);
            ViewUtils.setViewVisibility(bottomBar, hideRedPacket ? View.INVISIBLE : View.VISIBLE);
            weixinButton.setOnClickListener(this);
            mobileButton.setOnClickListener(this);
            toggleButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // On Lollipop and later, phoneInput is given the status bar height that ViewUtils
            // reports; on earlier versions its height is 0.
            phoneInput.getLayoutParams().height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ViewUtils.getStatusBarHeight(this) : 0;
            // tip_text is the same id the plain variant made visible above. The layout's default
            // text stays unless accountService returns a non-empty tip.
            tipText = (TextView)this.findViewById(AccountResources.IdResources.tip_text);
            String tip = accountService.getRedPacketTips(platform);
            if(!TextUtils.isEmpty(tip)){
                tipText.setText(tip);
            }

            // With flag 1 the panel, its password layout and the clear button are hidden, but the
            // toggle button is still wired to animate them.
            if (loginType == 1) {
                // 这里来登录不显示
                passwordLayout.setVisibility(View.GONE);
                panel.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5241, new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the AccountLoginActivity login intent with the current flag and platform. scene true
     * gives extra_login_type 1; onClick uses this for flag 1. scene false gives 4;
     * onActivityResult uses this after authorization when mobile is not enabled.
     */
    private Intent buildLoginIntent(boolean scene) {
        if (!PatchProxy.isSupport(new Object[]{scene ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 5251, new Class[]{Boolean.TYPE}, Intent.class)) {
            Intent phone = new Intent(RedPacketLoginActivity.this, AccountLoginActivity.class);
            phone.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
            phone.putExtra("extra_login_type", scene ? 1 : 4);
            phone.putExtra("extra_login_flag", RedPacketLoginActivity.this.loginType);
            phone.putExtra("platform", platform);
            phone.putExtra("extra_source", "task_tab");
            return phone;
        } else {
            return (Intent) PatchProxy.accessDispatch(new Object[]{scene ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 5251, new Class[]{Boolean.TYPE}, Intent.class);
        }
    }

    /**
     * Click tracking runs only in the red-packet variant, tagged with the platform that was
     * tapped.
     */
    private void trackLoginClick(String loginPlatform) {
        if (PatchProxy.isSupport(new Object[]{loginPlatform}, this, changeQuickRedirect, false, 5244, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginPlatform}, this, changeQuickRedirect, false, 5244, new Class[]{String.class}, Void.TYPE);
        } else if (!hideRedPacket) {
            EventLogger.onEvent("red_packet_click_login", "red_packet_position", "feed", "login_platform", loginPlatform);
        }
    }

    /**
     * Creates and registers the WeChat API only when an app id is set. Any Throwable during that
     * step leaves wxApi null, which onClick treats the same as WeChat not being installed. The
     * account listener is registered whatever happens to the app id, and onDestroy removes it.
     */
    private void initWeixin() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE)) {
            String appId = AccountDelegate.getInstance().getAppId();
            if (!StringUtils.isEmpty(appId)) {
                try {
                    wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                    wxApi.registerApp(appId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    wxApi = null;
                }
            }
            accountManager = SpipeData.getInstance();
            accountManager.addAccountListener((AccountRefreshListener) this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE);
        }
    }

    private void showPanel() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5248, new Class[0], Void.TYPE)) {
            // Worked timing: each animator gets the set's 300 ms. The clear button and panel slide
            // up 200 px while the toggle rotates to 180°, and only after they finish does the
            // password layout fade from 0 to 1, about 600 ms in total.
            ObjectAnimator clear = ObjectAnimator.ofFloat(clearButton, "translationY", 0f, -200f);
            ObjectAnimator indicator = ObjectAnimator.ofFloat(panel, "translationY", 0f, -200f);
            ObjectAnimator toggle = ObjectAnimator.ofFloat(toggleButton, "rotation", 0f, 180f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(passwordLayout, "alpha", 0f, 1f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300L);
            set.addListener(new ShowAnimationListener(this));
            set.play(clear).with(toggle).with(indicator).before(alpha);
            set.start();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5248, new Class[0], Void.TYPE);
        }
    }

    private void hidePanel() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5249, new Class[0], Void.TYPE)) {
            ObjectAnimator clear = ObjectAnimator.ofFloat(clearButton, "translationY", -200f, 0f);
            ObjectAnimator indicator = ObjectAnimator.ofFloat(panel, "translationY", -200f, 0f);
            ObjectAnimator toggle = ObjectAnimator.ofFloat(toggleButton, "rotation", 180f, 0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(passwordLayout, "alpha", 1f, 0f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300L);
            set.addListener(new HideAnimationListener(this));
            // The reverse of showPanel: the password layout fades out first, then the buttons
            // slide back and the toggle rotates to 0. HideAnimationListener marks the layout GONE
            // when all of it ends.
            set.play(clear).with(toggle).with(indicator).after(alpha);
            set.start();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5249, new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onClick(View source) {
        if (!PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 5243, new Class[]{View.class}, Void.TYPE)) {
            // Only the four views wired in initViews are handled; a null or unknown source does
            // nothing.
            if (source != null) {
                if (source == weixinButton) {
                    trackLoginClick("weixin");

                    // A null wxApi covers both an empty app id and a failure while creating the
                    // API.
                    if (wxApi == null || !wxApi.isWXAppInstalled()) {
                        ViewUtils.displayToastWithIcon(this, AccountResources.DrawableResources.error_icon, AccountResources.StringRes2.weixin_not_installed);
                        return;
                    }
                    platform = "weixin";
                    // The flag is re-read on each tap, so a change since onCreate takes effect.
                    loginType = accountService.getFlag(platform);
                    if (loginType > 0) {
                        if (loginType == 2) {
                            //微信登录
                            if (!accountService.isMobileEnabled() && accountService.refreshLoginDuration(getApplicationContext())) {
                                Intent intent = new Intent(this, AuthorizeActivity.class);
                                intent.putExtra("platform", platform);
                                startActivityForResult(intent, 100);
                                authorizing = true;
                            } else {
                                Intent intent = new Intent(this, AuthorizeActivity.class);
                                intent.putExtra("platform", platform);
                                startActivity(intent);
                            }
                        } else if (loginType == 1) {
                            // 手机登录
                            Intent phone = buildLoginIntent(true);
                            // Request 200 is handled in onActivityResult, which finishes only if
                            // the account is logged in by then.
                            startActivityForResult(phone, 200);
                        }
                    } else {
                        // A flag of zero or below still opens authorization, without waiting for a
                        // result.
                        Intent intent = new Intent(this, AuthorizeActivity.class);
                        intent.putExtra("platform", platform);
                        startActivity(intent);
                    }
                } else if (source == mobileButton) {
                    trackLoginClick("mobile");
                    AccountLoginNavigator.getInstance().startLogin((Context) this);
                } else if (source == toggleButton) {
                    if (expanded) {
                        hidePanel();
                    } else {
                        showPanel();
                    }
                    // Flipped after the animation starts, so a second tap runs the opposite
                    // animation even if the first has not finished.
                    expanded = !expanded;
                } else if (source == closeButton) {
                    this.onBackPressed();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 5243, new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int type) {
        if (!PatchProxy.isSupport(new Object[]{success ? (byte)1 : (byte)0, type}, this, changeQuickRedirect, false, 5246, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            // Acts only when the refresh succeeded and the account reports logged in; the type
            // argument is ignored.
            if (success && accountManager.isLogin()) {
                // While request 100 is outstanding, finishing here would skip onActivityResult's
                // follow-up step. Success is recorded instead, and handled there.
                if (authorizing) {
                    refreshed = success;
                    return;
                }

                // 关闭自身
                if (polarisLabel == null) {
                    setResult(RESULT_OK);
                } else {
                    Intent data = new Intent();
                    if (polarisLabel instanceof Integer) {
                        data.putExtra("key_polaris_label", ((Integer) polarisLabel).intValue());
                    } else if (polarisLabel instanceof String) {
                        data.putExtra("key_polaris_label", (String) polarisLabel);
                    }
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{success ? (byte)1 : (byte)0, type}, this, changeQuickRedirect, false, 5246, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5250, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(requestCode, resultCode, data);

            // Request 100 clears authorizing whatever the result. It goes on only if the user did
            // not cancel and a successful refresh arrived meanwhile.
            if (requestCode == 100) {
                authorizing = false;
                if (resultCode != RESULT_CANCELED && refreshed) {
                    refreshed = false;
                    // Mobile enabled means login is complete, so the screen returns success.
                    // Otherwise it chains into phone login under request 200, with
                    // extra_login_type 4.
                    if (accountService.isMobileEnabled()) {
                        if (polarisLabel == null) {
                            setResult(RESULT_OK);
                        } else {
                            Intent intent = new Intent();
                            if (polarisLabel instanceof Integer) {
                                intent.putExtra("key_polaris_label", ((Integer) polarisLabel).intValue());
                            } else if (polarisLabel instanceof String) {
                                intent.putExtra("key_polaris_label", (String) polarisLabel);
                            }
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        // 跳转到手机登录
                        Intent phone = buildLoginIntent(false);
                        startActivityForResult(phone, 200);
                    }
                }
            }

            // Independent of the request-100 branch. A returning phone login finishes this screen
            // only if the account is now logged in; a cancel leaves it open.
            if (requestCode == 200 && accountManager.isLogin()) {
                if (polarisLabel == null) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent();
                    if (polarisLabel instanceof Integer) {
                        intent.putExtra("key_polaris_label", ((Integer) polarisLabel).intValue());
                    } else if (polarisLabel instanceof String) {
                        intent.putExtra("key_polaris_label", (String) polarisLabel);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5250, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5247, new Class[0], Void.TYPE)) {
            // The red-packet variant reports RESULT_CANCELED explicitly; the plain variant uses
            // the default back behaviour.
            if (!hideRedPacket) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5247, new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE)) {
            // accountManager is assigned only in initWeixin, so it is checked before the listener
            // is removed.
            if (accountManager != null) {
                accountManager.removeAccountListener((AccountRefreshListener) this);
            }
            super.onDestroy();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE);
        }
    }
}
