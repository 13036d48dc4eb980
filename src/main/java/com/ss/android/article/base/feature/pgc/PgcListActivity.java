/*
 * Hosts a browser fragment that loads the URL passed as the intent's data string, under a title
 * bar with a search button. init() first runs initData, which reads the list type, source category
 * and optional JSON extra and logs an "add_entry" event labelled by getClickLabel. It then checks
 * the URL, finishing the activity when the URL is invalid, and adds the fragment to the container.
 * The fragment is kept through a weak reference so onBackPressed can step back through web history
 * before finishing, and can reopen the app's launch intent when this activity is the task root.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.article.common.utils.UrlUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.service.ServiceManager;
import com.ss.android.BrowserService;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.article.base.feature.app.browser.BrowserFragment;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcListActivity extends SwipeBackActivity {

	protected AppData app;
	/**
	 * Stays null when the extra is absent or fails to parse, and is passed as-is to logEvent.
	 */
	private JSONObject gdExtJson;

	/**
	 * Holds -1 when the extra is missing; getClickLabel maps -1 to an empty label.
	 */
	private int listType;
	private String fromCategory;

	@Override
	public int getLayout() {
		return R.layout.pgc_list_layout;
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			listType = intent.getIntExtra("list_type", -1);
			fromCategory = intent.getStringExtra("from_category");

			String ext = intent.getStringExtra("gd_ext_json");
			// A parse failure is only logged and leaves gdExtJson null, so the entry event is
			// still sent, just without extra data.
			if(!StringUtils.isEmpty(ext)){
				try {
					gdExtJson = new JSONObject(ext);
				} catch (JSONException e) {
					Logger.e("PgcListActivity", "exception in initData " + e.toString());
				}
			}
			// Runs from init() before the URL check, so an activity that finishes because of a bad
			// URL has still recorded its entry.
			logEvent("add_entry", 0, 0, gdExtJson);
		}
	}

	protected BrowserFragment getWebFragment(){
		BrowserService browserService = ServiceManager.getService(BrowserService.class);
		return browserService != null ? browserService.createBrowserFragment() : null;
	}

	/**
	 * Set only in init() once a fragment is added; getCurrentWebView treats a cleared or unset
	 * reference as "no web view".
	 */
	private WeakReference<BrowserFragment> webFragmentRef;

	private WebView getCurrentWebView(){
		BrowserFragment fragment = null;
		if(webFragmentRef != null){
			fragment = webFragmentRef.get();
		}
		// Returns null unless the fragment is still reachable and reports itself active, so
		// onBackPressed then skips web history and goes straight to finishing.
		return (fragment != null && fragment.isActive() ? fragment.getWebView() : null);
	}

	@Override
	public int getDayBackgroundRes() {
		return R.color.ssxinmian4;
	}

	@Override
	public int getNightBackgroundRes(){
		return ThemeResources.getThemedResId(R.color.ssxinmian4, true);
	}

	@Override
	public void init() {
		super.init();

		app = AppData.getInstance();
		initData();
		mTitleView.setText(getString(R.string.pgc_list_title));
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_mini, 0);
		mRightBtn.setOnClickListener(new RightButtonListener(this));

		String url = getIntent().getDataString();
		// The entry event has already been logged by this point; an invalid URL just closes the
		// screen with no fragment added.
		if(!UrlUtils.isValidUrl(url)){
			finish();
			return;
		}

		Bundle args = new Bundle();
		args.putString("bundle_url", url);
		args.putBoolean("show_toolbar", false);
		args.putBoolean("bundle_user_webview_title", false);
		// If the browser service is absent, no
		// fragment is added and the page stays empty.
		BrowserFragment fragment = getWebFragment();
		if(fragment != null){
			// Stored before the commit so that back presses can reach the fragment's web view.
			webFragmentRef = new WeakReference<>(fragment);
			fragment.setArguments(args);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.pgc_container, fragment);
			tx.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestDisableOptimizeViewHierarchy();
		super.onCreate(savedInstanceState);
	}

	public void logSubscription(String tag) {
		EventLogger.onEvent(this, "subscription", tag);
	}

	public void openSearch() {
		logSubscription("search");
		Intent intent = new Intent();
		intent.setClassName(this, "com.ss.android.article.base.feature.pgc.PgcSearchActivity");
		startActivity(intent);
	}

	/**
	 * Derives the event label from listType and fromCategory. For type 1, "__all__" gives
	 * "click_headline", "news" gives "click_news", and an empty category gives "". Types 3, 4 and
	 * 2 give the search, pgc-list and favorite labels, and any other type, including -1, gives "".
	 */
	protected String getClickLabel() {
		String clickLabel = "";

		if (StringUtils.isEmpty(clickLabel)) {
			if (listType == 1) {
				if ("__all__".equals(fromCategory)) {
					clickLabel = "click_headline";
				} else if (!StringUtils.isEmpty(fromCategory)) {
					clickLabel = "click_" + fromCategory;
				}
			} else if (listType == 3) {
				clickLabel = "click_search";
			} else if (listType == 4){
				clickLabel = "click_pgc_list";
			} else if (listType == 2) {
				clickLabel = "click_favorite";
			}
		}

		return clickLabel;
	}

	/**
	 * Nothing is sent when the event name is empty; an empty click label is still sent.
	 */
	protected void logEvent(String label, long groupId, long itemId, JSONObject extra) {
		String clickLabel = getClickLabel();

		if (!StringUtils.isEmpty(label)) {
			EventLogger.onEvent(this, label, clickLabel, groupId, itemId, extra);
		}
	}

	@Override
	public void onBackPressed() {
		// Ignores back presses once the activity is already finishing.
		if(isFinishing()){

			return;
		}
		WebView webView = getCurrentWebView();
		// A back press first walks the page's own history, and only leaves the activity when there
		// is none left.
		if(webView != null && webView.canGoBack()){
			webView.goBack();
			return;
		}

		Intent mainActivityIntent = null;
		// Checked before finish(). When nothing sits below this activity in the task, the app's
		// launch intent is started, so leaving does not simply close the task.
		final boolean isTaskRoot = isTaskRoot();
		if (isTaskRoot) {
			mainActivityIntent = IntentUtils.getLaunchIntent(this, getPackageName());
		}
		finish();
		if (mainActivityIntent != null) {
			startActivity(mainActivityIntent);
		}
	}
}
