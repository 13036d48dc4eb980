/*
 * Forwards event reports to EventLogger by turning the attribute map into a JSONObject and logging
 * it under the given category. When PatchProxy reports a redirect, both arguments go to
 * accessDispatch instead and nothing is logged here.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.eventlog.EventLogger;
import com.ss.android.event.EventReportCallback;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter implements EventReportCallback {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    EventReporter(ArticleApplication application) {
        this.application = application;
    }

    @Override public void report(String category, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{category, map}, this, changeRedirect, false, 13985, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, map}, this, changeRedirect, false, 13985, new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        EventLogger.logEvent(category, new JSONObject(map));
    }
}
