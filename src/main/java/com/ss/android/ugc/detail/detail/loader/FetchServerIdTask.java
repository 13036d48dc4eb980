/*
 * Sends an item action for an ad in call through UgcApi.sendItemAction and returns the resulting
 * long boxed as a Long. ServerIdPresenter submits the task with message code 9 and passes the
 * Long, or the thrown exception, to its LongCallback.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.api.UgcApi;

import java.util.concurrent.Callable;

public class FetchServerIdTask implements Callable {
    public static ChangeQuickRedirect redirect;
    final String adId;
    final long adItemId;
    final ServerIdPresenter outer;

    FetchServerIdTask(ServerIdPresenter outer, long adItemId, String adId) {
        this.outer = outer;
        this.adItemId = adItemId;
        this.adId = adId;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21110, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21110, new Class[0], Object.class);
        }
        return Long.valueOf(UgcApi.sendItemAction(this.adItemId, this.adId));
    }
}
