/*
 * Gives threads a bounded wait for AppLog's server device id, using one static ReentrantLock and
 * its Condition shared by every method. waitForAppLog waits on the condition until signalReady
 * wakes it or 4 seconds pass, then reads the id again. acquireLock and releaseLock let the main
 * thread hold the same lock, which keeps waiters from even starting their wait until it is
 * released. Once a signalled wait sees the id, appLogReady short-circuits later calls.
 */
package com.ss.android.newmedia;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lets callers wait until {@link AppLog#getServerDeviceId()} returns a value.
 * The lock is taken and released on the main thread only.
 * */
public class AppLogGate {
    public static ChangeQuickRedirect patchRedirect;

    private static final ReentrantLock lock = new ReentrantLock();
    private static final Condition lockCondition = lock.newCondition();

    /**
     * Set only inside waitForAppLog after a signalled wait finds a non-empty id; once true,
     * signalReady no longer signals.
     */
    private static boolean appLogReady = false;

    /**
     * Waits up to 4 seconds for the device id of {@link AppLog}.
     *
     * Note that this method may block the current thread.
     *
     * @return true if the device id is available.
     * */
    public static boolean waitForAppLog() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18517, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18517, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (appLogReady) {
            return true;
        }

        try {
            lock.lock();

            try {
                if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                    return true;
                }

                // await returns false on timeout, which falls through to return false; true means
                // a signal or spurious wakeup ended the wait, so the id is read again rather than
                // assumed. The 4000 ms bound starts only after lock.lock() succeeds, which can
                // block for as long as another thread holds the lock, for example between
                // acquireLock and releaseLock.
                if (lockCondition.await(4000, TimeUnit.MILLISECONDS)) {
                    appLogReady = !TextUtils.isEmpty(AppLog.getServerDeviceId());
                    return appLogReady;
                }
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Acquire the lock.
     * */
    public static void acquireLock() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18518, new Class[0], Void.TYPE);
            return;
        }
        checkMainThread();
        // tryLock does not wait: if another thread holds the lock it returns false and the main
        // thread goes on without holding it.
        lock.tryLock();
    }

    /**
     * Release the main lock.
     * */
    public static void releaseLock() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18519, new Class[0], Void.TYPE);
            return;
        }
        checkMainThread();
        try {
            lock.unlock();
        } catch (IllegalMonitorStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signal that the condition has been satisfied.
     * */
    public static void signalReady() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18520, new Class[0], Void.TYPE);
        } else if (!appLogReady) {
            lock.lock();
            try {
                lockCondition.signalAll();
            } catch (IllegalMonitorStateException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    private static void checkMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 18521, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 18521, new Class[0], Void.TYPE);
        } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Only main thread can call this method.");
        }
    }
}
