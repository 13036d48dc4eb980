package com.ss.android.device;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StubLogger {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = StubLogger.class.getSimpleName();

    /**
     * Shared instances; getInstance does not return these but creates a fresh one each time.
     */
    public static StubLogger primary = new StubLogger();
    public static StubLogger secondary = new StubLogger();

    private StubLogger() {
    }

    public static StubLogger getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22381, new Class[0], StubLogger.class)) {
            return (StubLogger) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22381, new Class[0], StubLogger.class);
        }else
            return new StubLogger();
    }

    /**
     * Does nothing, so calls through this class produce no output and need no flush.
     */
    public void log(String str) {
        // empty implementation
    }

    public void flush() {
        // empty implementation
    }

    /** Shared instance for marks of the application start. */
    public static StubLogger DEFAULT = new StubLogger();

    /** Does nothing, like log. */
    public void mark(String label) {
        // empty implementation
    }

    /** Does nothing, like log. */
    public void begin() {
        // empty implementation
    }

    /** The launch trace under the name that StubLogger's callers use. */
    public static class PerfTrace extends com.ss.android.device.PerfTrace {
    }
}
