/*
 * Maps an integer type to a new opener: 1 gives UcBrowserOpener, 2 gives QqBrowserOpener, and any
 * other value gives null.
 */
package com.ss.android.newmedia.opener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebUrlHandlerFactory {

	public static ChangeQuickRedirect patchRedirect;

	static public WebUrlHandler createOpener(int type) {
		// The method is static, so the patch check passes null as the instance.
		if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, patchRedirect, true, 18872, new Class[]{Integer.TYPE}, WebUrlHandler.class)) {
			return (WebUrlHandler) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, patchRedirect, true, 18872, new Class[]{Integer.TYPE}, WebUrlHandler.class);
		}
		switch(type) {
		case 1:
			return new UcBrowserOpener();
        case 2:
            return new QqBrowserOpener();
		}
		return null;
	}
}
