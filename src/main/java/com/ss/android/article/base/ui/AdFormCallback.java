/*
 * Sends the ad form dialog's cancel and load-failure events to the ad event logger. Each event
 * carries the host button layout's context, the ad model's id and its log extra.
 */
package com.ss.android.article.base.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;

/**
 * ad form callback
 */
public class AdFormCallback implements AdFormDialog.FormListener {
	/**
	 * When PatchProxy reports that a replacement is registered here for a method's id, that
	 * method's call goes to the replacement and its own body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;

	//////////////////  dependencies  //////////////////

	final AdButtonLayout layout;


	//////////////////  ctor  //////////////////

	/**
	 * @param layout - host button view
	 */
	AdFormCallback(AdButtonLayout layout){
		this.layout = layout;
	}


	//////////////////  ad form callback  //////////////////

	@Override
	public void onCancel() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12218, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12218, new Class[0], Void.TYPE);
			return;
		}
		// The event tag follows the layout's style: a feed-style button logs under "feed_form" and
		// any other style logs under "detail_form".
		AdEventLogger.onEvent(layout.getContext(), layout.isFeedStyle()? "feed_form": "detail_form",
				"click_cancel", layout.adModel.mId, 0, layout.adModel.mLogExtra, 1);
	}

	@Override
	public void onLoadFailed() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12219, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12219, new Class[0], Void.TYPE);
			return;
		}
		// A load failure is logged under "detail_form" whatever the layout's style.
		AdEventLogger.onEvent(layout.getContext(), "detail_form",
				"load_fail", layout.adModel.mId, 0, layout.adModel.mLogExtra, 1);
	}
}
