/*
 * Connects the fragment's comment paging to an ItemLoader. load fetches comments for the given
 * CommentPage through UpdateDetailFragment.fetchComments with the owner's activity. onLoaded hands
 * the page and its Boolean outcome back to the fragment.
 */
package com.ss.android.article.base.feature.update.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.ItemLoader;

/**
 * The type arguments are a Long key, the CommentPage, two Void slots and a Boolean result.
 */
public class ReplyCallback implements ItemLoader.RequestCallback<Long, UpdateDetailFragment.CommentPage, Void, Void, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment owner;

    ReplyCallback(UpdateDetailFragment f) {
        owner = f;
    }

    @Override
    public Boolean load(Long key, UpdateDetailFragment.CommentPage data, Void extra) {
        // The boolean from fetchComments is boxed. When a patch is present, the patch supplies the
        // result instead.
        return PatchProxy.isSupport(new Object[]{key, data, extra}, this, changeQuickRedirect, false, 11337, new Class[]{Long.class, UpdateDetailFragment.CommentPage.class, Void.class}, Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{key, data, extra}, this, changeQuickRedirect, false, 11337, new Class[]{Long.class, UpdateDetailFragment.CommentPage.class, Void.class}, Boolean.class) : Boolean.valueOf(UpdateDetailFragment.fetchComments(owner.activity, data));
    }

    @Override
    public void onLoaded(Long key, UpdateDetailFragment.CommentPage data, Void extra, Void obj, Boolean result) {
        if (PatchProxy.isSupport(new Object[]{key, data, extra, obj, result}, this, changeQuickRedirect, false, 11338, new Class[]{Long.class, UpdateDetailFragment.CommentPage.class, Void.class, Void.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, data, extra, obj, result}, this, changeQuickRedirect, false, 11338, new Class[]{Long.class, UpdateDetailFragment.CommentPage.class, Void.class, Void.class, Boolean.class}, Void.TYPE);
        } else {
            // The data and result go to onCommentsLoaded unchanged; the key and the Void arguments
            // are not used here.
            owner.onCommentsLoaded(data, result);
        }
    }
}
