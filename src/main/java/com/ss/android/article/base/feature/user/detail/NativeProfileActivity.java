/*
 * Hosts the profile screen: it inflates a layout with a fragment container, places a fresh
 * ProfileFragment built from the launching intent's extras, and rebuilds it on each new intent.
 * Touch handling happens before the view tree. dispatchTouchEvent feeds a GestureDetector whose
 * FlingListener forwards vertical flings to the fragment, lets the fragment close its More popup
 * on a press, and turns mostly vertical drags into header scroll offsets. Activities started from
 * here receive a default enter_from extra.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.StayTaskActivity;
import com.ss.android.common.util.StatusBarHelper.StatusBarBuilder;
import com.ss.android.mine.MineResourceIds;

public class NativeProfileActivity extends StayTaskActivity {
	public static ChangeQuickRedirect redirect;
	/**
	 * Package-visible so FlingListener can reach it; it stays null until showProfileFragment runs,
	 * and each touch path checks for that.
	 */
	ProfileFragment profileFragment;
	private View fragmentContainer;
	private GestureDetector gestureDetector;
	private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
	/**
	 * Created at field initialization, but the GestureDetector that uses it is only built in
	 * onCreate.
	 */
	private final GestureDetector.OnGestureListener gestureListener = new FlingListener(this);
	/**
	 * Coordinates of the previous dispatched event, updated on DOWN and MOVE so that each delta
	 * spans a single event.
	 */
	private float lastX = 0, lastY = 0;
	public long userId;

	/**
	 * Replaces whatever is in the container with a new ProfileFragment; commitAllowingStateLoss
	 * lets this run from onNewIntent even after state has been saved, at the cost of losing the
	 * transaction if the activity is later restored.
	 */
	private void showProfileFragment(Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent}, this, redirect, false, 11590, new Class[]{Intent.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{intent}, this, redirect, false, 11590, new Class[]{Intent.class}, Void.TYPE);
			return;
		}
		// 显示个人信息界面
		profileFragment = new ProfileFragment();
		// The intent extras become the fragment's arguments, so the fragment reads its user data
		// from them.
		profileFragment.setArguments(intent.getExtras());
		getSupportFragmentManager().beginTransaction().replace(MineResourceIds.id.profile_fragment_container, profileFragment).commitAllowingStateLoss();
	}

	public void onSlide(float y) {

	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * True only when a fragment exists and reports the point as inside its header.
	 */
	public boolean shouldInterceptAt(float x, float y) {
		if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, redirect, false, 11587, new Class[]{float.class, float.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, redirect, false, 11587, new Class[]{float.class, float.class}, Boolean.TYPE);
		}
		return profileFragment != null && profileFragment.isTouchInHeader(x, y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 11586, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 11586, new Class[]{MotionEvent.class}, Boolean.TYPE);
		}
		// Set only for MOVE events with no horizontal change or with more vertical than horizontal
		// travel.
		boolean moveEvent = false;
		if (gestureDetector != null) {
			// The detector sees every event first, including a DOWN that this method then keeps
			// from the views.
			gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();

			// 隐藏Profile的More按钮的弹窗
			if (profileFragment != null && profileFragment.dismissMoreMenu(event)) {
				// Returning without calling super keeps this DOWN from the view tree, so a press
				// that closes the popup does not also click what is under it.
				return false;
			}
			if (shouldInterceptAt(event.getX(), event.getY())) {
			}
			break;

		case MotionEvent.ACTION_MOVE:
			float dX = Math.abs(event.getX() - lastX), dY = Math.abs(event.getY() - lastY);

			// dX == 0 is tested first, so the ratio is only computed for a nonzero dX. For
			// example, dX 3 and dY 10 give 3.33 > 1 and count as vertical, while dX 10 and dY 3 do
			// not.
			if (dX == 0 || dY / dX > 1) {
				moveEvent = true;
			}
			if (profileFragment != null && moveEvent) {
				// lastY - y is positive when the finger moves up, e.g. moving from y 500 to 480
				// passes 20.
				profileFragment.scrollHeaderBy(lastY - event.getY(), event);
			}
			// The position is recorded after every MOVE, vertical or not.
			lastX = event.getX();
			lastY = event.getY();
			break;
		}

		// Every event except a consumed DOWN still reaches the views.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public StatusBarBuilder getImmersedStatusBarConfig() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11588, new Class[0], StatusBarBuilder.class)) {
			return (StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11588, new Class[0], StatusBarBuilder.class);
		}
		StatusBarBuilder builder = new StatusBarBuilder();
		builder.setStatusBarColorRes(MineResourceIds.color.status_bar_color);
		return builder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 11585, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 11585, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(MineResourceIds.layout.native_profile_activity);
		fragmentContainer = findViewById(MineResourceIds.id.profile_fragment_container);
		showProfileFragment(getIntent());

		// Until this point gestureDetector is null and dispatchTouchEvent skips fling detection.
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent}, this, redirect, false, 11589, new Class[]{Intent.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{intent}, this, redirect, false, 11589, new Class[]{Intent.class}, Void.TYPE);
			return;
		}
		super.onNewIntent(intent);
		// Each new intent discards the current fragment and builds one from the new extras;
		// getIntent() still returns the original intent, because setIntent is not called.
		showProfileFragment(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), options}, this, redirect, false, 11591, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), options}, this, redirect, false, 11591, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
			return;
		}
		// This also covers plain startActivity calls, which Activity routes through this overload
		// with requestCode -1; an existing non-empty enter_from is kept, and only a missing or
		// empty one gets the default.
		if (TextUtils.isEmpty(intent.getStringExtra("enter_from"))) {
			intent.putExtra("enter_from", "pgc_homepage");
		}
		super.startActivityForResult(intent, requestCode, options);

	}
}
