/*
 * Implements ImageStatsService by forwarding each of its three callbacks to EventLogger2; plain
 * and detailed events pass through with their arguments, while domain statistics become one fixed
 * event that carries the metrics object.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ImageStatsService;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class DomainStatReporter implements ImageStatsService {
    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;
    DomainStatReporter(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Context ctx, final String tag, final String label) {
        // A PatchProxy redirect, when present, receives the boxed arguments and the forwarding
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{ctx, tag, label}, this, patchRedirect, false, 18574, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, tag, label}, this, patchRedirect, false, 18574, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // A plain tag/label event with no category, values or extra JSON.
        EventLogger2.onEvent(ctx, tag, label);
    }

    @Override
    public void onEventDetail(final Context context, final String category, final String tag, final String label,
            final long value, final long extValue, final JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{context, category, tag, label, Long.valueOf(value), Long.valueOf(extValue), extJson}, this, patchRedirect, false, 18575, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, tag, label, Long.valueOf(value), Long.valueOf(extValue), extJson}, this, patchRedirect, false, 18575, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // All seven arguments are passed in the same order, so value and extValue stay separate
        // longs and extJson travels unchanged.
        EventLogger2.onEventWithCategory(context, category, tag, label, value, extValue, extJson);
    }

    @Override
    public void onDomainStat(final Context ctx, final JSONObject statMetrics) {
        if (PatchProxy.isSupport(new Object[]{ctx, statMetrics}, this, patchRedirect, false, 18576, new Class[]{Context.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, statMetrics}, this, patchRedirect, false, 18576, new Class[]{Context.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Every domain stat becomes event "get_domain_stat" with an empty label and 0 for both
        // numeric values; only statMetrics varies between calls.
        EventLogger2.onEventWithValues(ctx, "get_domain_stat", "", 0L, 0L, statMetrics);
    }
}
