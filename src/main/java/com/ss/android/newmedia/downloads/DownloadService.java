/*
 * Service whose only override returns null from onBind, so binding to it yields no interface; it
 * also carries the Robust patch hook field.
 */
package com.ss.android.newmedia.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadService
  extends Service
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}
