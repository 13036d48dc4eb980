/*
 * Decides whether and how to show an incoming push message as a dialog over the current activity.
 * tryShowDialog is the entry point. It reads PushDialogConfig flags and the message's extra
 * fields, and picks one of three forms: the old PushAlertDialog, a ConfirmDialog, or a floating
 * FloatDialog banner. It builds that form with the matching create method, shows it and sends a
 * news_alert_show stat. The listener classes each builder wires up send the click, close and
 * dismiss stats and start the message's intent. Stat values are -1 for the old dialog, 1 for the
 * confirm dialog and 2 for the banner.
 */
package com.ss.android.newmedia.message.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.alert.AlertManager;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PushMessage;

public class MessageDialogHelper {
	/**
	 * Builds the old-style dialog. Title and message are only stored here;
	 * PushAlertDialog.onCreate puts them into views. requestCode carries the message id to
	 * ButtonDialogClickListener.
	 */
	private static Dialog createAlertDialog(final Activity activity, String title, String message, Intent intent, final int requestCode) {
		// When PatchProxy reports a patch for a method, the call goes to that patch and the body
		// is skipped; the same guard opens each patched method in this package.
		if (PatchProxy.isSupport(new Object[]{activity, title, message, intent, new Integer(requestCode)}, (Object) null, quickRedirect, true, 19441, new Class[]{Activity.class, String.class, String.class, Intent.class, Integer.TYPE}, Dialog.class)) {
			return (Dialog) PatchProxy.accessDispatch(new Object[]{activity, title, message, intent, new Integer(requestCode)}, (Object) null, quickRedirect, true, 19441, new Class[]{Activity.class, String.class, String.class, Intent.class, Integer.TYPE}, Dialog.class);
		} else {
			final Context context = activity.getApplicationContext();
			PushAlertDialog dialog = new PushAlertDialog(activity);
			dialog.setTitleText(title);
			dialog.setMessageText(message);
			dialog.setOnShowListener(new PushShowListener());
			dialog.setOnDismissListener(new PushDismissListener());
			dialog.setClickListener(new ButtonDialogClickListener(context, intent, requestCode));
			return dialog;
		}
	}

	/**
	 * Inflates the banner layout, fills in its text, icon and optional image, and wraps it in a
	 * FloatDialog. The close and open listeners share that one dialog, and PushDialogCallback
	 * receives its dismiss events.
	 */
	private static FloatDialog createPushDialog(final Activity activity, Intent intent, PushMessage message) {
		if (PatchProxy.isSupport(new Object[]{activity, intent, message}, (Object) null, quickRedirect, true, 19439, new Class[]{Activity.class, Intent.class, PushMessage.class}, FloatDialog.class)) {
			return (FloatDialog) PatchProxy.accessDispatch(new Object[]{activity, intent, message}, (Object) null, quickRedirect, true, 19439, new Class[]{Activity.class, Intent.class, PushMessage.class}, FloatDialog.class);
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View layout = inflater.inflate(AppResources.LayoutResources.pushFloatDialog, (ViewGroup) null);
			View close = layout.findViewById(AppResources.IdResources.closeButton);
			ImageView icon = (ImageView) layout.findViewById(AppResources.IdResources.iconView);
			View open = layout.findViewById(AppResources.IdResources.openButton);
			TextView text = (TextView) layout.findViewById(AppResources.IdResources.messageText);
			text.setText(message.text);
			// VectorDrawableCompat lets a vector icon resource load on API levels below 21.
			icon.setImageDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), AppResources.DrawableResources.pushIcon, null));
			AsyncImageView imageView = (AsyncImageView) layout.findViewById(AppResources.IdResources.imageView);
			// A null or empty imageUrl hides the image view with GONE, so it takes no space.
			// Otherwise the image view is shown and loads the URL.
			if (TextUtils.isEmpty(message.imageUrl)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setUrl(message.imageUrl);
			}

			FloatDialog dialog = new FloatDialog(activity, layout);
			Context context = activity.getApplicationContext();
			close.setOnClickListener(new CloseClickListener(dialog, context, message));
			open.setOnClickListener(new OpenClickListener(dialog, context, message, intent));
			dialog.setDismissListener(new PushDialogCallback(context, message, activity));
			return dialog;
		}
	}

	/**
	 * Returns true only when a dialog was shown and its show stat was sent. Returns false when no
	 * activity is current, the current activity is a splash activity, a check below blocks
	 * showing, or an exception is thrown; any exception is caught and printed.
	 */
	public static boolean tryShowDialog(PushMessage message, String title, Intent intent) {
		if (PatchProxy.isSupport(new Object[]{message, title, intent}, (Object) null, quickRedirect, true, 19438, new Class[]{PushMessage.class, String.class, Intent.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{message, title, intent}, (Object) null, quickRedirect, true, 19438, new Class[]{PushMessage.class, String.class, Intent.class}, Boolean.TYPE)).booleanValue();
		} else {
			boolean result = false;

			try {
				BaseAppData appData = BaseAppData.getInstance3();
				Activity aliveAct = appData.getCurrentActivity();
				if (aliveAct != null && !(aliveAct instanceof AbsSplashActivity)) {
					AlertManager manager = appData.getActivityHelper();
					// When the old-dialog flag is set, only PushAlertDialog is considered and the
					// message's extra fields are never read.
					if (PushDialogConfig.getInstance(aliveAct).isOldPushDialogEnabled()) {
						// Each of the four branches needs manager.toJson() to return false before
						// it builds a dialog.
						if (!manager.toJson()) {
							Dialog dialogx = createAlertDialog(aliveAct, message.title, message.text, intent, message.msgId);
							// The two Dialog paths register the dialog with AlertManager before
							// show(); the banner paths do not.
							manager.setCurrentDialog(dialogx);
							dialogx.show();
							MessageStats.sendStat(aliveAct.getApplicationContext(), "news_alert_show", message.msgId, -1L, false);
							result = true;
						}
					} else {
						// Example: strong and stickScreenTop gives a banner; strong without
						// stickScreenTop gives a ConfirmDialog, the only path that skips
						// isNormalDialogEnabled; not strong gives a banner.
						if (message.extra.ruleDesc.strong) {
							if (message.extra.stickScreenTop) {
								if (!FloatDialog.isShowing() && !manager.toJson() && PushDialogConfig.getInstance(aliveAct).isNormalDialogEnabled()) {
									FloatDialog dialogx = createPushDialog(aliveAct, intent, message);
									// FloatDialog.show() reports whether it showed. The stat is
									// sent and true returned only when it did. The Dialog paths
									// count any show() call.
									if (dialogx.show()) {
										MessageStats.sendStat(aliveAct.getApplicationContext(), "news_alert_show", message.msgId, 2L, false);
										result = true;
									}
								}
							} else if (!manager.toJson() && !FloatDialog.isShowing()) {
								Dialog dialogx = createConfirmDialog(aliveAct, intent, message);
								manager.setCurrentDialog(dialogx);
								dialogx.show();
								MessageStats.sendStat(aliveAct.getApplicationContext(), "news_alert_show", message.msgId, 1L, false);
								result = true;
							}
						} else if (!FloatDialog.isShowing() && !manager.toJson() && PushDialogConfig.getInstance(aliveAct).isNormalDialogEnabled()) {
							FloatDialog dialogx = createPushDialog(aliveAct, intent, message);
							if (dialogx.show()) {
								MessageStats.sendStat(aliveAct.getApplicationContext(), "news_alert_show", message.msgId, 2L, false);
								result = true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}
	}

	/**
	 * Builds the ConfirmDialog used for strong messages not pinned to the top. A touch outside
	 * does not close it, and ButtonActionListener handles both buttons with stat value 1.
	 */
	private static Dialog createConfirmDialog(final Activity activity, Intent intent, PushMessage message) {
		if (PatchProxy.isSupport(new Object[]{activity, intent, message}, (Object) null, quickRedirect, true, 19440, new Class[]{Activity.class, Intent.class, PushMessage.class}, Dialog.class)) {
			return (Dialog) PatchProxy.accessDispatch(new Object[]{activity, intent, message}, (Object) null, quickRedirect, true, 19440, new Class[]{Activity.class, Intent.class, PushMessage.class}, Dialog.class);
		} else {
			Context context = activity.getApplicationContext();
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setTitleText(message.title);
			dialog.setMessageText(message.text);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setImageUrl(message.imageUrl);
			dialog.setOnShowListener(new AlertShowListener());
			dialog.setOnDismissListener(new NoOpDismissListener());
			dialog.setButtonClickListener(new ButtonActionListener(context, message, intent));
			return dialog;
		}
	}

	/**
	 * Old-style push dialog. Title, message and click listener must be set before the first
	 * show(), because onCreate reads them only once, when the dialog is created.
	 */
	static class PushAlertDialog extends Dialog {
		private String titleText;
		private String messageText;
		/**
		 * Package-visible so NegativeClickListener2 and PositiveClickListener2 can read it. It may
		 * be null; both check for that before calling it.
		 */
		DialogInterface.OnClickListener clickListener;

		public PushAlertDialog(Context context) {
			super(context);
		}

		public void setClickListener(DialogInterface.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		public void setTitleText(String titleText) {
			this.titleText = titleText;
		}

		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}

		public void onCreate(Bundle savedInstanceState) {
			if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 19448, new Class[]{Bundle.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 19448, new Class[]{Bundle.class}, Void.TYPE);
			} else {
				super.onCreate(savedInstanceState);
				// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before
				// setContentView, or Android throws.
				this.requestWindowFeature(1);
				this.setCancelable(true);
				this.setCanceledOnTouchOutside(false);
				this.setContentView(AppResources.LayoutResources.pushAlertDialog);
				TextView titleView = (TextView) this.findViewById(AppResources.IdResources.titleText);
				titleView.setText(this.titleText);
				TextView msgView = (TextView) this.findViewById(AppResources.IdResources.messageText);
				msgView.setText(this.messageText);
				View negativeBtn = this.findViewById(AppResources.IdResources.negativeButton);
				View positiveBtn = this.findViewById(AppResources.IdResources.positiveButton);
				// Each button forwards the click to clickListener with the standard which code: -2
				// for negative, -1 for positive.
				negativeBtn.setOnClickListener(new NegativeClickListener2(this));
				positiveBtn.setOnClickListener(new PositiveClickListener2(this));
			}
		}

		public static ChangeQuickRedirect quickRedirect;
	}

	/**
	 * Callbacks ConfirmDialog uses for its two buttons; the implementation wired up here is
	 * ButtonActionListener.
	 */
	public interface ButtonClickListener {
		void onActionClick(View view);

		void onCloseClick(View view);
	}

	public static ChangeQuickRedirect quickRedirect;
}
