/*
 * Click handler that opens comment writing through the fragment's comment presenter and does
 * nothing while no presenter is set.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubmitClickListener implements View.OnClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	SubmitClickListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8430, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8430, new Class[]{View.class}, Void.TYPE);
		} else {
			if (this.fragment.commentPresenter != null) {
				// Called with the same fixed arguments on every click, independent of the clicked
				// view.
				this.fragment.commentPresenter.writeComment("", 0L, true);
			}
	
		}
	}
}
