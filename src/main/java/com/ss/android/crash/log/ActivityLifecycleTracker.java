/*
 * Records activity lifecycle events into a shared ActivityState. Creation adds the class name to
 * the active activities, destruction moves it to the destroyed ones, and resume stamps the latest
 * activity and then calls an optional listener. Pause, start, stop and state-saving events are
 * ignored.
 */
package com.ss.android.crash.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Shared state supplied by the creator; the tracker changes its collections and strings in
    * place rather than keeping a copy of its own.
    */
   final ActivityState state;

   ActivityLifecycleTracker(ActivityState state) {
      this.state = state;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      // When PatchProxy reports a patch for this method, the patched version runs and the body
      // below is skipped; the same guard comes first in every method here that has a body.
      if(PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, '\u3c50', new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, '\u3c50', new Class[]{Activity.class, Bundle.class}, Void.TYPE);
      } else {
         String name = activity.getClass().getName();
         this.state.activeActivities.add(name);
         // Stamped as class name plus wall-clock millis: com.app.MainActivity created at 1500
         // gives com.app.MainActivity(1500), and each creation overwrites the previous value.
         this.state.createdActivity = name + "(" + String.valueOf(System.currentTimeMillis()) + ")";
      }
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, '\u3c52', new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, '\u3c52', new Class[]{Activity.class}, Void.TYPE);
      } else {
         String name = activity.getClass().getName();
         // Activities are identified by class name only, so two live instances of the same
         // activity share one name.
         this.state.activeActivities.remove(name);
         this.state.destroyedActivities.add(name);
      }
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, '\u3c51', new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, '\u3c51', new Class[]{Activity.class}, Void.TYPE);
      } else {
         String name = activity.getClass().getName();
         this.state.resumedActivity = name + "(" + String.valueOf(System.currentTimeMillis()) + ")";
         // The listener is optional and is called after resumedActivity is updated, so it already
         // sees the new value.
         if(this.state.listener != null) {
            this.state.listener.onResumed();
         }
      }
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }
}
