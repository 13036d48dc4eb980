/*
 * Screen with a ViewPager of favorite-related pages, a title bar with back and right (edit or
 * clear-all) buttons, and a login banner shown on the first page. init fetches the app settings
 * and account manager, registers this activity as an account listener (removed again in
 * onDestroy), then builds views, pager and banner state in that order, because the banner logic
 * reads the pager's current page. Page changes drive the right button, the banner and swipe
 * analytics, and account refreshes re-check the banner. Most methods first ask PatchProxy whether
 * a patch replaces them and, if so, dispatch there and skip their own body.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.base.res.ColorRes2;
import com.ss.android.base.res.IdRes2;
import com.ss.android.base.res.IntegerRes;
import com.ss.android.base.res.StringIds;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener, AccountRefreshListener, FavoriteCateAdapter.PageChangeListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in init; onDestroy and the banner logic rely on init having run.
	 */
	AppData settings;
	private SpipeData accountManager;

	protected ImageView bannerIcon;

	protected TextView bannerText;
	
	protected TextView bannerAction;

	protected View bannerLayout;

	ViewPager viewPager;

	FavoriteCateAdapter pagerAdapter;

	/**
	 * Set when the pager is built so that the first page selection handled afterwards is not
	 * reported as a swipe; onPageSelected clears it on that first handled position.
	 */
	private boolean firstSelection;
	/**
	 * When set, the next logged-in account refresh reports login_tip_banner_success once and
	 * clears it.
	 */
	boolean loginTipPending = false;
	/**
	 * Cleared when the user leaves page 0 or when the right button is hidden in night mode, and
	 * the cleared value is passed to the page-0 fragment.
	 */
	boolean favoriteTabActive = false;
	private int currentTab = 0;

	@Override
	public void onCreate(Bundle savedInstance) {
		if (PatchProxy.isSupport(new Object[]{savedInstance}, this, changeQuickRedirect, false, 9128, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstance}, this, changeQuickRedirect, false, 9128, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		requestStoragePermission();
		super.onCreate(savedInstance);
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9130, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9130, new Class[0], Void.TYPE);
		} else {
			super.onResume();
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9131, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9131, new Class[0], Void.TYPE);
		} else {
			// Undoes the addAccountListener from init so the account manager stops calling back
			// into this destroyed activity.
			accountManager.removeAccountListener(this);
			super.onDestroy();
		}
	}

	private void requestStoragePermission() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9129, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9129, new Class[0], Void.TYPE);
			return;
		}

		if (!ShortVideoRedPacketSettings.isWriteExternalStorageRequestedInFavorite()) {
			List<String> neededPermissions = new ArrayList<>();
			if(!PermissionsManager.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")){
				neededPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
			}
			// If the permission is already granted, the array passed on is empty, but
			// requestPermissions is still called with the callback.
			PermissionsManager.getInstance().requestPermissions(this, neededPermissions.toArray(new String[0]), new FavoritePermissionCallback(this));
			// Marked right after the request is issued rather than in FavoritePermissionCallback,
			// so the mark does not depend on the user's answer.
			ShortVideoRedPacketSettings.markWriteExternalStorageRequestedInFavorite();
		}
	}

	@Override
	public int getDayBackgroundRes() {
		return ColorRes2.activity_background;
	}

	@Override
	public int getLayout() {
		return IntegerRes.activity_favorite;
	}

	@Override
	public int getNightBackgroundRes() {
		return ColorRes2.activity_background;
	}

	@Override
	public void init() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9132, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9132, new Class[0], Void.TYPE);
		} else {
			super.init();
			settings = AppData.getInstance4();
			accountManager = SpipeData.getLayoutId();
			accountManager.addAccountListener(this);

			initViews();
			initViewPager();
			updateBannerVisibility();
		}
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9133, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9133, new Class[0], Void.TYPE);
		} else {
			initToolbar();

			bannerIcon = (ImageView)findViewById(IdRes2.banner_icon);
			bannerText = (TextView)findViewById(IdRes2.banner_text);
			bannerLayout = findViewById(IdRes2.banner_layout);
			bannerAction = (TextView)findViewById(IdRes2.banner_action);
			bannerText.setOnClickListener(new LoginBannerClickListener(this));
			bannerIcon.setOnClickListener(new LoginBannerCloseListener(this));

			viewPager = (ViewPager)findViewById(IdRes2.view_pager);
			// initViewPager later sets the limit to 3, and that later value is the one that stays.
			viewPager.setOffscreenPageLimit(2);
			// The right button gets 7dp left and 15dp right padding converted to pixels; top and
			// bottom padding are kept.
			mRightBtn.setPadding((int)ViewUtils.dip2Px(mRightBtn.getContext(), 7.0F), mRightBtn.getPaddingTop(), (int)ViewUtils.dip2Px(mRightBtn.getContext(), 15.0F), mRightBtn.getPaddingBottom());
		}
	}

	private void initToolbar() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0], Void.TYPE);
		} else {
			mBackBtn.setOnClickListener(new BackButtonListener(this));
			mTitleView.setText(StringIds.favorite_title);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setOnClickListener(new FavoriteEditClickListener(this));
			// Starts hidden and labelled edit; the page selection later decides whether it shows.
			updateRightButton(false, false);
		}
	}

	private void initViewPager() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0], Void.TYPE);
		} else {
			Intent intent = this.getIntent();
			int position = 0;
			if (intent != null) {
				// bundle_position picks the starting page; without an intent or that extra it is
				// page 0.
				position = intent.getIntExtra("bundle_position", 0);
			}
			firstSelection = true;

			pagerAdapter = new FavoriteCateAdapter(getSupportFragmentManager(), viewPager, this);
			viewPager.setAdapter(pagerAdapter);
			// Set before addOnPageChangeListener, so this initial selection does not reach
			// onPageSelected through the listener. The start position is handed to
			// PageSelectRunnable instead, which runs on a later UI message.
			viewPager.setCurrentItem(position);
			viewPager.setOffscreenPageLimit(3);
			viewPager.addOnPageChangeListener(this);
			viewPager.post(new PageSelectRunnable(this, position));
		}
	}

	@Override
	public void onAccountRefresh(boolean hasLogin, int source) {
		if (PatchProxy.isSupport(new Object[]{new Byte(hasLogin ? (byte) 1 : (byte) 0), new Integer(source)}, this, changeQuickRedirect, false, 9140, new Class[]{boolean.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(hasLogin ? (byte) 1 : (byte) 0), new Integer(source)}, this, changeQuickRedirect, false, 9140, new Class[]{boolean.class, Integer.TYPE}, Void.TYPE);
		} else if (isViewValid() && hasLogin) {
			// Only logins on a live view are handled; a logout leaves the banner as it is until
			// the next updateBannerVisibility call.
			updateBannerVisibility();
			if (loginTipPending) {
				// Cleared before reporting so that one pending flag yields one success event.
				this.loginTipPending = false;
				reportTab("login_tip_banner_success");
			}
		}
	}

	private void updateBannerVisibility() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE);
		} else if (viewPager != null && viewPager.getCurrentItem() == 0) {
			// Runs only while page 0 is current. Not logged in with auto-login enabled: the login
			// flow starts, auto-login is switched off so it starts only once, and the banner is
			// hidden. Not logged in with the banner enabled: the banner shows. Otherwise,
			// including when logged in, the banner is hidden.
			if (!accountManager.isLogin() && settings.isFavoriteAutoLoginEnabled()) {
				AccountLoginNavigator.getInstance().startRedPacketLogin(this, null);
				settings.setFavoriteAutoLoginEnabled(false);
				ViewUtils.setViewVisibility(bannerLayout, View.GONE);
			} else if (!accountManager.isLogin() && settings.isFavoriteLoginBannerEnabled()) {
				ViewUtils.setViewVisibility(bannerLayout, View.VISIBLE);
			} else {
				ViewUtils.setViewVisibility(bannerLayout, View.GONE);
			}
		}
	}

	void reportTab(String label) {
		if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 9138, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 9138, new Class[]{String.class}, Void.TYPE);
		} else {
			EventLogger2.onEvent(this, "favorite_tab", label);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override public void onPrimaryItemChanged(int position) {
	}

	@Override
	public void onPageSelected(int position) {
		if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 9141, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 9141, new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}
		// Selections that arrive after the views are gone are ignored.
		if (!isViewValid()) {
			return;
		}
		this.currentTab = position;
		// Leaving page 0 hides the banner and, if the page-0 fragment exists and is not hidden,
		// passes it the cleared favoriteTabActive through setRefreshState.
		if (position != 0) {
			ViewUtils.setViewVisibility(bannerLayout, View.GONE);
			favoriteTabActive = false;
			Fragment favoriteFragment;
			if (pagerAdapter != null) {
				favoriteFragment = pagerAdapter.getExistingFragment(0);
				if (favoriteFragment instanceof FavoriteFragment && !favoriteFragment.isHidden()) {
					((FavoriteFragment)favoriteFragment).setRefreshState(
							favoriteTabActive);
				}
			}
		}

		// Only page 0 asks for a visible right button. Each case uses up firstSelection on its
		// first run, so the initial page is not logged as tab_swipe, while later arrivals log an
		// event named for the page; pages 2 and 3 share the push_history name. Page 3 does nothing
		// unless the clear-all refresh setting is on, and positions above 3 get only the common
		// handling above.
		switch (position) {
			case 0:
				updateRightButton(true, false);
				if (firstSelection) {
					firstSelection = false;
				} else {
					EventLogger2.onEvent(this, "favorite", "tab_swipe");
				}
				break;
			case 1:
				updateRightButton(false, false);
				if (firstSelection) {
					firstSelection = false;
				} else {
					EventLogger2.onEvent(this, "read_history", "tab_swipe");
				}
				break;
			case 2:
				updateRightButton(false, false);
				if (firstSelection) {
					firstSelection = false;
				} else {
					EventLogger2.onEvent(this, "push_history", "tab_swipe");
				}
				break;
			case 3:
				if (isClearAllRefreshEnabled()) {
					updateRightButton(false, false);
					if (firstSelection) {
						firstSelection = false;
					} else {
						EventLogger2.onEvent(this, "push_history", "tab_swipe");
					}
				}
				break;
		}
	}

	private boolean isClearAllRefreshEnabled() {
		// Read from AppData's getAbSettings on every call, not cached.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], Boolean.TYPE)).booleanValue() : AppData.getInstance4().getAbSettings().isFeedClearAllRefreshEnable();
	}

	@Override
    public int getEnterType() {
		return 0; 
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9139, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9139, new Class[0], Void.TYPE);
			return;
		}
		// A back press while the activity is already finishing is ignored.
		if (!isFinishing()) {
			Intent intent = null;
			// When this is the only activity in its task, the app's launch intent is fetched
			// before finishing and started afterwards, so backing out opens the app's entry screen
			// instead of leaving the app. If no launch intent is found, the activity just
			// finishes.
			if (isTaskRoot()) {
				intent = AppInstallUtils.getLaunchIntent(this, getPackageName());
			}
			finish();
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Empty and without a call to super, so getIntent keeps returning the original intent and the
	 * pager stays on its current page.
	 */
	@Override 
	public void onNewIntent(Intent intent) {
	}

	public void updateRightButton(boolean visible, boolean enableClearAll) {
		if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Byte(enableClearAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9137, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Byte(enableClearAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9137, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
		}
		// The condition reduces to hidden and night mode. In that case favoriteTabActive is
		// cleared and a fixed dark grey is used; in every other case the themed color list
		// applies.
		if (!(visible || !mIsNightMode)) {
			favoriteTabActive = false;
			mRightBtn.setTextColor(Color.parseColor("#4b4b4b"));
		} else {
			mRightBtn.setTextColor(getResources().getColorStateList(ColorRes2.right_btn_text_color));
		}
		// Visibility needs both page 0 and visible: updateRightButton(true, false) while page 1 is
		// current still hides the button.
		if (viewPager == null || viewPager.getCurrentItem() != 0) {
			ViewUtils.setViewVisibility(mRightBtn, View.GONE);
		} else {
			ViewUtils.setViewVisibility(mRightBtn, visible ? View.VISIBLE : View.GONE);
		}
		// The label follows enableClearAll even when the button is hidden.
		mRightBtn.setText(enableClearAll ? StringIds.clear_all : StringIds.edit);
	}
}
