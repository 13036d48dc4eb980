/*
 * A fragment that hosts a web browser child between a themed top bar and bottom bar, with a search
 * entry and a back button. onCreateView inflates the layout, reads the new_arch argument, finds
 * the views and adds the browser child using a URL from buildBrowserUrl. onActivityCreated then
 * wires the two click listeners. Account refreshes reload that URL, onResume repaints when the
 * night-mode flag has changed, and onDestroyView removes the account listener. Nearly every method
 * first offers its call to a patch redirect.
 */
package com.ss.android.article.base.feature.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeResources;
import com.bytedance.common.utility.StringUtils;

public class SearchBrowserFragment extends BaseFragment implements AccountRefreshListener {
    public static ChangeQuickRedirect patchRedirect;
    protected SpipeData accountManager;
    /**
     * Comes from the "new_arch" argument. It selects the New top-bar and entry resources, hides
     * the back button and skips the app-cache decision.
     */
    private boolean newArch = false;
    private View topBar;
    private View bottomBar;
    private ImageView searchEntryView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView iconView;
    private FrameLayout browserContainer;
    /**
     * Stays null when the layout has no browser container, which is why loadUrl, canGoBack and
     * applyTheme check it first.
     */
    private BrowserCallbackImpl browserFragment;
    /**
     * Caches the isNightMode() value that applyTheme last acted on. Because it starts false, the
     * first applyTheme call repaints only if night mode is on; otherwise the colours set in
     * onCreateView stay.
     */
    private boolean dayMode = false;

    private void applyTheme () {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10843, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10843, new Class[0], Void.TYPE);
        } else if (dayMode != (AppData.getInstance4()).isNightMode()) {
            dayMode = (AppData.getInstance4()).isNightMode();
            boolean dayMode = this.dayMode;
            if (newArch) {
                topBar.setBackgroundColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.searchBarBackgroundNew, dayMode)));
                searchEntryView.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.searchEntryBackgroundNew, dayMode));
            } else {
                topBar.setBackgroundColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.searchBarBackground, dayMode)));
                searchEntryView.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.searchEntryBackground, dayMode));
            }
            bottomBar.setBackgroundColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.bottomBarBackground, dayMode)));
            backButton.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.backIcon, dayMode));
            titleView.setTextColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.titleText, dayMode)));
            iconView.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.titleIcon, dayMode));
            if (browserFragment != null) {
                // The page receives '0' when the flag is true and '1' when it is false, the same
                // mapping buildBrowserUrl uses for tt_daymode.
                String js = "javascript:TouTiao.setDayMode(" + (this.dayMode ? '0' : '1') +")";
                browserFragment.loadUrl(js);
            }
        }
    }

    /**
     * onCreateView casts the result back to BrowserCallbackImpl.
     */
    private Fragment createBrowserFragment () {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10844, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10844, new Class[0], Fragment.class);
        } else {
            return new BrowserCallbackImpl();
        }
    }

    /**
     * Uses the stored search keyword as the base URL when it is non-empty, and
     * ApiUrls.discoverPage otherwise. It then appends the common parameters and a tt_daymode flag.
     */
    public String buildBrowserUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10836, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10836, new Class[0], String.class);
        }
        String url = null;
        if (!StringUtils.isEmpty((AppData.getInstance4()).getSearchKeyword())) {
            url =  (AppData.getInstance4()).getSearchKeyword();
        } else {
            url = ApiUrls.discoverPage;
        }
        StringBuilder builder = new StringBuilder(url);
        AppUtil.appendCommonParams(builder);
        // The check runs after appendCommonParams. If the text then holds a '#' past position 0,
        // the flag joins that fragment with '&', for example "#a=b" becomes "#a=b&tt_daymode=1" in
        // day mode. Otherwise the flag opens a new fragment as "#tt_daymode=1".
        builder.append(builder.indexOf("#") > 0 ? "&" : "#");
        builder.append("tt_daymode=").append((AppData.getInstance4()).isNightMode() ? '0' : '1');
        return builder.toString();
    }

    /**
     * Logs under the "explore" category with the caller's label, such as "click_search" from
     * OpenSearchListener.
     */
    public void sendEvent (String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10838, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10838, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getActivity(), "explore", event);
        }
    }

    /**
     * Rebuilds the URL on each call so a changed keyword or night mode is picked up. Does nothing
     * when there is no browser child.
     */
    public void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10841, new Class[0], Void.TYPE);
        } else if (browserFragment != null) {
            browserFragment.loadUrl(buildBrowserUrl());
        }
    }

    /**
     * applyTheme dereferences the bars and buttons found in onCreateView, so it runs only while
     * isViewValid() holds.
     */
    public void updateTheme () {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10842, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10842, new Class[0], Void.TYPE);
            return;
        }
        if (isViewValid()) {
            applyTheme();
        }
    }

    /**
     * Returns false when there is no browser child; otherwise it returns what the child reports.
     */
    public boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10845, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10845, new Class[0], Boolean.TYPE);
        }
        if (browserFragment != null && browserFragment.canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments: any account refresh reloads the page. For the patch check, the
     * boolean is passed boxed as a Byte of 1 or 0.
     */
    public void onAccountRefresh(boolean isLogin, int platform) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(platform)}, this, patchRedirect, false, 10846, new Class[]{boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(platform)}, this, patchRedirect, false, 10846, new Class[]{boolean.class, int.class}, Void.TYPE);
            return;
        }
        loadUrl();
    }

    /**
     * Runs after onCreateView has assigned searchEntryView and backButton, which the listeners
     * attach to.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 10837, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 10837, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        searchEntryView.setOnClickListener(new OpenSearchListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10835, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10835, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(AppResources.Layout2.searchBrowserFragment, container, false);
        // Registered as the account listener at the end of this method and removed in
        // onDestroyView.
        accountManager = SpipeData.getLayoutId();

        Bundle bundle = getArguments();
        if (bundle != null) {
            newArch = bundle.getBoolean("new_arch", false);
        }

        topBar = view.findViewById(AppResources.Id.topBar);
        bottomBar = view.findViewById(AppResources.Id.bottomBar);
        searchEntryView = (ImageView)view.findViewById(AppResources.Id.searchEntry);
        backButton = (ImageView)view.findViewById(AppResources.Id.backButton);
        backButton.setVisibility(newArch ? View.GONE : View.VISIBLE); ;
        titleView = (TextView)view.findViewById(AppResources.Id.title);
        iconView = (ImageView)view.findViewById(AppResources.Id.icon);
        browserContainer = (FrameLayout)view.findViewById(AppResources.Id.browserContainer);

        // Sets the base colours here without theming; applyTheme replaces them later only when the
        // night-mode flag differs from the cache.
        topBar.setBackgroundColor(getResources().getColor(newArch ? AppResources.Color2.searchBarBackgroundNew : AppResources.Color2.searchBarBackground));
        searchEntryView.setBackgroundResource(newArch ? AppResources.Drawable2.searchEntryBackgroundNew : AppResources.Drawable2.searchEntryBackground);

        // The browser child is only created when the layout contains the container and no
        // earlier child is still held by the child fragment manager.
        if (browserContainer != null) {
            browserFragment = (BrowserCallbackImpl) getChildFragmentManager().findFragmentByTag("browser_fragment");
        }
        if (browserContainer != null && browserFragment == null) {
            browserFragment = (BrowserCallbackImpl) createBrowserFragment();
            Bundle arguments = new Bundle();
            // The child receives its first page URL and has day/night support turned on.
            arguments.putString("bundle_url", buildBrowserUrl());
            arguments.putBoolean("bundle_use_day_night", true);
            if (!newArch) {
                // The app cache is only used while the stored timestamp is within the allowed interval
                AppData appData = AppData.getInstance4();

                // Values are in seconds. Example: last launch 1000, now 1500, timeout 600 gives
                // 500 < 600, so the cache is enabled. At 1700 the difference is 700 ≥ 600, so the
                // cache is disabled and setLastAiTime stores 1700.
                long now = System.currentTimeMillis() / 1000;
                long lastLaunchTime = appData.getLastLaunchTime2();
                if (now - lastLaunchTime < appData.getIdleTimeout()) {
                    arguments.putBoolean("bundle_enable_app_cache", true);
                } else {
                    arguments.putBoolean("bundle_enable_app_cache", false);
                    appData.setLastAiTime(System.currentTimeMillis() / 1000);
                }
            }
            browserFragment.setArguments(arguments);
            // commitAllowingStateLoss lets the add go through even after state is saved. The tag
            // matches the findFragmentByTag lookup above.
            getChildFragmentManager().beginTransaction().add(AppResources.Id.browserContainer, browserFragment, "browser_fragment").commitAllowingStateLoss();
        }
        accountManager.addAccountListener(this);
        return view;
    }

    public void onDestroyView () {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10840, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Once the views are gone, account refreshes no longer reach loadUrl.
            accountManager.removeAccountListener(this);
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10839, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Checks the theme on every resume, so a night-mode switch made elsewhere repaints the
            // bars and updates the page.
            updateTheme();
        }
    }
}
