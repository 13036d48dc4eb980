/*
 * Records an int code and a name against a weakly held Activity, like ActivityRecord, so the
 * activity can still be collected. It checks by identity whether the record still refers to a
 * given activity.
 */
package com.ss.android.ugc.detail.data;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TaggedActivityRecord {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String name;
    public WeakReference<Activity> activityRef;

    public TaggedActivityRecord(int recordCode, String recordName, Activity activity) {
        code = recordCode;
        name = recordName;
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Reference comparison: true only for the same live instance, and after the activity is
     * collected only a null argument matches.
     */
    public boolean isForActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,21887,new Class[]{Activity.class},Boolean.TYPE)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,21887,new Class[]{Activity.class},Boolean.TYPE);
        }

        if (activityRef == null) {
            return false;
        }
        return activityRef.get() == activity;
    }
}
