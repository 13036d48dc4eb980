/*
 * Forwards events reported through EventReportUtils to AppLog under the "umeng" category.
 * RequestValidator.initApiPath installs it, and its package-private constructor limits creation to
 * this package.
 */
package com.ss.android.article.base.app;

import com.bytedance.ttnet.model.EventInfo;
import com.bytedance.ttnet.utils.EventReportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public final class UmengEventReporter implements EventReportUtils.EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    UmengEventReporter() {
    }

    @Override
    public void onEvent(String tag, String label, int value, boolean extValue, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{tag, label, new Integer(value), new Byte(extValue ? (byte) 1 : (byte) 0), extJson}, this, changeQuickRedirect, false, 6207, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, label, new Integer(value), new Byte(extValue ? (byte) 1 : (byte) 0), extJson}, this, changeQuickRedirect, false, 6207, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // AppLog takes the flag as an int, so true becomes 1 and false becomes 0.
        int extValueFlag = extValue ? 1 : 0;
        try {
            // A null context is passed, and any Throwable from logging is printed rather than
            // reaching the caller.
            AppLog.onEvent(null, "umeng", tag, label, value, extValueFlag, extJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onEventError(String tag, String label, String error, EventInfo info) {
    }
}
