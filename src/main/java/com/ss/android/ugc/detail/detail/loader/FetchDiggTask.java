/*
 * Runs the digg-or-cancel request for one group inside call. It passes the stored action to
 * UgcApi.diggOrCancel and wraps the response, with the group id and digg flag, in a FeedCursor.
 * DiggPresenter creates the task and submits it with its pending bit as the message code. Any
 * exception from the API is thrown out of call rather than caught here.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.api.UgcApi;
import com.ss.android.ugc.detail.detail.model.ugc.FeedCursor;

import java.util.concurrent.Callable;

public class FetchDiggTask implements Callable {
    public static ChangeQuickRedirect redirect;
    final String action;
    final boolean digg;
    final long groupId;
    final DiggPresenter outer;

    FetchDiggTask(DiggPresenter outer, long groupId, String action, boolean digg) {
        this.outer = outer;
        this.groupId = groupId;
        this.action = action;
        this.digg = digg;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21091, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21091, new Class[0], Object.class);
        }
        return new FeedCursor(this.groupId, UgcApi.diggOrCancel(this.groupId, this.action), this.digg);
    }
}
