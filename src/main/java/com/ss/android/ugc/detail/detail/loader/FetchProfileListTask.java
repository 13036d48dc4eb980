/*
 * Fetches one page of a user's videos in call by passing user id, cursor and page size to
 * UgcApi.loadMoreVideos and returning that result unchanged. ProfileVideoPresenter submits the
 * task with message code 0, and its handleMsg casts the result to a String of JSON, so the API's
 * return value must stay a String.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.api.UgcApi;

import java.util.concurrent.Callable;

public class FetchProfileListTask implements Callable {
    public static ChangeQuickRedirect redirect;
    final long count;
    final long cursor;
    final ProfileVideoPresenter outer;
    final long userId;

    FetchProfileListTask(ProfileVideoPresenter outer, long userId, long cursor, long count) {
        this.outer = outer;
        this.userId = userId;
        this.cursor = cursor;
        this.count = count;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21104, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21104, new Class[0], Object.class);
        }
        return UgcApi.loadMoreVideos(this.userId, this.cursor, this.count);
    }
}
