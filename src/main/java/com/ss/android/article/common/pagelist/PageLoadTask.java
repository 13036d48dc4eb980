/*
 * Runs a PageList's loadData on the shared worker thread and posts the outcome back through
 * postResult. Every path posts exactly one result, null on cancellation or any error, so the
 * list's handleData always runs and its loading state is always cleared.
 */
package com.ss.android.article.common.pagelist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在后台线程中加载数据，拿到结果后回到主线程进行处理
 */
public class PageLoadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PageList pageList;

    PageLoadTask(final PageList pageList) {
        this.pageList = pageList;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13627, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13627, new Class[0], void.class);
            return;
        }
        // A cancelled call skips loading but still posts null so the cycle ends.
        if (pageList.currentCall.isCanceled()) {
            pageList.postResult(null);
            return;
        }
        Object data;
        try {
            data = pageList.loadData(pageList.currentCall);
        } catch (Exception e) {
            e.printStackTrace();
            pageList.postResult(null);
            return;
        } catch (Throwable t) {
            pageList.postResult(null);
            throw t;
        }
        pageList.postResult(data);
    }
}
