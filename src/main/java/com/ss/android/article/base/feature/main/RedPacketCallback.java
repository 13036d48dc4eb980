/*
 * Handles the result of a read-award red packet request, and both outcomes first dismiss the
 * activity's progress dialog. A failure shows a toast and logs an event that separates the
 * already-received case from other errors. A success marks the packet from Polaris with status 3
 * and shows a toast with its formatted amount.
 */
package com.ss.android.article.base.feature.main;

import android.text.Html;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.ReadAwardListener;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.SpannedToastUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.resource.text.StringIds;

public class RedPacketCallback implements ReadAwardListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   RedPacketCallback(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAwardFailed(String message, int errorCode) {
      if(PatchProxy.isSupport(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 10276, new Class[]{String.class, int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 10276, new Class[]{String.class, int.class}, void.class);
      } else {
         this.activity.dismissProgressDialog();
         // 1025: the red packet was already received
         if(errorCode == 1025) {
            EventLogger.onEvent("already_receive_red_packet", "red_packet_position", "feed");
            ToastUtils.showToast(this.activity, StringIds.redPacketAlreadyReceived);
         } else {
            ToastUtils.showToast(this.activity, StringIds.redPacketReceiveFailed);
            EventLogger.onEvent("already_receive_red_packet", "red_packet_receive_error", "network_error");
         }
      }

   }

   @Override
   public void onAwardReceived() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10275, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10275, new Class[0], void.class);
      } else {
         this.activity.dismissProgressDialog();
         // If Polaris has no packet for this id, no toast is shown, though the dialog is already
         // dismissed.
         RedPacket packet = Polaris.getRedPacket(10001);
         if(packet != null) {
            // Status is set on the packet object that Polaris returned before the toast is shown.
            packet.status = 3;
            // The amount goes through RedPacket.formatAmount into the format string, and the
            // second line of the toast comes from an HTML string. The duration argument is 2000.
            String text = String.format(this.activity.getString(StringIds.redPacketAmountFormat), new Object[]{RedPacket.formatAmount(packet.amount)});
            SpannedToastUtils.showSpannedToast(this.activity, text, Html.fromHtml(this.activity.getString(StringIds.redPacketToastHint)), 2000);
         }
      }

   }
}
