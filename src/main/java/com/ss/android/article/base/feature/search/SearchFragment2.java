/*
 * Search screen that pairs the inherited search input with an embedded BrowserFragment. The
 * browser shows a suggestion page before a query and the result page after one; a native tips view
 * is shown only in some non-web-search paths. onActivityCreated attaches the listener, watcher and
 * runnable helpers, reads the arguments and posts the entrance animation. Those helpers call back
 * into showWebView, submitSearch and refreshResearch and read the package-private fields directly.
 * The searchEnabled flag decides whether refreshResearch loads a fresh result URL or a pending
 * script, and skipDropDown records that the suggestion page has been shown.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserFragment;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchFragment2 extends SearchFragment {

    /**
     * Either found by the tag "search_webview" after the fragment is recreated, or created lazily
     * by showWebView or refreshResearch.
     */
    BrowserFragment webFragment;
    View contentView;
    View suggestionView;
    /**
     * Taken from the "from" argument; the value "detail" selects the slide-in entrance in
     * EnterAnimationRunnable.
     */
    String fromPage;

    private FrameLayout webContainer;
    /**
     * Gates whether a submitted or initial keyword loads results right away, and whether
     * restoreWebSearch may act.
     */
    private boolean autoWebSearch = true;

    /**
     * Set from the argument extra_hide_tips; it suppresses the tips view in onPreSearch,
     * onHistoryEmptied and the entrance runnable.
     */
    boolean tipsHidden = false;

    @SuppressWarnings("unused")
    private int unusedIntS = 0;
    @SuppressWarnings("unused")
    private int unusedIntT = 0;

    @Override
    public int getHistoryType() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.search_fragment;
    }

    @Override
    public void submitSearch(final String keyword, boolean isCompleted) {
        super.submitSearch(keyword, isCompleted);
        suggestionView.setVisibility(View.GONE);

        String kw = keyword;
        if (StringUtils.isEmpty(kw))
            kw = searchInput.getText().toString().trim();
        if (kw.length() > 0) {
            // While a search is loading, resubmitting the same keyword returns early so the page
            // is not reloaded. A different keyword ends the loading state first.
            if (loading) {
                if (kw.equals(this.keyword)) {
                    return;
                } else {
                    setLoading(false);
                }
            }
            this.keyword = kw;
            if (autoWebSearch) {
                refreshResearch();
            }
        }
    }

    /**
     * Setting searchEnabled makes the next refreshResearch load a result URL. The view work is
     * skipped until onCreateView has found the container.
     */
    final void showWebView() {
        searchEnabled = true;
        skipDropDown = true;

        if (webContainer != null) {
            ViewUtils.setViewVisibility(webContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(suggestionView, View.GONE);

            String url = buildSuggestUrl();

            if (webFragment == null) {
                webFragment = (BrowserFragment) createWebController();
                Bundle args = new Bundle();
                args.putString("bundle_url", url);
                args.putBoolean("bundle_use_day_night", true);
                webFragment.setArguments(args);
                // commitAllowingStateLoss lets this transaction run even after instance state has
                // been saved, without throwing.
                getChildFragmentManager().beginTransaction().replace(
                        R.id.web_container, webFragment, "search_webview").commitAllowingStateLoss();
            }
            // Runs for a newly created browser too, so that browser gets the URL both from its
            // arguments and from this call.
            webFragment.loadUrl(url, true);
        }
    }

    private String buildSuggestUrl() {
        HttpRequestBuilder builder = new HttpRequestBuilder(ApiUrls.searchInitialPage);
        // The homepage suggestion is sent only when recommend mode is off; otherwise the parameter
        // is sent empty.
        builder.addParam("homepage_search_suggest", homepageSuggest != null && !isRecommendEnabled() ? homepageSuggest : "");
        builder.addParam("from", "feed");
        if (!TextUtils.isEmpty(initCategory)) {
            builder.addParam("sug_category", initCategory);
        }
        StringBuilder urlBuilder = new StringBuilder(builder.build());
        AppUtil.appendCommonParams(urlBuilder);

        // Day mode travels in the URL fragment: "#" starts a fragment, or "&" joins an existing
        // one found past index 0. A value of 1 means day and 0 means night, so night mode on a
        // plain URL ends in "#tt_daymode=0".
        urlBuilder.append(urlBuilder.indexOf("#") > 0 ? "&" : "#");
        urlBuilder.append("tt_daymode=").append(AppData.getInstance().isNightMode() ? '0' : '1');

        return urlBuilder.toString();
    }

    @Override
    public String buildSearchUrl() {
        if (StringUtils.isEmpty(keyword)) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder(String.format(
                    AppData.getInstance().getAppSettings().getSearchTemplate(),
                    sourceFrom, URLEncoder.encode(keyword, "UTF-8")));
            AppUtil.appendCommonParams(builder);
            // Article context (gid, item_id, aggr_type) is added only for a positive groupId.
            if (groupId > 0) {
                builder.append("&gid=").append(groupId);
                builder.append("&item_id=").append(itemId);
                builder.append("&aggr_type=").append(aggrType);
            }
            if (!TextUtils.isEmpty(placeholder)) {
                builder.append("&cur_tab=").append(placeholder);
            }
            builder.append("&search_sug=1");
            builder.append("&forum=1");

            Address address = LocationHelper.getInstance(getActivity()).getAddress();
            // Location parameters are added only when the address has both coordinates and each
            // formats to a non-empty string.
            if (address != null
                    && address.hasLatitude()
                    && address.hasLongitude()) {
                String latitude = formatCoordinate(address.getLatitude());
                String longitude = formatCoordinate(address.getLongitude());
                if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                    builder.append("&latitude=").append(address.getLatitude());
                    builder.append("&longitude=").append(address.getLongitude());
                }
            }

            builder.append(builder.indexOf("#") > 0 ? "&" : "#");
            builder.append("tt_daymode=").append(AppData.getInstance().isNightMode() ? '0' : '1');
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats with five decimals in the default locale, so 39.9042 becomes "39.90420". Any
     * formatting exception yields null, which makes buildSearchUrl skip the location.
     */
    public String formatCoordinate(double coordinate) {
        try {
            return String.format("%.5f", coordinate);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses the entrance: tips slide 50 dp down and content 50 dp right while fading out over
     * 100 ms. Only the content animation carries the caller's listener; both animations have the
     * same duration.
     */
    public void animateOut(Animator.AnimatorListener listener) {
        suggestionView.animate().translationY(ViewUtils.dip2Px(context, 50.0F))
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(100l)
                .start();

        contentView.animate().translationX(ViewUtils.dip2Px(context, 50.0F))
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(100l)
                .setListener(listener)
                .start();
    }

    @Override
    public DetailHost createWebController() {
        BrowserFragment browser = new BrowserFragment();
        browser.setSearchCallback(new SuggestionCallback(this));
        return browser;
    }

    @Override
    public void refreshResearch() {
        super.refreshResearch();
        if (webContainer != null) {
            ViewUtils.setViewVisibility(webContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(suggestionView, View.GONE);

            if (searchEnabled) {
                String url = buildSearchUrl();
                // Unlike showWebView, this branch also replaces a browser whose WebView is gone.
                if (webFragment == null || webFragment.getWebView() == null) {
                    webFragment = (BrowserFragment) createWebController();
                    Bundle args = new Bundle();
                    args.putString("bundle_url", url);
                    args.putBoolean("bundle_use_day_night", true);
                    webFragment.setArguments(args);
                    getChildFragmentManager().beginTransaction().replace(
                            R.id.web_container, webFragment, "search_webview").commitAllowingStateLoss();
                }
                webFragment.loadUrl(url, true);
                searchEnabled = false;
            } else {
                // Load the pending script once and clear it
                String script = researchScript;
                researchScript = "";
                if (webFragment != null) {
                    webFragment.loadUrl(script, true);
                }
            }
        }
    }

    @Override
    public void onPreSearch() {
        if (!tipsHidden && !AppData.getInstance().getAbSettings().isWebSearchEnable()) {
            suggestionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchStart() {
        super.onSearchStart();
        initialKeyword = null;
        if (StringUtils.isEmpty(originalFrom)) {
            sourceFrom = "search_tab";
        } else {
            sourceFrom = originalFrom;
        }
    }

    @Override
    public void applyInitialKeyword() {
        super.applyInitialKeyword();
        if (!StringUtils.isEmpty(initialKeyword)) {
            if (!AppData.getInstance().getAbSettings().isWebSearchEnable()) {
                suggestionView.setVisibility(View.VISIBLE);
            }
            if (autoWebSearch) {
                refreshResearch();
            }
            recordSearchHistory(initialKeyword);
        }
    }

    @Override
    public void updateButtonsEnabled() {
        super.updateButtonsEnabled();
        if (StringUtils.isEmpty(searchInput.getText().toString())) {
            keyword = "";
            if (loading) {
                setLoading(false);
            }
            if (autoWebSearch && !AppData.getInstance().getAbSettings().isWebSearchEnable()) {
                webContainer.setVisibility(View.GONE);
            }
            backIconView.setVisibility(View.INVISIBLE);
        } else {
            backIconView.setVisibility(View.VISIBLE);
        }
        // In recommend mode the search buttons stay enabled while the hint equals homepageSuggest,
        // even when the input is empty.
        if (isRecommendEnabled() && homepageSuggest != null && homepageSuggest.equals(searchInput.getHint().toString())) {
            searchIconView.setEnabled(true);
            searchActionView.setEnabled(true);
        }
    }

    @Override
    public void onHistoryEmptied() {
        if (!tipsHidden && !AppData.getInstance().getAbSettings().isWebSearchEnable()) {
            suggestionView.setVisibility(View.VISIBLE);
        }
    }

    // A failing history lookup counts as empty
    boolean isHistoryEmpty() {
        try {
            // Asks for at most five entries of this fragment's history type; only emptiness is
            // used.
            List<String> history = ArticleDBHelper.getInstance(getActivity()).getSearchHistory(getHistoryType(), 5);
            return history == null || history.isEmpty();
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webContainer = (FrameLayout) view.findViewById(R.id.web_container);
        webFragment = (BrowserFragment) getChildFragmentManager().findFragmentByTag("search_webview");
        contentView = view.findViewById(R.id.search_content);
        suggestionView = view.findViewById(R.id.tips);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached before showWebView, updateButtonsEnabled and applyInitialKeyword
        // run below, so edits made by those calls reach the watcher.
        backIconView.setOnClickListener(new WebSearchClickListener(this));
        hintView.setOnClickListener(new CancelSearchClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        if (AppData.getInstance().getAbSettings().isWebSearchEnable()) {
            // In web search mode the suggestion page appears at once, before the arguments are
            // read; showWebView does not use them.
            showWebView();
        }
        Bundle b = getArguments();
        if (b != null) {
            tipsHidden = b.getBoolean("extra_hide_tips");
            fromPage = b.getString("from");
        }
        autoWebSearch = true;
        updateButtonsEnabled();
        applyInitialKeyword();
        searchInput.post(new EnterAnimationRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 400 ms; the runnable checks again that the fragment is active and the input is
        // empty.
        searchInput.postDelayed(new ShowKeyboardRunnable(this), 400L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns to the suggestion page and returns true only if the browser exists and skipDropDown
     * is not set. Otherwise it returns false and leaves everything unchanged.
     */
    public boolean restoreWebSearch() {
        if (webContainer != null && webFragment != null && autoWebSearch && !skipDropDown) {
            ignoreTextChange = false;
            searchInput.setText("");
            showWebView();
            return true;
        }
        return false;
    }
}
