/*
 * Forwards each broadcast it receives back to this app's own package. Until onPluginInstalled
 * runs, onReceive stores a copy of each intent in a static list. onPluginInstalled then sets a
 * static flag, resends every queued copy addressed to this package, and empties the list. After
 * the flag is set, onReceive posts an immediate resend to the main thread instead of queuing. On
 * every receive it also asks the application object, if it implements IInstallPluginCallback, to
 * install the plugin. The list and the flag are static, so all receiver instances share them.
 */
package com.ss.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DefaultReceiver extends BroadcastReceiver {

    private static final String TAG = "DefaultReceiver";
    /**
     * Robust hotfix hook: when a patch is registered here and covers a method, the guarded body
     * below is skipped and the patch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mHandler;
    /**
     * Copies of intents that arrived before the plugin was installed, kept in arrival order and
     * emptied by onPluginInstalled.
     */
    private static List<Intent> sPendingIntentList = new ArrayList<>();
    /**
     * Set only by onPluginInstalled and never reset, so the queuing branch in onReceive is used
     * only before the first install.
     */
    private static boolean isPluginIstalled = false;

    public DefaultReceiver() {
        // Bound to the main looper, so resends posted from onReceive always run on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 插件安装完成后，发送外部未处理的广播
     */
    public static void onPluginInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19920, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19920, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Set before draining, so receives that come after this point are resent directly
            // rather than added to a list that is about to be cleared.
            isPluginIstalled = true;
            Logger.debug(TAG, "onPluginInstalled() called with: sPendingIntentList = [" + sPendingIntentList + "]");
            for (int i = 0; i < sPendingIntentList.size(); i++) {
                try {
                    Intent pending = sPendingIntentList.get(i);
                    // Restricting the broadcast to this package keeps it within the app; the
                    // queued copy itself is modified.
                    pending.setPackage(context.getPackageName());
                    context.sendBroadcast(pending);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared after the loop so each queued intent is sent at most once; a second call
            // finds the list empty and sends nothing.
            sPendingIntentList.clear();
        }
    }

    /**
     * 插件已安装时在主线程重新发送广播，否则先缓存，等插件安装完成后再发送
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 19919, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 19919, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            Logger.debug(TAG, "onReceive() called with: isPluginIstalled = [" + isPluginIstalled + "], intent = [" + intent + "]");
            if (isPluginIstalled) {
                // The resend is posted rather than sent inline, so it happens after onReceive has
                // returned.
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19921, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19921, new Class[0], Void.TYPE);
                        } else if (intent != null) {
                            try {
                                // Sends a copy with the package set and leaves the received intent
                                // unchanged.
                                Intent target = new Intent(intent);
                                target.setPackage(context.getPackageName());
                                context.sendBroadcast(target);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Queues a copy, so the later setPackage in onPluginInstalled changes only the
                // stored intent.
                sPendingIntentList.add(new Intent(intent));
            }

            // Runs on both branches, so every broadcast requests a plugin install, even after the
            // plugin is already installed.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof IInstallPluginCallback) {
                ((IInstallPluginCallback) applicationContext).installPlugin();
            }
        }
    }
}
