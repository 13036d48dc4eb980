/*
 * Forwards a header click to the hosting NewVideoDetailActivity. The cast requires that the
 * fragment sits in that activity; any other host throws ClassCastException.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;

public class VideoDetailClickListener implements View.OnClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	VideoDetailClickListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When PatchProxy reports a registered replacement implementation, it takes the click and
		// onHeaderClick is not called.
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8433, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8433, new Class[]{View.class}, Void.TYPE);
		} else {
			((NewVideoDetailActivity)this.fragment.getActivity()).onHeaderClick();
		}
	}
}
