/*
 * Turns a finished touch on a splash ad view into a click report. When a touch ends, the ad this
 * listener was built with and the screen position of the lift go to the click handler held by the
 * container.
 */
package com.ss.android.ad.splash.core;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.core.model.SplashAd;

public class SplashClickListener implements View.OnTouchListener{
     public static ChangeQuickRedirect patchRedirect;//热修复标记

    final Demand container;
    final SplashAd adTarget;

    SplashClickListener(Demand container, SplashAd adTarget) {
        this.container = container;
        this.adTarget = adTarget;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If PatchProxy has a replacement registered for this method, its result is returned and
        // the code below is skipped.
        if(PatchProxy.isSupport(new Object[]{v,event},this,patchRedirect,false,5675,new Class[]{View.class,MotionEvent.class},boolean.class)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{v,event},this,patchRedirect,false,5675,new Class[]{View.class,MotionEvent.class},boolean.class)).booleanValue();
        }
        // Only ACTION_UP reports a click, so a press or drag gives one report, at the lift.
        // Returning true for every event, including ACTION_DOWN, consumes the gesture, so the view
        // keeps receiving events up to the lift.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            container.clickHandler.handleAdClick(adTarget, -1, (int) event.getRawX(), (int) event.getRawY());
        }
        return true;
    }
}
