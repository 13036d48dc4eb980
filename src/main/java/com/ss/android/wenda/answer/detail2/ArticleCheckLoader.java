/*
 * Callback for an ItemLoader request keyed by a String with a CommentRequest parameter. load runs
 * CommentLoadTask.loadComments with the owning AnswerDetailLoader's context. onLoaded then hands
 * the boolean outcome and the request to the loader's DetailListener. The listener is read through
 * listener.get() only when the result arrives, so if get() yields null at that point, the outcome
 * is dropped.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadTask;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.common.cache.ItemLoader;

public class ArticleCheckLoader implements ItemLoader.RequestCallback<String, CommentRequest, Void, Void, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailLoader loader;

    ArticleCheckLoader(AnswerDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean load(String key, CommentRequest param, Void extra) {
        // When PatchProxy reports a patch, its Boolean is returned in place of the comment load.
        if (PatchProxy.isSupport(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23401, new Class[]{String.class, CommentRequest.class, Void.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, param, extra}, this, changeQuickRedirect, false, 23401, new Class[]{String.class, CommentRequest.class, Void.class}, Boolean.class);
        }
        // Boxes the primitive outcome of loadComments with Boolean.valueOf to match the Boolean
        // result type of RequestCallback.
        return Boolean.valueOf(CommentLoadTask.loadComments(this.loader.context, param));
    }

    @Override
    public void onLoaded(String key, CommentRequest param, Void extra, Void cancelled, Boolean result) {
        if (PatchProxy.isSupport(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23402, new Class[]{String.class, CommentRequest.class, Void.class, Void.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, param, extra, cancelled, result}, this, changeQuickRedirect, false, 23402, new Class[]{String.class, CommentRequest.class, Void.class, Void.class, Boolean.class}, Void.TYPE);
            return;
        }
        // The listener is looked up at completion time, not when the request was made; a null here
        // silently drops the result.
        DetailLoader.DetailListener detailListener = this.loader.listener.get();
        if (detailListener != null) {
            // result is unboxed here, so it must be non-null; the unpatched load always produces
            // it through Boolean.valueOf.
            detailListener.onCommentRequestDone(param, result.booleanValue());
        }
    }
}
