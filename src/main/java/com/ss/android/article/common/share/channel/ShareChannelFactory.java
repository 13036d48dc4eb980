/*
 * Maps a numeric share channel id to the handler object that carries out the share. getInstance
 * hands out one lazily created factory. createChannel switches on the id and builds the matching
 * handler. createChannelForAction takes the id from a ShareAction's item id and delegates to
 * createChannel. Each public method first asks the Robust PatchProxy whether a patch replaces it;
 * if one does, the patched result is returned and the normal body is skipped.
 */
package com.ss.android.article.common.share.channel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.info.ShareChannel;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.article.common.share.handler.CopyLinkHandler;
import com.ss.android.article.common.share.handler.LinkShareHelper;
import com.ss.android.article.common.share.handler.QQShareHelper;
import com.ss.android.article.common.share.handler.QzoneShareHelper;
import com.ss.android.article.common.share.handler.ShareTextHandler;
import com.ss.android.article.common.share.handler.WeixinShareHelper;
import com.ss.android.article.share.entity.ShareAction;

public class ShareChannelFactory {
	
	public static ChangeQuickRedirect patchRedirect;
	private static ShareChannelFactory instance;

	public static ShareChannelFactory getInstance() {
		if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13656,
				new Class[0], ShareChannelFactory.class)) {
			return (ShareChannelFactory) PatchProxy.accessDispatch(new Object[0], null,
					patchRedirect, true, 13656, new Class[0], ShareChannelFactory.class);
		}
		// The second null check inside the class lock stops two threads that both saw null from
		// each creating an instance.
		if (instance == null) {
			synchronized (ShareChannelFactory.class) {
				if (instance == null) {
					instance = new ShareChannelFactory();
				}
			}
		}
		return instance;
	}

	public ShareChannel createChannel(Context context, int channelId, ShareFlagHolder info) {
		if (PatchProxy.isSupport(new Object[] { context, new Integer(channelId), info }, this,
				patchRedirect, false, 13654, new Class[] { Context.class, int.class,
						ShareFlagHolder.class }, ShareChannel.class)) {
			return (ShareChannel) PatchProxy.accessDispatch(new Object[] { context,
					new Integer(channelId), info }, this, patchRedirect, false, 13654,
					new Class[] { Context.class, int.class, ShareFlagHolder.class },
					ShareChannel.class);
		}
		ShareChannel channel = null;
		// Ids 1 and 2 both go to WeixinShareHelper, passing type 1 and 0 respectively. Ids 3, 4,
		// 10, 11 and 17 each get a new handler bound to the given context, and only the two
		// WeixinShareHelper cases receive info.
		switch (channelId) {
		case 1:
			channel = WeixinShareHelper.getInstanceWithType(context, info, 1);
			break;
		case 2:
			channel = WeixinShareHelper.getInstanceWithType(context, info, 0);
			break;
		case 3:
			channel = new QQShareHelper(context);
			break;
		case 4:
			channel = new QzoneShareHelper(context);
			break;
		case 10:
			channel = new LinkShareHelper(context);
			break;
		case 11:
			channel = new ShareTextHandler(context);
			break;
		case 17:
			channel = new CopyLinkHandler(context);
			break;
		// Any other id, for example 5, matches no case, so channel stays null and the caller gets
		// null back.
		default:
			break;
		}
		return channel;
	}

	/**
	 * 根据share action返回对应的channel
	 */
	public ShareChannel createChannelForAction(Context context, ShareAction action,
			ShareFlagHolder info) {
		if (PatchProxy.isSupport(new Object[] { context, action, info },
				this, patchRedirect, false, 13655, new Class[] { Context.class,
						ShareAction.class, ShareFlagHolder.class }, ShareChannel.class)) {
			return (ShareChannel) PatchProxy.accessDispatch(
					new Object[] { context, action, info }, this, patchRedirect, false, 13655,
					new Class[] { Context.class, ShareAction.class, ShareFlagHolder.class },
					ShareChannel.class);
		}
		// action must be non-null, and its item id is used directly as the channel id. An action
		// whose item id is not one of the ids handled by createChannel therefore yields null.
		return createChannel(context, action.getItemId(), info);
	}

}
