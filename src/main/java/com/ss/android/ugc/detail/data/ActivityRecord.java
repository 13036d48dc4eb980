/*
 * Pairs a name with a weakly held Activity, so the record never keeps the activity alive, and
 * checks whether it refers to a given activity.
 */
package com.ss.android.ugc.detail.data;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityRecord {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public WeakReference<Activity> activityRef;

    public ActivityRecord(String recordName, Activity activity) {
        name = recordName;
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Compares by identity, not equals; it is true only for the same live instance, and once the
     * activity is collected get() returns null, so only a null argument matches.
     */
    public boolean isForActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,21886,new Class[]{Activity.class},Boolean.TYPE)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,21886,new Class[]{Activity.class},Boolean.TYPE);
        }

        if (activityRef == null) {
            return false;
        }
        return activityRef.get() == activity;
    }
}
