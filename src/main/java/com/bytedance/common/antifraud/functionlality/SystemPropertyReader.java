/*
 * Reads hidden Android system properties through reflection on android.os.SystemProperties and
 * obtains the browser user agent string. getUserAgent first tries the "http.agent" property. If
 * that is empty, it loads the WebView default user agent through loadUserAgent, either directly on
 * the main thread or by posting a UserAgentLoader there and waiting on a latch. The static
 * userAgent field is the shared slot that loadUserAgent writes and getUserAgent returns.
 * getDeviceProperties gathers a fixed set of build, kernel, telephony and network properties into
 * a map.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SystemPropertyReader {
  private static SystemPropertyReader instance = null;
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Written by loadUserAgent, possibly on the main thread, and read by getUserAgent on the calling
   * thread after the latch wait.
   */
  static String userAgent;
  /**
   * Holds the SystemProperties Class object, or null if the class could not be loaded, in which
   * case getProperty always returns "".
   */
  private Object systemProperties;

  private SystemPropertyReader() {
    try {
      this.systemProperties = Class.forName("android.os.SystemProperties");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  public static SystemPropertyReader getInstance() {
      if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 572, new Class[0], SystemPropertyReader.class)) {
          return (SystemPropertyReader) PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 572, new Class[0], SystemPropertyReader.class);
      }
    // Unlike DeviceSettings, the instance field is not volatile.
    if (instance == null) {
      synchronized (SystemPropertyReader.class) {
        if (instance == null) {
          instance = new SystemPropertyReader();
        }
      }
    }
    return instance;
  }

  public String getProperty(String key) {
      if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 573, new Class[]{String.class}, String.class)) {
          return (String) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 573, new Class[]{String.class}, String.class);
      }
    if (this.systemProperties == null) {
      return "";
    }
    String ret = "";
    try {
      Method method_get = ((Class<?>) this.systemProperties).getMethod("get", new Class[]{String.class});
      method_get.setAccessible(true);
      // get is static, so the receiver argument is ignored. A null value or any reflection failure
      // yields "".
      ret = (String) method_get.invoke(this.systemProperties, new Object[]{key});
      if (ret != null) {
        return ret;
      }
      return "";
    } catch (Exception e) {
      Logger.e("SystemProperties", "getSystemProperty " + key + " failed: " + e);
      return ret;
    }
  }

    public static String getUserAgent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 575, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 575, new Class[]{Context.class}, String.class);
        }
        // The stored value is never null here: getProperty returns either a string or "".
        userAgent = getInstance().getProperty("http.agent");
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        // On the main thread the load runs inline, because waiting there for a posted task would
        // block the very looper that must run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUserAgent(context);
        } else {
            // WebView APIs must run on the main thread; wait a bounded time for the result.
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new UserAgentLoader(context, latch));
            try {
                // The latch is released only after loadUserAgent finishes, so a normal wake-up
                // sees its value. After a timeout, the current userAgent is returned, usually the
                // empty property value, and the posted loader may still overwrite it later.
                latch.await(2000, TimeUnit.MILLISECONDS);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return userAgent;
    }

    static void loadUserAgent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 576, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 576, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            try {
                // API 17 and later offer getDefaultUserAgent, which needs no WebView instance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                    return;
                }
                try {
                    Class<?> webSettingsClass = Class.forName("android.webkit.WebSettingsClassic");
                    // On older releases this builds the classic WebSettings implementation with a
                    // null WebViewClassic, just to call getUserAgentString.
                    Constructor<?> constructor = webSettingsClass.getDeclaredConstructor(new Class[]{Context.class, Class.forName("android.webkit.WebViewClassic")});
                    constructor.setAccessible(true);
                    userAgent = (String) webSettingsClass.getMethod("getUserAgentString", new Class[0]).invoke(constructor.newInstance(new Object[]{context, null}), new Object[0]);
                } catch (Exception e) {
                    // If that reflective path fails, a real WebView is created instead, which is
                    // why callers off the main thread post this work to the main looper.
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                }
            } catch (Throwable t) {
                // Any throwable is swallowed, leaving userAgent at its previous value.
                t.printStackTrace();
            }
        }
    }

    public HashMap<String, String> getDeviceProperties() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 574, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 574, new Class[0], HashMap.class);
        }
        HashMap<String, String> props = new HashMap<>();
        try {
            // Looks the class up again through Context's class loader instead of reusing the
            // cached systemProperties field.
            Class<?> SystemPropertiesClass = Context.class.getClassLoader().loadClass("android.os.SystemProperties");
            Method method_get = SystemPropertiesClass.getMethod("get", new Class[]{String.class});
            String[] propertyValue = {"ro.debuggable", "ro.serialno", "ro.boot.hardware", "ro.boot.serialno", "ro.kernel.qemu", "ro.kernel.androidboot.hardware", "ro.product.device", "ro.build.tags", "ro.build.date.utc", "gsm.network.type", "gsm.sim.state", "gsm.device.sn", "persist.sys.country", "persist.sys.language", "sys.usb.state", "net.dns1", "net.hostname", "net.eth0.gw", "net.gprs.local-ip"};
            method_get.setAccessible(true);
            for (String property : propertyValue) {
                String value = (String) method_get.invoke(SystemPropertiesClass, new Object[]{property});
                // Only non-empty values are stored, so absent properties are missing from the map
                // rather than mapped to "". An exception partway through the loop returns the
                // entries collected so far.
                if (!(value == null || value.isEmpty())) {
                    props.put(property, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }
}
