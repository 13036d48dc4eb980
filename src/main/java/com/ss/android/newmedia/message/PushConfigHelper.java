/*
 * Coordinates push registration by checking and persisting device identifiers (client UDID, device
 * id, install id) and the push channel list through PushSetting, then handing them to
 * SsPushManager. handleAppLogUpdate2 is the entry point. It validates and saves the identifiers,
 * then either starts an UpdateSenderThread or calls tryRegistAllPush directly, which gathers
 * identifiers from PushCommonSetting. The single process-wide instance shares the
 * isRequestingUpdateSender flag between these calls, and both registration methods synchronize on
 * it.
 */
package com.ss.android.newmedia.message;

import android.content.Context;

import com.bytedance.common.plugin.interfaces.pushmanager.PushChannelHelper;
import com.bytedance.common.plugin.interfaces.pushmanager.PushCommonConstants;
import com.bytedance.common.plugin.interfaces.pushmanager.client.SsPushManager;
import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushCommonSetting;
import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PushConfigHelper
 * @Description: PushConfigHelper
 */
public class PushConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PushConfigHelper instance;
    Context context;
    /**
     * Set when an UpdateSenderThread is started; while true, handleAppLogUpdate2 neither starts a
     * thread through the interval test nor registers directly.
     */
    volatile boolean isRequestingUpdateSender = false;


    private PushConfigHelper(Context context) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // context; later getInstance calls ignore their argument.
        this.context = context.getApplicationContext();
    }

    public static PushConfigHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19356, new Class[]{Context.class}, PushConfigHelper.class)) {
            return (PushConfigHelper) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19356, new Class[]{Context.class}, PushConfigHelper.class);
        } else {
            if (instance == null) {
                synchronized (PushConfigHelper.class) {
                    if (instance == null) {
                        instance = new PushConfigHelper(context);
                    }
                }
            }

            return instance;
        }
    }

    final synchronized void tryRegistAllPush(Context context, String tryRegistAllpush) {
        if (PatchProxy.isSupport(new Object[]{context, tryRegistAllpush}, this, changeQuickRedirect, false, 19358, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tryRegistAllpush}, this, changeQuickRedirect, false, 19358, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            Map<String, String> ssidsMap = new HashMap();
            PushCommonSetting.getInstance().getSSIDs(ssidsMap);
            String clientudid = ssidsMap.get(PushCommonConstants.KEY_CLIENTUDID);
            String deviceId = ssidsMap.get(PushCommonConstants.KEY_DEVICE_ID);
            String installId = ssidsMap.get(PushCommonConstants.KEY_INSTALL_ID);
            if (Logger.debug()) {
                Logger.d("PushConfigHelper", "tryRegistAllpush tryRegistAllpush = " + tryRegistAllpush + " ssidsMap = " + ssidsMap);
            }

            // The requested channel list wins if it names a supported channel; otherwise the
            // stored list is tried, and with neither usable the method returns without
            // registering.
            if (PushChannelHelper.getInstance().hasSupportChannel(tryRegistAllpush)) {
                PushSetting.getInstance().setPushChannelsJsonArray(tryRegistAllpush);
            } else {
                tryRegistAllpush = PushSetting.getInstance().getPushChannelsJsonArray();
                if (PushChannelHelper.getInstance().hasSupportChannel(tryRegistAllpush)) {
                    PushSetting.getInstance().setPushChannelsJsonArray(tryRegistAllpush);
                } else {
                    Logger.d("PushConfigHelper", "tryRegistAllpush: 没有可用通道");
                    return;
                }
            }

            // Registration needs all three identifiers non-empty; a missing one only logs and
            // skips handleAppLogUpdate, though the channel list has already been saved above.
            if (!ssidsMap.isEmpty() && !StringUtils.isEmpty(clientudid) && !StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(installId)) {
                if (Logger.debug()) {
                    Logger.d("PushConfigHelper", "tryRegistAllpush: 最终通道 = " + tryRegistAllpush);
                }

                SsPushManager.inst().handleAppLogUpdate(context, tryRegistAllpush, ssidsMap);
            } else {
                Logger.d("PushConfigHelper", "tryRegistAllpush: ssid 错误");
            }
        }
    }


    //保存
    private boolean saveSsidsIfValid(Map<String, String> ssidsMap) {
        if (PatchProxy.isSupport(new Object[]{ssidsMap}, this, changeQuickRedirect, false, 19359, new Class[]{Map.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ssidsMap}, this, changeQuickRedirect, false, 19359, new Class[]{Map.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean validIds = false;
            if (ssidsMap != null && !ssidsMap.isEmpty()) {
                String clientudid = ssidsMap.get(PushCommonConstants.KEY_CLIENTUDID);
                String deviceId = ssidsMap.get(PushCommonConstants.KEY_DEVICE_ID);
                String installId = ssidsMap.get(PushCommonConstants.KEY_INSTALL_ID);
                // Saves only a complete set: with a null or empty map, or any of the three ids
                // null or empty, nothing is written and false is returned.
                if (!StringUtils.isEmpty(clientudid) && !StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(installId)) {
                    PushSetting.getInstance().saveSSIDs(ssidsMap);
                    validIds = true;
                }
            }

            return validIds;
        }
    }

    public synchronized void handleAppLogUpdate2(Context context, Map<String, String> ssidsMap, boolean asyncFetchPushChannel) {
        if (PatchProxy.isSupport(new Object[]{context, ssidsMap, new Byte(asyncFetchPushChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19357, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ssidsMap, new Byte(asyncFetchPushChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19357, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE);
        } else {
            Logger.d("PushConfigHelper", "handleAppLogUpdate() called ssidsMap = [" + ssidsMap + "] isRequestingUpdateSender = " + this.isRequestingUpdateSender);
            // Grouping is (saved && (!requesting && elapsed)) || asyncFetchPushChannel, so
            // asyncFetchPushChannel alone starts a thread even with invalid ids or a request
            // running; saveSsidsIfValid always runs first. Example: an interval of 600 s gives a
            // threshold of 600000 ms, so a last fetch 300000 ms ago fails the time test.
            if (this.saveSsidsIfValid(ssidsMap) && (!this.isRequestingUpdateSender && System.currentTimeMillis() - PushSetting.getInstance().getLastGetUpdateSenderTimeMil() > (long) (PushSetting.getInstance().getUpdateSenderIntervalTimeSecond() * 1000)) || asyncFetchPushChannel) {
                // Set before starting the thread, so later calls skip both the interval path and
                // the direct registration below while it stays true.
                this.isRequestingUpdateSender = true;
                // request the update sender on a background thread
                new UpdateSenderThread(this, context).start();
            } else if (!this.isRequestingUpdateSender) {
                // Direct registration with the stored channel list, used when no sender refresh
                // was started and none is in progress.
                this.tryRegistAllPush(this.context, PushSetting.getInstance().getPushChannelsJsonArray());
            }

        }
    }
}
