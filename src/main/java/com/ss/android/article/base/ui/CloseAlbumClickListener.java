/*
 * Closes the album dialog from its close button. It logs a "close_album" event with the dialog's
 * group id and tells the album's detail state, if there is one, that the album is hidden. Then it
 * dismisses the dialog.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class CloseAlbumClickListener implements View.OnClickListener
{
	public static ChangeQuickRedirect patchRedirect;
	final VideoAlbumDialog owner;
	CloseAlbumClickListener(VideoAlbumDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12742, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12742, new Class[]{View.class}, Void.TYPE);
			return;
		}

		EventLogger.onEvent(owner.getContext(), "video", "close_album", owner.groupId, 0);
		// Either albumInfo or its detailState may be null, and then the visibility callback is
		// skipped.
		if (owner.albumInfo != null && owner.albumInfo.detailState != null) {
			owner.albumInfo.detailState.onAlbumVisibilityChanged(false);
		}
		owner.dismiss();
	}
}
