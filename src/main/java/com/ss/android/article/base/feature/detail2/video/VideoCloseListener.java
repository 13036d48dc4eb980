/*
 * Handles the video player's close. A close by the user logs a page_close_button event and runs
 * the fragment's back handling, while any other close only releases the media if the video is
 * showing. Once the activity is finished, nothing happens.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCloseListener implements IVideoController.ICloseListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	VideoCloseListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClose(boolean byUser) {
		// The boolean is boxed as a Byte, 1 or 0, for the dispatch argument array.
		if (PatchProxy.isSupport(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8427, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8427, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else if (!this.fragment.isActivityFinished()) {
			if (byUser) {
				try {
					JSONObject params = new JSONObject();
					params.put("enter_from", this.fragment.getCategoryName());
					EventLogger2.onEvent(this.fragment.context, "detail", "page_close_button", this.fragment.groupId, 0L, params);
				} catch (JSONException e) {
					;
				}
				this.fragment.onBackPressed3();
			} else if (this.fragment.videoController != null && this.fragment.videoController.isVideoVisible()) {
				this.fragment.videoController.releaseMedia();
			}
		}
	}
}
