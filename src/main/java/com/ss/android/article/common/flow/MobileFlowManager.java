/*
 * Tracks the remaining mobile-data allowance of a carrier flow plan. A singleton keeps a
 * MobileFlowBean loaded from and saved to shared preferences. It asks the server for the current
 * figure and, while on a metered network, deducts the app's own traffic counted through
 * TrafficStats. A WeakHandler drives the work with three messages: 1 queries the server and
 * repeats every reminder interval, 2 accounts traffic every retry interval, and 3 takes a fresh
 * baseline and then starts accounting. NetworkStatusMonitor reports changes through
 * onNetworkChanged, and FlowResponseCallback writes results back. Dropping below the size
 * threshold or to zero posts a MobileFlowChangeEvent on the message bus.
 */
package com.ss.android.article.common.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.messagebus.MessageBus;
import com.ss.sys.report.device.DeviceInfo;

import java.util.Date;

public class MobileFlowManager implements WeakHandler.IHandler, NetworkStatusMonitor.Listener {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = MobileFlowManager.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile MobileFlowManager instance;

    /**
     * Shared with FlowResponseCallback, which reads the same intervals for its freshness and
     * deduction math.
     */
    static final FlowConfig CONFIG = new FlowConfig();

    /**
     * Package-visible because FlowResponseCallback sends and removes messages on it.
     */
    WeakHandler handler;
    private IMobileFlowApi api;

    private final String redirectUrl = UrlConfig.buildUrl("/activity/carrier_flow/redirect/");

    private Context context;
    private NetworkStatusMonitor networkMonitor;

    MobileFlowBean flowBean;
    /**
     * Receive and transmit byte counters at the last snapshot; null until the first updateTraffic,
     * which then only records a baseline.
     */
    private Pair<Long, Long> trafficSnapshot;
    /**
     * Bytes counted locally at the last debit. FlowResponseCallback uses it to estimate usage
     * since the server update and clears it when it replaces the bean.
     */
    long pendingFlow = 0;

    private boolean thresholdTipsShown;
    private boolean allTipsShown;
    private volatile boolean active = false;

    /**
     * Type seen before the current change; onNetworkChanged compares it with the new type to
     * detect transitions and refreshes it at the end.
     */
    private NetworkType networkType;

    /**
     * Stays -1 until the package uid resolves; updateTraffic does nothing while it is negative.
     */
    private int uid = -1;
    private String monthSuffix = "";
    /**
     * Day index of the last time accepted by checkNewDay, so tip flags reload once per day.
     */
    private long dayNumber = 0L;
    /**
     * Count of consecutive failed queries, used as the exponent in scheduleRetry.
     */
    int retryCount = 0;
    private SharedPreferences prefs;


    /**
     * Creating the monitor registers its receiver at once. loadFlowData runs before the handler
     * exists and needs only prefs and checkNewDay.
     */
    private MobileFlowManager() {
        context = BaseApplication.getAppContext();
        flowBean = new MobileFlowBean();
        networkMonitor = new NetworkStatusMonitor(context);
        networkMonitor.setListener(this);
        networkType = networkMonitor.getNetworkType();
        loadFlowData();

        handler = new WeakHandler(this);
    }

    public static MobileFlowManager getInstance() {
        // When PatchProxy reports an installed patch for this method, the patch's result is
        // returned instead.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13354, new Class[0], MobileFlowManager.class)) {
            return (MobileFlowManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13354, new Class[0], MobileFlowManager.class);
        }
        if (instance == null) {
            synchronized (MobileFlowManager.class) {
                if (instance == null) {
                    instance = new MobileFlowManager();
                }
            }
        }
        return instance;
    }

    public boolean isOrderFlow() {
        // Reads the current flowBean, which FlowResponseCallback may have swapped for a new
        // object.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13355, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13355, new Class[0], Boolean.TYPE)).booleanValue() : flowBean.isOrderFlow();
    }

    public static boolean isFlowEnabled() {
        return CONFIG.enabled;
    }

    public long getFlow() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13371, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13371, new Class[0], Long.TYPE)).longValue() : flowBean.getFlow();
    }

    @Override
    public void onNetworkChanged(NetworkType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 13368, new Class[]{NetworkType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 13368, new Class[]{NetworkType.class}, Void.TYPE);
            return;
        }
        // Any type other than NONE or WIFI is metered, so the default branch covers every mobile
        // type.
        switch (type) {
            case NONE:
            case WIFI:
                // Leaving mobile data: settle the traffic used so far and stop periodic accounting
                if (NetworkStatusMonitor.isMetered(this.networkType) && isOrderFlow()) {
                    updateTraffic(true);
                    this.handler.removeMessages(2);
                }
                break;
            default:
                // Switching to mobile data: start accounting from a fresh snapshot
                if (!NetworkStatusMonitor.isMetered(this.networkType) && isOrderFlow()) {
                    this.handler.sendEmptyMessage(3);
                }
                break;
        }
        // Coming back from no connection triggers an immediate server query when the feature is
        // enabled.
        if (this.networkType == NetworkType.NONE && this.networkMonitor.isConnected() && isFlowEnabled()) {
            this.handler.sendEmptyMessage(1);
        }
        // NetworkChangeReceiver stores the new type in the monitor before calling here, so this
        // matches the type argument.
        this.networkType = this.networkMonitor.getNetworkType();
    }

    private void updateTraffic(boolean debit) {
        long rxDiff;
        long txDiff;
        if (PatchProxy.isSupport(new Object[]{new Byte(debit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13364, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13364, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA. If the lookup fails, the previous uid is
            // kept.
            this.uid = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).uid;
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }
        if (this.uid >= 0) {
            long oldFlow = this.flowBean.getFlow();
            long curRx = TrafficStats.getUidRxBytes(this.uid);
            long curTx = TrafficStats.getUidTxBytes(this.uid);
            // A debit needs both a baseline and debit true. With a baseline of (1000, 200) and
            // current counters of (5000, 700), pendingFlow is 4500 and is deducted. A negative
            // difference skips the deduction but stays in pendingFlow.
            if (!(this.trafficSnapshot == null || !debit)) {
                rxDiff = curRx - this.trafficSnapshot.first.longValue();
                txDiff = curTx - this.trafficSnapshot.second.longValue();
                this.pendingFlow = rxDiff + txDiff;
                if (this.pendingFlow >= 0) {
                    this.flowBean.decreaseFlow(this.pendingFlow);
                    saveFlowData();
                }
            }
            // The baseline is always replaced, so the next debit counts only from here; with debit
            // false this is all that happens.
            this.trafficSnapshot = Pair.create(curRx, curTx);
            notifyFlowChange(oldFlow);
            if (Logger.debug()) {
                Logger.d(TAG, "local current receive:" + curRx + ", send:" + curTx + ", flow:" + this.flowBean.getFlow());
            }
        }
    }

    boolean checkNewDay(long updateTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(updateTime)}, this, patchRedirect, false, 13358, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(updateTime)}, this, patchRedirect, false, 13358, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (updateTime / 86400000 == this.dayNumber || updateTime <= 0) {
            return false;
        } else {
            Date time = new Date(updateTime);
            // Date.getYear counts years since 1900 and getMonth starts at 0, so the suffix holds
            // that year count and a 1-based month.
            this.monthSuffix = "_" + time.getYear() + "_" + (time.getMonth() + 1);
            this.dayNumber = updateTime / 86400000;
            return true;
        }
    }

    final void notifyFlowChange(long oldFlow) {
        if (PatchProxy.isSupport(new Object[]{new Long(oldFlow)}, this, patchRedirect, false, 13365, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oldFlow)}, this, patchRedirect, false, 13365, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (oldFlow > CONFIG.sizeThresholdBytes && this.flowBean.getFlow() <= CONFIG.sizeThresholdBytes) {
            MessageBus.post(new MobileFlowChangeEvent(1, this.flowBean));
        } else if (oldFlow > 0 && this.flowBean.getFlow() <= 0) {
            MessageBus.post(new MobileFlowChangeEvent(1, this.flowBean));
        }
    }

    private void loadFlowData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13357, new Class[0], Void.TYPE);
            return;
        }
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        }
        // A null result from MobileFlowBean.init keeps the empty bean made in the constructor.
        MobileFlowBean bean = MobileFlowBean.init(this.prefs.getString("key_sp_flow_data", ""));
        if (bean != null) {
            this.flowBean = bean;
        }
        // checkNewDay must run first because it sets the monthSuffix that loadTipsState uses in
        // its keys.
        if (checkNewDay(this.flowBean.getCurrentTime())) {
            loadTipsState();
        }
    }

    final void loadTipsState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13359, new Class[0], Void.TYPE);
        } else if (this.monthSuffix != null) {
            this.thresholdTipsShown = this.prefs.getBoolean("key_sp_flow_show_threshold_tips" + this.monthSuffix, false);
            this.allTipsShown = this.prefs.getBoolean("key_sp_flow_show_all_tips" + this.monthSuffix, false);
        }
    }

    private boolean requestCarrierFlow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13362, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13362, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false when offline, so handleMsg does not schedule the next periodic query.
        if (this.networkMonitor.getNetworkType() == NetworkType.NONE) {
            return false;
        }
        if (this.api == null) {
            // The Retrofit service is built lazily on the first request and reused after that.
            this.api = RetrofitUtils.createService("http://api.carrier.example", IMobileFlowApi.class);
        }
        String mcc = "";
        String imsi = DeviceInfo.getImsi(this.context);
        // Sends the first five characters of the IMSI, or an empty value when the IMSI is missing
        // or shorter than five.
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
            mcc = imsi.substring(0, 5);
        }
        this.api.getCarrierFlow(mcc).enqueue(new FlowResponseCallback(this));
        // true only means the call was enqueued; the outcome arrives in FlowResponseCallback.
        return true;
    }

    final void scheduleRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13363, new Class[0], Void.TYPE);
            return;
        }
        // Exponential backoff starting at 6 seconds
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, (long) (Math.pow(2.0, this.retryCount) * 6000.0d));
        // There is no upper limit: delays run 6 s, 12 s, 24 s and so on, until a usable response
        // resets retryCount.
        this.retryCount++;
    }

    final void saveFlowData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13369, new Class[0], Void.TYPE);
            return;
        }
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        }
        // The whole bean is stored as JSON under the key loadFlowData reads; apply writes it
        // asynchronously.
        this.prefs.edit().putString("key_sp_flow_data", this.flowBean.toJson()).apply();
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13372, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13372, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // 2: periodic traffic accounting on mobile data
        if (msg.what == 2) {
            // Removing before rescheduling keeps at most one pending accounting message. If the
            // plan is no longer ordered or the network is not metered, the chain stops until
            // message 2 or 3 is sent again.
            this.handler.removeMessages(2);
            if (this.flowBean.isOrderFlow() && this.networkMonitor.isCurrentMetered()) {
                updateTraffic(true);
                this.handler.sendEmptyMessageDelayed(2, CONFIG.retryIntervalSeconds * 1000);
            }
        }
        // 1: query the carrier flow from the server
        if (msg.what == 1) {
            this.handler.removeMessages(1);
            if (requestCarrierFlow()) {
                // After a successful enqueue the next query waits one reminder interval, unless
                // the callback replaces it with a backoff retry.
                this.handler.sendEmptyMessageDelayed(1, CONFIG.reminderIntervalSeconds * 1000);
            }
        }
        // 3: take a fresh snapshot without debiting, then continue periodic accounting
        if (msg.what == 3) {
            this.handler.removeMessages(2);
            // Message 3 does not check for an ordered plan; onNetworkChanged checks that before
            // sending it.
            if (this.networkMonitor.isCurrentMetered()) {
                updateTraffic(false);
                this.handler.sendEmptyMessageDelayed(2, CONFIG.retryIntervalSeconds * 1000);
            }
        }
    }
}
