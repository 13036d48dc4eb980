/*
 * Copies a shared item's URL through ShareBuilder using the copy_link action and reports whether
 * that succeeded. The extras argument is not used.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.info.ShareChannel;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;

public class CopyLinkHandler implements ShareChannel<ShareUrlProvider>{
	
	public static ChangeQuickRedirect patchRedirect;
	private Context context;

	public CopyLinkHandler(Context context) {
		super();
		this.context = context;
	}



	@Override
	public boolean share(ShareUrlProvider sharedItem, Object... extras) {
		if (PatchProxy.isSupport(new Object[] { sharedItem, extras }, this,
				patchRedirect, false, 13657, new Class[] { ShareUrlProvider.class,
						Object[].class }, boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[] { sharedItem, extras },
					this, patchRedirect, false, 13657, new Class[] { ShareUrlProvider.class,
							Object[].class }, boolean.class)).booleanValue();
		}
		// The result starts as false, so a null or empty URL reports failure without ever creating
		// a ShareBuilder. sharedItem itself must be non-null.
		boolean result = false;
		
		String shareUrl = sharedItem.getShareUrl();
		if (!TextUtils.isEmpty(shareUrl)) {
			// A fresh builder is made for each call from the constructor's context. The returned
			// value is whatever execute reports after the target URL and action are set.
			ShareBuilder share = new ShareBuilder(context);
			result = share
					.setTargetUrl(shareUrl)
					.setAction(ShareAction.copy_link).execute();
		}
		
		return result;
	}

}
