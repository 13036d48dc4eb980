package com.ss.android.common.host.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Standalone class with the same methods as ActionHandler, but it does not extend it, so it cannot
 * stand in for one.
 */
public class NoopActionHandler {
  public boolean canHandle(Context context) {
    return false;
  }

  public void onActivityReady(Activity activity) {
  }

  public Intent createIntent(Context context) {
    return null;
  }

  public void onContextReady(Context context) {
  }

  public void onContextPath(Context context, String destData) {
  }

  public void onHandled(Context context) {
  }
}
