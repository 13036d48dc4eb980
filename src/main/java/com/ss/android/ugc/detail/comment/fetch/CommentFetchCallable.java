/*
 * Runs on a worker to fetch one page of 20 comments for the owner's item, reading the owner's
 * itemId and its loadedCount as the start offset when call runs, so each later call continues
 * where the previous page ended.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;

import java.util.concurrent.Callable;

public class CommentFetchCallable implements Callable {

	public static ChangeQuickRedirect changeQuickRedirect;
	final CommentFetcher owner;
	
	CommentFetchCallable(CommentFetcher owner) {
		this.owner = owner;
	}

	@Override
	public Object call() throws Exception {
		// The page size of 20 is fixed here, and loadedCount is read when the task runs rather
		// than when it is created.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20879, new Class[0], Object.class) ? (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20879, new Class[0], Object.class) : CommentApi.loadComments(String.valueOf(this.owner.itemId), this.owner.loadedCount, 20);
	}
}
