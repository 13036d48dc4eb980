/*
 * Event filter that accepts a call outright when hasArgTypes matches three arguments against
 * CursorCallback, Long and SparseArrayCompat, and otherwise leaves the decision to the inherited
 * acceptsEvent.
 */
package com.ss.android.newmedia;

import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.callback.types.CursorCallback;

public final class MediaSignatureGate extends CursorCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	MediaSignatureGate(final String event) {
		super(event);
	}

	@Override
	public boolean acceptsEvent(final Object ... signature) {
        if (PatchProxy.isSupport(new Object[]{signature}, this, changeQuickRedirect, false, 18374, new Class[]{Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{signature}, this, changeQuickRedirect, false, 18374, new Class[]{Object[].class}, Boolean.TYPE)).booleanValue();
        }
		// A match returns true without consulting super, and a mismatch falls through to super, so
		// this override can only add acceptances.
		return hasArgTypes(signature, 3, new Class[]{AnalyticsLogger.CursorCallback.class, Long.class, SparseArrayCompat.class}) ? true : super.acceptsEvent(signature);
	}
}
