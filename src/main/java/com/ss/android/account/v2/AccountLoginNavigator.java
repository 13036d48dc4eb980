/*
 * A lazily created single instance builds and launches login screens. createIntent chooses either
 * AuthorizeActivity for a named third-party platform or AccountLoginActivity. The startLogin
 * overloads all funnel into startLoginForResult(Context, Bundle, int) with request code -1, which
 * launches without waiting for a result, and the red packet methods open RedPacketLoginActivity
 * instead. The instance holds a LoginChannelManager, whose "weixin" flag is sent as
 * extra_login_flag to AccountLoginActivity, and a login strategy that becomes DefaultAccountInfo
 * when read before any is set.
 */
package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.model.AccountInfo;
import com.ss.android.account.v2.model.DefaultAccountInfo;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.account.v2.view.RedPacketLoginActivity;

public class AccountLoginNavigator implements LoginNavigator {
    /**
     * Static hook passed to every PatchProxy check in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AccountLoginNavigator instance = null;

    /**
     * The first call creates the instance under the class lock; the second null check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static AccountLoginNavigator getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5083, new Class[0], AccountLoginNavigator.class)) {
            return (AccountLoginNavigator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5083, new Class[0], AccountLoginNavigator.class);
        }
        if (instance == null) {
            synchronized (AccountLoginNavigator.class) {
                if (instance == null) {
                    instance = new AccountLoginNavigator();
                }
            }
        }
        return instance;
    }


    /**
     * Stays null until setLoginStrategy is called or getLoginStrategy fills in the default.
     */
    private AccountInfo loginStrategy;

    /**
     * Created once in the constructor; its "weixin" flag is read again on each launch, so the
     * current value is always sent.
     */
    private LoginChannelManager loginFlagStore;

    private AccountLoginNavigator() {
        loginFlagStore = new LoginChannelManager();
    }

    @Override
    public Intent createIntent(Context context, String name) {
        if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, 5086, new Class[]{Context.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, 5086, new Class[]{Context.class, String.class}, Intent.class);
        }
        // A switch on a null String throws NullPointerException, so null becomes "", which falls
        // to the default branch.
        name = name == null ? "" : name;
        Intent result = null;
        int weixinFlag = loginFlagStore.getFlag("weixin");
        // Example: "qzone_sns" yields AuthorizeActivity with extra platform="qzone_sns"; null or
        // any unlisted name yields AccountLoginActivity with the LOGIN action and the weixin flag.
        // The Intent is only built here; the caller must start it.
        switch (name) {
            case "weixin":
            case "sina_weibo":
            case "qq_weibo":
            case "qzone_sns":
            case "renren_sns":
                result = new Intent(context, AuthorizeActivity.class);
                result.putExtra("platform", name);
                break;
            default:
                result = new Intent(context, AccountLoginActivity.class);
                result.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
                result.putExtra("extra_login_flag", weixinFlag);// 使用weixin的flag
                break;
        }
        return result;
    }


    @Override
    public void startLogin(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 5090, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 5090, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Chain: startLogin(activity) goes to startLogin(activity, null), then
            // startLoginForResult(activity, null, -1), and then the Context version.
            startLogin(activity, (Bundle) null);
        }
    }

    @Override
    public void startLogin(Activity activity, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 5091, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 5091, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
        } else {
            startLoginForResult(activity, bundle, -1);
        }
    }

    public void startLoginForResult(Activity activity, Bundle bundle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle, requestCode}, this, changeQuickRedirect, false, 5092, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle, requestCode}, this, changeQuickRedirect, false, 5092, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The cast selects the Context overload; without it, overload resolution would pick
            // this same Activity method and recurse until the stack overflows.
            startLoginForResult((Context) activity, bundle, requestCode);
        }
    }

    @Override
    public void startLogin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5087, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5087, new Class[]{Context.class}, Void.TYPE);
        } else {
            startLogin(context, (Bundle) null);
        }
    }

    @Override
    public void startLogin(Context context, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, bundle}, this, changeQuickRedirect, false, 5088, new Class[]{Context.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bundle}, this, changeQuickRedirect, false, 5088, new Class[]{Context.class, Bundle.class}, Void.TYPE);
        } else {
            startLoginForResult(context, bundle, -1);
        }
    }

    /**
     * Launches AccountLoginActivity with the LOGIN action and the current weixin flag.
     */
    public void startLoginForResult(Context context, Bundle bundle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, bundle, requestCode}, this, changeQuickRedirect, false, 5089, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bundle, requestCode}, this, changeQuickRedirect, false, 5089, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, AccountLoginActivity.class);
        if (bundle != null) {
            // The bundle goes in first, so the two extras below overwrite any keys of the same
            // name that it carries.
            intent.putExtras(bundle);
        }
        intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
        intent.putExtra("extra_login_flag", loginFlagStore.getFlag("weixin"));
        // Example: code 100 from an Activity uses startActivityForResult; -1, or a non-Activity
        // context such as the application, starts a new task instead, because Android requires
        // that flag when no Activity starts the screen.
        if (requestCode >= 0 && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens RedPacketLoginActivity rather than AccountLoginActivity and sets no account type or
     * login flag; it returns silently if the fragment is null or not attached to an Activity.
     */
    public void startLoginForResult(Fragment fragment, Bundle bundle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 5095, new Class[]{Fragment.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 5095, new Class[]{Fragment.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), RedPacketLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Launching through the fragment delivers the result to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setLoginStrategy(AccountInfo strategy) {
        // Has no patch check; passing null makes the next getLoginStrategy create a new
        // DefaultAccountInfo.
        this.loginStrategy = strategy;
    }

    @Override
    public AccountInfo getLoginStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], AccountInfo.class)) {
            return (AccountInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], AccountInfo.class);
        }
        // The default is created on first read and kept, so later calls return the same object.
        if (loginStrategy == null) {
            loginStrategy = new DefaultAccountInfo();
        }
        return loginStrategy;
    }

    @Override
    public void startRedPacketLogin(Context context, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, bundle}, this, changeQuickRedirect, false, 5093, new Class[]{Context.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bundle}, this, changeQuickRedirect, false, 5093, new Class[]{Context.class, Bundle.class}, Void.TYPE);
        } else {
            startRedPacketLoginForResult(context, bundle, -1);
        }
    }

    /**
     * Unlike startLoginForResult(Context, Bundle, int), this adds only the caller's bundle, with
     * no account type or login flag.
     */
    public void startRedPacketLoginForResult(Context context, Bundle bundle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 5094, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 5094, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, RedPacketLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Same choice as in startLoginForResult: a result is requested only for a non-negative
        // code from an Activity; otherwise a new task is started.
        if (requestCode >= 0 && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
