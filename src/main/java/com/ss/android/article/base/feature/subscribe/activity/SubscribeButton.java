/*
 * A RelativeLayout for one EntryItem that shows either a subscribe or subscribed label or a
 * progress bar. bindEntry attaches the item and draws its state. onClick logs the event, asks
 * UserActionManager to perform the follow or unfollow, and switches to the loading look.
 * onSubscribeResult later flips the subscribed flag for success codes, redraws, starts a
 * SubscribeStateUpdater thread and hands the entry to SubscribeManager. onLayout widens the tap
 * area on the parent through a TouchDelegate.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

public class SubscribeButton extends RelativeLayout implements View.OnClickListener{

	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Null until bindEntry; refreshState, onSubscribeResult and onClick do nothing while it is
	 * null.
	 */
	EntryItem entry;
	private TextView label;
	private ProgressBar progressBar;
	/**
	 * Reused for every layout pass instead of allocating a new Rect.
	 */
	private Rect touchRect = new Rect();
	/**
	 * Set in each constructor from SessionConfig.getMaxCount() == 2; updateView uses the alternate
	 * texts only when this and the AppData feature flag are both true.
	 */
	private boolean altTextEnabled = false;

	private void loadConfigFlag() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11153, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11153, new Class[0], Void.TYPE);
			return;
		}
		altTextEnabled = SessionConfig.getMaxCount() == 2;
	}

	public SubscribeButton(Context context) {
		super(context);
		loadConfigFlag();
	}

	public SubscribeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadConfigFlag();
	}

	public SubscribeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadConfigFlag();
	}


	@Override
	public void onFinishInflate() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11154, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11154, new Class[0], Void.TYPE);
			return;
		}
		super.onFinishInflate();
		// label and progressBar stay null until inflation finishes, so updateView, applyTheme and
		// bindEntry need the inflated layout.
		label = (TextView) findViewById(AppResources.Id.subscribeText);
		progressBar = (ProgressBar) findViewById(AppResources.Id.subscribeProgress);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 11160, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 11160, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		super.onLayout(changed, l, t, r, b);

		// 扩大父视图上的点击区域
		if(changed){
			// The bounds are in the parent's coordinates, widened 100 px to the right and
			// downward, with top forced to 0. Example: l=20, t=10, r=80, b=50 give a rect of (20,
			// 0, 180, 150).
			touchRect.left= l;
			touchRect.right = r + 100;
			touchRect.top = 0;
			touchRect.bottom = b + 100;
			TouchDelegate delegate = new TouchDelegate(touchRect, this);
			// Only a View parent can take a TouchDelegate, and setting one replaces any delegate
			// the parent already had.
			if(View.class.isInstance(getParent())) {
				((View)getParent()).setTouchDelegate(delegate);
			}
		}

	}

	//刷新View状态
	public void refreshState(long userId) {		
		if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, patchRedirect, false, 11156, new Class[]{Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, patchRedirect, false, 11156, new Class[]{Long.TYPE}, Void.TYPE);
			return;
		}
		// Matches on entry.mId and redraws from the entry's current subscribed and loading flags.
		if(entry != null && entry.mId == userId) {
			updateView(entry.isSubscribed(), entry.mIsLoading);
		}
	}

	public void onSubscribeResult(long userId, int errorCode) {
		if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(errorCode)}, this, patchRedirect, false, 11157, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(errorCode)}, this, patchRedirect, false, 11157, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// This check compares against getUserId, while refreshState compares against mId.
		if (entry == null || userId != entry.getUserId()) {
			return;
		}

		// 0 和 1009 时切换关注状态
		if (errorCode == 0 || errorCode == 1009) {
			// Only codes 0 and 1009 flip the stored state; any other code keeps it, but the view
			// is still redrawn below.
			entry.setSubscribed(!entry.isSubscribed());
		}
		updateView(entry.isSubscribed(), entry.mIsLoading);
		// A new thread runs SubscribeStateUpdater for each result, and then the entry is passed to
		// SubscribeManager.subscribe.
		Thread thread = new Thread(new SubscribeStateUpdater(this));
		thread.start();
		SubscribeManager.getInstance().subscribe(entry);
	}

	public void applyTheme(Resources resources, boolean nightMode) {
		if (PatchProxy.isSupport(new Object[]{resources, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11158, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{resources, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11158, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
			return;
		}
		// Background and text colors switch between day and night variants through resolveColorId.
		label.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.subscribeButtonBackground, nightMode));
		label.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.subscribeButtonText, nightMode)));
	}

	public void bindEntry(EntryItem entry) {
		if (PatchProxy.isSupport(new Object[]{entry}, this, patchRedirect, false, 11155, new Class[]{EntryItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{entry}, this, patchRedirect, false, 11155, new Class[]{EntryItem.class}, Void.TYPE);
			return;
		}
		// entry must not be null, because its flags are read here; updateView does not read
		// this.entry, so assigning it afterward is harmless.
		this.setTag(entry);
		updateView(entry.isSubscribed(), entry.mIsLoading);
		this.entry = entry;
	}

	private void updateView(boolean subscribe, boolean loading) {
		if (PatchProxy.isSupport(new Object[]{new Byte(subscribe ? (byte) 1 : (byte) 0), new Byte(loading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11161, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(subscribe ? (byte) 1 : (byte) 0), new Byte(loading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11161, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
		}
		// While loading, the click listener is removed so taps cannot start another request until
		// the view is redrawn as not loading.
		if (loading) {
			label.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			this.setOnClickListener(null);
		} else {
			this.setOnClickListener(this);
			if (subscribe) {
				// The alternate texts need both the AppData feature flag and altTextEnabled;
				// selected mirrors the subscribed state.
				if(AppData.getInstance4().hasFeatureFlag() && altTextEnabled){
					label.setText(AppResources.ArticleStrings.subscribedAltText);
				}else{
					label.setText(AppResources.ArticleStrings.subscribedText);
				}
				label.setSelected(true);
			} else {
				if(AppData.getInstance4().hasFeatureFlag() && altTextEnabled){
					label.setText(AppResources.ArticleStrings.subscribeAltText);
				}else{
					label.setText(AppResources.ArticleStrings.subscribeText);
				}
				label.setSelected(false);
			}
			label.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11159, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11159, new Class[]{View.class}, Void.TYPE);
			return;
		}
		if (entry == null) {
			return;
		}
		// newState is the requested state; the entry's own flag changes only later, in
		// onSubscribeResult.
		boolean newState = !entry.isSubscribed();

		String tag = newState ? "subscribe" : "unsubscribe";
		EventLogger2.onEvent(this.getContext(), "subscription", tag, entry.mId, 0L);

		BaseUser user = new BaseUser(entry.getUserId());
		user.mNewSource = "39";
		UserActionManager uam = UserActionManager.getInstance(getContext());
		// After the request the button shows the unchanged old state in loading mode until a
		// result redraws it.
		uam.performAction(user, newState, null);
		// 更新自己的视图
		updateView(!newState, true);
	}

}
