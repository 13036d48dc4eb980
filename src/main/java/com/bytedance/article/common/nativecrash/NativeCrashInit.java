/*
 * Loads the ttnativecrash library and registers a native crash handler at most once per process.
 * initNativeCrash builds a log file path inside the app cache directory from the given folder
 * name, file prefix and current time. It passes that path and crashSoPath to the native Register
 * call. Only a true result sets the registered flag, so a failed attempt can be retried by calling
 * again.
 */
package com.bytedance.article.common.nativecrash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class NativeCrashInit {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only after Register returns true, and it blocks every later registration.
     */
    private static boolean registered = false;

    private static native boolean Register(String str, String str2);

    private static native void Unregister();

    private static native void makecrash();

    static {
        try {
            // A load failure is only logged. Later calls to the native methods then throw
            // UnsatisfiedLinkError, which initNativeCrash catches.
            System.loadLibrary("ttnativecrash");
        } catch (UnsatisfiedLinkError e) {
            Log.e("womendejia", Log.getStackTraceString(e));
        }
    }
    
    private static String getCrashDirPath(Context context) throws NullPointerException {
        // When PatchProxy reports a replacement, the call goes there and the body is skipped. Both
        // Java methods here carry this guard.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 327, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 327, new Class[]{Context.class}, String.class);
        } else if (context == null) {
            // A null context throws here, while other failures in this method only leave null.
            throw new NullPointerException("Context is NUll");
        } else {
            String filePath = null;
            try {
                // Prefers the app cache directory. The fallback builds the cache path from the
                // package name, and any failure leaves null.
                if (context.getCacheDir() != null) {
                    filePath = context.getCacheDir().getPath();
                } else {
                    File file = new File("/data/data/" + context.getPackageName() + "/cache/");
                    if (file != null) {
                        filePath = file.getPath();
                    }
                }
            } catch (Throwable th) {
            }
            return filePath;
        }
    }

    public static void initNativeCrash(Context context, String crashDirName, String crashFileName, String crashSoPath) {
        if (PatchProxy.isSupport(new Object[]{context, crashDirName, crashFileName, crashSoPath}, null, patchRedirect, true, 324, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, crashDirName, crashFileName, crashSoPath}, null, patchRedirect, true, 324, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (!registered && context != null) {// 避免重复注册
            // Every name and path must be non-empty. A missing one returns without registering and
            // leaves the flag unchanged.
            if (!TextUtils.isEmpty(crashDirName)) {
                if (!TextUtils.isEmpty(crashFileName)) {
                    if (!TextUtils.isEmpty(crashSoPath)) {
                        try {
                            // The crash folder sits under the cache directory as
                            // <cache>/crashDirName and is created when absent.
                            File file = new File(getCrashDirPath(context), crashDirName);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            StringBuilder localStringBuilder = new StringBuilder();
                            localStringBuilder.append(crashFileName);
                            // The millisecond timestamp keeps each attempt's file name distinct.
                            // For example, prefix "crash" and time 12345 give "crash12345.log".
                            localStringBuilder.append(System.currentTimeMillis());
                            localStringBuilder.append(".log");
                            File futureFile = new File(file, localStringBuilder.toString());// 等待输出的log
                            String nativeLogPath = futureFile.getAbsolutePath();
                            if (!TextUtils.isEmpty(nativeLogPath)) {
                                if (Register(nativeLogPath, crashSoPath)) {
                                    registered = true;
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure here, a missing native library included, is printed and
                            // leaves registered false.
                            th.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
