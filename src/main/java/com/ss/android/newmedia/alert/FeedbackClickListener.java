/*
 * Listener for the feedback dialog's positive button, built by AlertManager.showFeedbackDialog. It
 * opens FeedbackActivity from the dialog's context, passing the manager's appKey under
 * "key_appkey". which is not checked, so any button given this listener opens the activity.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.feedback.FeedbackActivity;

public class FeedbackClickListener implements DialogInterface.OnClickListener {
   public static ChangeQuickRedirect changeRedirect;
   final AlertManager alertManager;
   final Context context;

   FeedbackClickListener(AlertManager alertManager, Context context) {
      this.alertManager = alertManager;
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 19100, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 19100, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      } else {
         Intent intent = new Intent(this.context, FeedbackActivity.class);
         // appKey is read at click time and holds the value fetched once in the AlertManager
         // constructor.
         intent.putExtra("key_appkey", this.alertManager.appKey);
         this.context.startActivity(intent);
      }
   }
}
