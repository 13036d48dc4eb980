/*
 * Downloads the album list for the owner dialog's album id off the main thread. It parses the JSON
 * reply and posts its "data" array to the owner's handler as message 10, which the dialog binds
 * into list rows. An empty reply, a failed API result, a missing array or any thrown error ends
 * the run without posting anything.
 */
package com.ss.android.article.base.ui;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ApiResultUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumFetchTask implements Runnable
{
	public static ChangeQuickRedirect patchRedirect;
	final VideoAlbumDialog owner;
	AlbumFetchTask(VideoAlbumDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12743, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12743, new Class[0], Void.TYPE);
			return;
		}

		try {
			String result = NetworkUtils2.executeGet(-1, ApiUrls.buildAlbumUrl(owner.albumInfo.albumId));
			if (StringUtils.isEmpty(result))
				return;
			JSONObject json = new JSONObject(result);
			if (!ApiResultUtils.isApiSuccess(json))
				return;
			JSONArray array = json.optJSONArray("data");
			if (array != null) {
				// The message code 10 must match the case in VideoAlbumDialog.handleMsg, or the
				// array is never bound.
				Message msg = owner.handler.obtainMessage(10);
				msg.obj = array;
				owner.handler.sendMessage(msg);
			}
		} catch (Throwable t) {
			// Errors are only printed, so the dialog keeps its current list and empty text.
			t.printStackTrace();
		}
	}
}
