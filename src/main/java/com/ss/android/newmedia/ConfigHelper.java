/*
 * Lets callers block until a device id is available, with a 30-second limit. waitForDeviceId
 * returns at once when a previous wait succeeded or DeviceIdHolder already has an id; otherwise it
 * waits on readyCondition for signalReady. A signal sent before a waiter starts awaiting is not
 * kept, so that waiter runs to the timeout.
 */
package com.ss.android.newmedia;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.device.DeviceIdHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ConfigHelper {
public static ChangeQuickRedirect changeQuickRedirect; private static final ReentrantLock lock = new ReentrantLock(); private static final Condition readyCondition = lock.newCondition();
  /**
   * Set only after a woken wait finds an id; the early return at the id check does not set it.
   */
  private static boolean initialized = false;
  
  public static boolean waitForDeviceId() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18515, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18515, new Class[0], boolean.class)).booleanValue();
    } else if (initialized) { return true; }
    try {
      lock.lock();
      try {
        if (!TextUtils.isEmpty(DeviceIdHolder.getDeviceId()))
        {
          return true;
        }
        // Waits up to 30 seconds for signalReady()
        if (readyCondition.await(30L, TimeUnit.SECONDS)) {
          // After waking, the id is read again, so a signal that arrives with no id still returns
          // false. A timeout falls through to the false below.
          initialized = !TextUtils.isEmpty(DeviceIdHolder.getDeviceId());
          return initialized;
        }
      }
      finally {
        lock.unlock();
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }
  
  public static void signalReady() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18516, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18516, new Class[0], Void.TYPE); } else {
      // Once a wait has succeeded, signalReady returns without signalling.
      if (initialized) { return;
      }
      lock.lock();
      try {
        readyCondition.signalAll();
      } catch (Exception e) {
        return;
      } finally {
        lock.unlock();
      }
    }
  }
}
