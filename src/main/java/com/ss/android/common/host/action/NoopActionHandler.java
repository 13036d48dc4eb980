/*
 * Handler with the same hook set, each empty or returning false or null, plus alias methods under
 * other names that each forward to a single hook.
 */
package com.ss.android.common.host.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

  // The names the app's start code calls these under.

  public void init(Context context) {
    onContextReady(context);
  }

  /**
   * Both init and initWithContext end in onContextReady, an Activity being a Context.
   */
  public void initWithContext(Activity activity) {
    onContextReady(activity);
  }

  public void loadAdapterWithContext(Context context, String destData) {
    onContextPath(context, destData);
  }

  public void attachActivity(Activity activity) {
    onActivityReady(activity);
  }

  /**
   * shouldRedirect and getRedirectIntent forward to canHandle and createIntent, so overriding
   * those hooks changes the aliases too.
   */
  public boolean shouldRedirect(Context context) {
    return canHandle(context);
  }

  public Intent getRedirectIntent(Context context) {
    return createIntent(context);
  }
}
