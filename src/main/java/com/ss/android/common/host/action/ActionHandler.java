/*
 * Base handler whose hooks all do nothing by default: canHandle is false and createIntent null, so
 * subclasses override only what they need.
 */
package com.ss.android.common.host.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActionHandler {

  public boolean canHandle(Context context) { return false; }

  public void onActivityReady(Activity activity) {}

  public Intent createIntent(Context context) { return null; }

  public void onContextReady(Context context) {}

  public void onContextPath(Context context, String path) {}

  public void onHandled(Context context) {}
}
