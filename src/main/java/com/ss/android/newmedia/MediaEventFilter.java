/*
 * Event filter that rejects a call unless its arguments are an item-state change: the first equals
 * BaseAppData.spipeItemStateChangedType, the second is a positive Long item id, and the third is a
 * non-null StatsUpdate. Calls passing those checks still need the inherited acceptsEvent to agree.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.callback.types.CursorCallback;
import com.ss.android.model.BaseItem;

public final class MediaEventFilter extends CursorCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	MediaEventFilter(final String event) {
		super(event);
	}

	@Override
	public boolean acceptsEvent(final Object ... signature) {
        if (PatchProxy.isSupport(new Object[]{signature}, this, changeQuickRedirect, false, 18373, new Class[]{Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{signature}, this, changeQuickRedirect, false, 18373, new Class[]{Object[].class}, Boolean.TYPE)).booleanValue();
        }
		// An argument array shorter than three, a wrong type or a null Long throws here, and the
		// catch logs it and returns false.
		try {
		    AnalyticsLogger.CursorCallback event = (AnalyticsLogger.CursorCallback) signature[0];
		    long itemId = ((Long) signature[1]).longValue();
		    BaseItem.StatsUpdate stat= (BaseItem.StatsUpdate) signature[2];
			// For example, an item id of 0 or -5 is rejected even when the event type matches.
			if(! BaseAppData.spipeItemStateChangedType.equals(event) || (itemId <= 0) || (stat == null)){
				return false;
			}
		} catch (Exception ex) {
	        Logger.logException(ex);
			return false;
		}
		return super.acceptsEvent(signature);
	}
}
