/*
 * Wires the splash ad SDK into the host app. initSplashAd runs on a worker thread and initializes
 * the SDK factory. It then configures the factory's controller with this package's event reporter,
 * image loader, network delegate and an app config built from the application's aid and name. The
 * two getters hand back the controller and setting held by SplashAdFactory, and encodeUrl lets
 * SplashAdNetwork pass request URLs through the app's common URL encoder.
 */
package com.ss.android.newmedia.splash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdConfig;
import com.ss.android.ad.splash.SplashAdController;
import com.ss.android.ad.splash.SplashAdFactory;
import com.ss.android.ad.splash.SplashAdSetting;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaApp;

/**
 * Responsible for interface, initialization, dependency injection of splash ad.
 * <p/>
 */

public class SplashAdManager {

  /**
   * Hot-patch hook shared by every method here: when PatchProxy reports a patch for a method, the
   * call is dispatched to it and the normal body is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;

  private static SplashAdConfig buildAdConfig() {
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 19652, new Class[0], SplashAdConfig.class)) {
      return (SplashAdConfig) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 19652, new Class[0], SplashAdConfig.class);
    }
    BaseApplication application = NewMediaApp.getInstance();
    // Returns null when NewMediaApp has no instance, so setConfig then receives null; otherwise
    // the numeric aid becomes its decimal string, e.g. 13 becomes "13".
    return application == null ? null :
        new SplashAdConfig(new SplashAdConfig.Builder()
            .setAid(String.valueOf(application.getAid()))
            .setAppName(application.getAppName()));
  }

  public static SplashAdController getSplashAdController(@NonNull Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 19649, new Class[]{Context.class}, SplashAdController.class)) {
      return (SplashAdController) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 19649, new Class[]{Context.class}, SplashAdController.class);
    }
    return SplashAdFactory.getController(context);
  }

  public static SplashAdSetting getSplashAdSetting(@NonNull Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 19650, new Class[]{Context.class}, SplashAdSetting.class)) {
      return (SplashAdSetting) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 19650, new Class[]{Context.class}, SplashAdSetting.class);
    }
    return SplashAdFactory.getSetting(context);
  }

  /**
   * Package-private so SplashAdNetwork can encode the full ad request URL, location parameters
   * included, before handing it to Retrofit.
   */
  static String encodeUrl(String str) {
    if (PatchProxy.isSupport(new Object[]{str}, null, patchRedirect, true, 19653, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{str}, null, patchRedirect, true, 19653, new Class[]{String.class}, String.class);
    }
    return UrlConfig.encode(str);
  }

  @WorkerThread
  public static void initSplashAd(@NonNull Context applicationContext) {
    if (PatchProxy.isSupport(new Object[]{applicationContext}, null, patchRedirect, true, 19651, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{applicationContext}, null, patchRedirect, true, 19651, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    // Runs before the controller is fetched, so the factory it reads from has been initialized.
    SplashAdFactory.init(applicationContext); // Init call of sdk.
    SplashAdController splashAdController = SplashAdFactory.getController(applicationContext);
    splashAdController.setEventListener(new SplashEventReporter(applicationContext))
        .setImageLoader(new SplashImageLoader())
        .setNetwork(new SplashAdNetwork())
        .setEnabled(true)
        .setConfig(buildAdConfig())
        .setCacheDuration(864_000_000L)
        .setLogLevel(6);
    // In the local test environment, test mode is turned on and the log level chosen in the chain
    // above is replaced.
    if (BaseAppData.getInstance().isLocalTestEnv()) {
      splashAdController.setTestMode(true);
      splashAdController.setLogLevel(2);
    }
    // Splash branding goes on the factory's UI config, not on the controller.
    SplashAdFactory.getUiConfig(applicationContext).setLogoResId(AppResources.drawable.splash_logo).setThemeResId(AppResources.style.splash_theme);
  }
}
