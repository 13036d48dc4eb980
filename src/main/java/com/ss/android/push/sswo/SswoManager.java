/*
 * A process-wide singleton, tied to the application context, that controls a screen-off activity
 * and a receiver for screen state broadcasts. registerReceiver and startOffActivity each read
 * PushSetting.isAllowOffAlive; when it is false, they undo their effect instead by unregistering
 * the receiver or finishing the activity. isScreenOff reads the first display's state on API 20
 * and above, and PowerManager.isScreenOn below that. Every operation catches Throwable, so
 * failures are printed or dropped rather than thrown to callers.
 */
package com.ss.android.push.sswo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 管理熄屏 OFF ACTIVITY 及屏幕状态监听器
 */
public class SswoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    //当前上下文
    private Context mContext;
    //单例类
    private static volatile SswoManager sInst;
    //OFF Acticity 监听器
    private SswoReceiver mOffScreenReceiver;

    private SswoManager(Context context) {
        // Keeps the application context, so the singleton never holds an Activity that was passed
        // in; the receiver is registered against this context.
        mContext = context.getApplicationContext();
        // One receiver object for the singleton's lifetime, so unregistering always targets the
        // same object that was registered.
        mOffScreenReceiver = new SswoReceiver();
    }

    public static SswoManager inst(Context context){
	    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19942, new Class[]{Context.class}, SswoManager.class)) {
            return (SswoManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19942, new Class[]{Context.class}, SswoManager.class);
        }
        // Double-checked locking on the volatile sInst; once the instance exists, the context
        // passed in later calls is ignored.
        if (sInst == null){
            synchronized (SswoManager.class){
                if(sInst == null) {
                    sInst = new SswoManager(context);
                }
            }
        }
        return sInst;
    }

    /**
     * 销毁频幕OFF ACTIVITY
     */
    public void destroyOffActivity(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19946, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19946, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any Throwable is swallowed silently here, while the other methods print the stack
            // trace.
            SswoActivity.finishOffActivity(mContext);
        } catch (Throwable t){
            //ignore
        }
    }

    /**
     * 屏幕是否处于关闭状态
     * @return 是否关闭，true:关闭，false:打开
     */
    public boolean isScreenOff(){
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19947, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19947, new Class[0], Boolean.TYPE);
        }
        // Stays false if the lookup throws, so a failure is reported as screen on.
        boolean inScreenOff = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
                DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = dm.getDisplays();
                // Only the first display returned is checked, and any state other than STATE_OFF
                // counts as on.
                if (displays != null && displays.length > 0 && Display.STATE_OFF == displays[0].getState()){
                    inScreenOff = true;
                }
            } else {
                PowerManager powManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                if( !powManager.isScreenOn()){
                    inScreenOff = true;
                }
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return  inScreenOff;
    }

    /**
     * 注册屏幕频幕监听器
     */
    public void registerReceiver(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19943, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19943, new Class[0], Void.TYPE);
            return;
        }
        try {
            // The setting is read on every call, so a change takes effect the next time this
            // method runs.
            if (!PushSetting.getInstance().isAllowOffAlive()) {
                // If the receiver was never registered, the error this raises is caught and
                // printed inside unRegisterReceiver.
                unRegisterReceiver();
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                // USER_PRESENT arrives after the keyguard is dismissed, which is separate from
                // SCREEN_ON.
                filter.addAction(Intent.ACTION_USER_PRESENT);
                mContext.registerReceiver(mOffScreenReceiver, filter);
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 开启OFF ACTIVITY
     */
    public void startOffActivity(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19945, new Class[0], Void.TYPE);
            return;
        }
        try {
            if(!PushSetting.getInstance().isAllowOffAlive()) {
                // When the setting is off, any existing off activity is finished rather than
                // merely left alone.
                destroyOffActivity();
            } else {
                SswoActivity.startOffActivity(mContext);
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 反注册掉屏幕监听器
     */
    public void unRegisterReceiver(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19944, new Class[0], Void.TYPE);
            return;
        }
        try{
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught here, so this method can be called whether or not the receiver is
            // registered.
            mContext.unregisterReceiver(mOffScreenReceiver);
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
