/*
 * Loads the antifraud native library when the class initializes and exposes collect, which calls
 * the native getResult on a fresh instance and returns its string. Any Throwable from that call
 * comes back wrapped in an IOException. This includes the UnsatisfiedLinkError raised when the
 * library never loaded.
 */
package com.bytedance.common.antifraud.functionlality;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.library.LibraryLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class AntiFraud {
    public static ChangeQuickRedirect quickRedirect;

    public static String collect(boolean flag) throws Exception {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 489, new Class[]{Boolean.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 489, new Class[]{Boolean.TYPE}, String.class);
        }
        try {
            return new AntiFraud().getResult(flag);
        }
        catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }

    private native String getResult(boolean flag);

    private native String hasSu();

    static {
        try {
            // A load failure is only printed, so class initialization still succeeds and the
            // failure surfaces later as an IOException from collect.
            LibraryLoader.loadLibrary(AntiFraudManager.getContext(), "antifraud");
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
