/*
 * Broadcast receiver whose onReceive is empty, so every broadcast delivered to it is accepted and
 * ignored; it also carries the Robust patch hook field.
 */
package com.ss.android.newmedia.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadReceiver
  extends BroadcastReceiver
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  @Override
  public void onReceive(Context context, Intent intent) {}
}
