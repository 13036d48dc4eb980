/*
 * Carries one background result onto the main thread and hands it to handleData with loaded true,
 * marking it as a background page that may trigger the follow-up network load.
 */
package com.ss.android.article.common.pagelist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 后台拉取结果后，拿结果丢到主线程处理
 */
public class PostResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PageList pageList;
    final Object result;

    PostResultTask(final PageList pageList, Object data) {
        this.pageList = pageList;
        this.result = data;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13628, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13628, new Class[0], void.class);
            return;
        }
        // loaded true makes handleData report fromCache and, with cache disabled, start the
        // network request.
        pageList.handleData(result, true);
    }
}
