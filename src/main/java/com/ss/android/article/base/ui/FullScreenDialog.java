/*
 * Builds the window layout for the album dialog's floating window. The window is a full-size
 * application panel anchored to the bottom, and it opens and closes with the input-method
 * animation. It never takes key focus, and touches outside it pass through to the windows behind.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.common.dialog.FloatingWindow;

public class FullScreenDialog extends FloatingWindow
{
	public static ChangeQuickRedirect patchRedirect;
	final VideoAlbumDialog owner;
	FullScreenDialog(VideoAlbumDialog owner, Context parentContext) {
		super(parentContext);
		this.owner = owner;
	}

	@Override
	public WindowManager.LayoutParams createLayoutParams() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12741, new Class[0], WindowManager.LayoutParams.class)) {
			return (WindowManager.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12741, new Class[0], WindowManager.LayoutParams.class);
		}

		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// This full height is only the start: VideoAlbumDialog.adjustHeight later overwrites it
		// with the dialog's own height.
		localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		localLayoutParams.x = 0;
		localLayoutParams.y = 0;
		localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.format = PixelFormat.RGBA_8888;
		localLayoutParams.windowAnimations = android.R.style.Animation_InputMethod;
		// NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL sends touches
		// outside the panel to the windows behind. WATCH_OUTSIDE_TOUCH still reports those outside
		// touches to this window as ACTION_OUTSIDE.
		localLayoutParams.flags = (
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// The package name is taken from the application instance, not from the context passed to
		// the constructor.
		localLayoutParams.packageName = BaseApplication.getInstance().getPackageName();

		return localLayoutParams;
	}
}
