/*
 * Singleton config listener that reads a notification expiry period and a list of login channel
 * entries from server JSON, keeps the period in preferences, and stores the weixin entry's bind
 * flag. Three readiness flags gate a launch of the login screen: applyJson sets configReady,
 * onSave sets serverReady, and onLaunchReady sets localReady. Each of those three calls runs
 * tryLaunchLogin instead of setting its own flag when the other two are already set, so whichever
 * signal arrives last triggers the launch. resetFlags clears all three only after tryLaunchLogin
 * passes its weixin and login-duration checks.
 */
package com.ss.android.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.ListenerRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.model.ChannelItem;
import com.ss.android.account.v2.view.AccountLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountConfigManager implements ConfigSyncListener {
    public static ChangeQuickRedirect patchRedirect;
    private static AccountConfigManager instance;
    /**
     * Defaults to 5, the same fallback readFrom uses when the key is missing.
     */
    private int expiredPeriod = 5;
    private JSONArray loginEntryConfig;
    private Context appContext;
    private boolean serverReady;
    private boolean localReady;
    private boolean configReady;
    /**
     * Each applyJson call clears this list and rebuilds it from the current config.
     */
    private List<ChannelItem> channelItems = new ArrayList();

    /**
     * Registration happens once per instance, and getInstance creates only one, so the listener is
     * registered a single time.
     */
    private AccountConfigManager() {
        ListenerRegistry.register(ConfigSyncListener.class, this);
    }

    /**
     * synchronized keeps two threads from both seeing null and building two instances that would
     * each register as listeners.
     */
    public static synchronized AccountConfigManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 4582, new Class[0], AccountConfigManager.class)) {
            return (AccountConfigManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 4582, new Class[0], AccountConfigManager.class);
        } else {
            if (instance == null) {
                instance = new AccountConfigManager();
            }

            return instance;
        }
    }

    /**
     * When the flag differs from the stored one (default 0), the valid-login duration is reset to
     * 0 in the same edit, so a changed flag also invalidates the saved duration. An unchanged flag
     * or a null context writes nothing.
     */
    private void saveBindFlag(Context context, int bindFlag) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(bindFlag)}, this, patchRedirect, false, 4589, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(bindFlag)}, this, patchRedirect, false, 4589, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("account_settings", Context.MODE_PRIVATE);
            if (bindFlag != sp.getInt("account_login_bind_flag", 0)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("account_login_valid_duration", 0L);
                editor.putInt("account_login_bind_flag", bindFlag);
                editor.apply();
            }

        }
    }

    /**
     * Until this is called, saveBindFlag skips its write and tryLaunchLogin returns without
     * acting.
     */
    public void setContext(Context ctx) {
        this.appContext = ctx;
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 4584, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 4584, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            editor.putInt("notify_platform_expired_period", this.expiredPeriod);
        }
    }

    @Override
    public void readFrom(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, patchRedirect, false, 4585, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, patchRedirect, false, 4585, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            this.expiredPeriod = sp.getInt("notify_platform_expired_period", 5);
        }
    }

    @Override
    public void readFromJson(JSONObject json) {
    }

    @Override
    public boolean applyJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 4583, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 4583, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            boolean updated = false;
            // -1 marks a missing key, so 0 and above are accepted. Example: current 5 with JSON 10
            // sets updated to true, while JSON 5 or a missing key leaves it false.
            int expiredPeriod = json.optInt("notify_platform_expired_period", -1);
            if (expiredPeriod > -1 && expiredPeriod != this.expiredPeriod) {
                updated = true;
                this.expiredPeriod = expiredPeriod;
            }

            // optJSONArray yields null when the key is missing or not an array, leaving
            // channelItems empty after the clear below.
            this.loginEntryConfig = json.optJSONArray("tt_login_entry_item_config");
            this.channelItems.clear();
            if (this.loginEntryConfig != null) {
                int i = 0;

                for (int size = this.loginEntryConfig.length(); i < size; ++i) {
                    JSONObject jsonObject = this.loginEntryConfig.optJSONObject(i);
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.mPlatform = jsonObject.optString("channel");
                    channelItem.mIsActive = jsonObject.optInt("is_active");
                    channelItem.mTips = jsonObject.optString("disable_tips");
                    channelItem.mUrl = jsonObject.optString("disable_url");
                    channelItem.mFlag = jsonObject.optInt("bind_mobile_flag");
                    channelItem.mDuration = jsonObject.optInt("duration");
                    channelItem.mRedPacketTips = jsonObject.optString("redpacket_tips");
                    this.channelItems.add(channelItem);
                    // This match is case-sensitive. Each "weixin" entry writes its flag, so when
                    // several exist, the last one in the array is what stays stored.
                    if (channelItem.mPlatform.equals("weixin")) {
                        this.saveBindFlag(this.appContext, channelItem.mFlag);
                    }
                }
            }

            // If local and server signals have already arrived, the launch happens now. Otherwise
            // configReady waits for the remaining signal.
            if (this.localReady && this.serverReady) {
                this.tryLaunchLogin();
            } else {
                this.configReady = true;
            }

            // The result reflects only a change of the expiry period. A changed channel list alone
            // returns false.
            return updated;
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onSave() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4586, new Class[0], Void.TYPE);
        } else {
            // Same three-way gate as applyJson, here standing for the server signal.
            if (this.localReady && this.configReady) {
                this.tryLaunchLogin();
            } else {
                this.serverReady = true;
            }

        }
    }

    @Override
    public void reset() {
    }

    public int getExpiredPeriod() {
        return this.expiredPeriod;
    }

    public JSONArray getLoginEntryConfig() {
        return this.loginEntryConfig;
    }

    public void onLaunchReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4587, new Class[0], Void.TYPE);
        } else {
            // Same three-way gate, here standing for the local launch signal.
            if (this.serverReady && this.configReady) {
                this.tryLaunchLogin();
            } else {
                this.localReady = true;
            }

        }
    }

    /**
     * Opens the login screen for users logged in through weixin but not through mobile,
     * when the last weixin entry carries bind flag 1.
     */
    public void tryLaunchLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4588, new Class[0], Void.TYPE);
        } else {
            // Without a context or any channel entries, the method returns and the ready flags
            // stay as they are.
            if (this.appContext != null && this.channelItems != null && !this.channelItems.isEmpty()) {
                ChannelItem weiXinItem = null;
                int bindMobileFlag = 0;

                // This match ignores case. The loop keeps the last weixin entry, so its flag
                // decides the check below.
                for (ChannelItem channelItem : this.channelItems) {
                    if (channelItem.mPlatform.equalsIgnoreCase("weixin")) {
                        bindMobileFlag = channelItem.getFlag();
                        weiXinItem = channelItem;
                    }
                }

                // Only flag 1 goes on. Any other value, or no weixin entry, returns without
                // clearing the ready flags.
                if (weiXinItem != null && bindMobileFlag == 1) {
                    LoginChannelManager loginChannelManager = new LoginChannelManager();
                    // A false result from refreshLoginDuration aborts before resetFlags, so the
                    // flags stay set.
                    if (!loginChannelManager.refreshLoginDuration(this.appContext)) {
                        return;
                    }

                    boolean isLoginByWeiXin = SpipeData.getInstance().isPlatformLoggedIn("weixin");
                    boolean isLoginByPhone = SpipeData.getInstance().isPlatformLoggedIn("mobile");
                    // The login screen opens only for users signed in through weixin and not
                    // through mobile. Other users still reach resetFlags below.
                    if (isLoginByWeiXin && !isLoginByPhone) {
                        Intent intent = new Intent(this.appContext, AccountLoginActivity.class);
                        intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
                        intent.putExtra("extra_login_type", 4);
                        intent.putExtra("extra_login_flag", bindMobileFlag);
                        intent.putExtra("platform", "weixin");
                        intent.putExtra("extra_source", "launch_app");
                        this.appContext.startActivity(intent);
                    }

                    // Clearing the flags means a later launch needs all three signals again.
                    this.resetFlags();
                    return;
                }

                return;
            }

        }
    }

    public void resetFlags() {
        this.serverReady = this.localReady = this.configReady = false;
    }

    /**
     * Returns the live list that each applyJson call clears and refills, not a snapshot.
     */
    public List<ChannelItem> getChannelItems() {
        return this.channelItems;
    }
}
