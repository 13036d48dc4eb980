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
    public void onEvent(String str, String str2, int i, boolean z, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{str, str2, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), jSONObject}, this, changeQuickRedirect, false, 6207, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), jSONObject}, this, changeQuickRedirect, false, 6207, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        int i2 = z ? 1 : 0;
        try {
            AppLog.onEvent(null, "umeng", str, str2, i, i2, jSONObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onEventError(String str, String str2, String str3, EventInfo eventInfo) {
    }
}
