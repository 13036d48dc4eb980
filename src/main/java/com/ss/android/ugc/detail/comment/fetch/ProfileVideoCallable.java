/*
 * Runs on a worker to fetch the next page of a user's videos through UgcApi. anchorId and userId
 * are fixed when the task is built, while the owner's cursor is read only when call runs, so it
 * picks up the create time that the previous page's result stored.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.api.UgcApi;

import java.util.concurrent.Callable;

public class ProfileVideoCallable implements Callable {

	public static ChangeQuickRedirect changeQuickRedirect;
	final ProfileVideoLoader owner;
	final long anchorId;
	final long userId;

	ProfileVideoCallable(ProfileVideoLoader vertical, long anchorId, long userId) {
		this.owner = vertical;
		this.anchorId = anchorId;
		this.userId = userId;
	}

	@Override
	public Object call() throws Exception {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20883, new Class[0], Object.class) ? (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20883, new Class[0], Object.class) : UgcApi.loadMoreVideos(this.anchorId, this.userId, this.owner.cursor);
	}
}
