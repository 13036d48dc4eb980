/*
 * Performs a dislike request for one ad item in call, passing the item id, ad id and extra value
 * to UgcApi.dislike and boxing the long it returns. IdRequestPresenter submits the task only for a
 * non-empty ad id, and its handleMsg casts the result back to Long.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.api.UgcApi;

import java.util.concurrent.Callable;

public class FetchIdTask implements Callable {
    public static ChangeQuickRedirect redirect;
    final String adId;
    final long adItemId;
    final String extValue;
    final IdRequestPresenter outer;

    FetchIdTask(IdRequestPresenter outer, long adItemId, String adId, String extValue) {
        this.outer = outer;
        this.adItemId = adItemId;
        this.adId = adId;
        this.extValue = extValue;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21107, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21107, new Class[0], Object.class);
        }
        return Long.valueOf(UgcApi.dislike(this.adItemId, this.adId, this.extValue));
    }
}
