/*
 * Search screen that shows its results in an embedded web page on top of the shared SearchFragment
 * flow. Submitting a keyword, or opening with an initial keyword, leads to refreshResearch. That
 * method shows the results frame, creates the web child fragment once and loads the search URL
 * into it. updateButtonsEnabled ties the UI to the input box, so empty text clears the keyword and
 * hides the results. Each overriding method first asks PatchProxy whether a redirect is registered
 * on quickRedirect; if one is, it forwards its arguments and returns without running its own body.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.search.SearchFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.res.R;

public class PgcSearchFragment extends SearchFragment {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Results frame, looked up in onCreateView. refreshResearch checks it for null, so a search
     * before the view exists loads nothing.
     */
    private FrameLayout webViewContainer;
    /**
     * Web child fragment. refreshResearch creates it on demand, and onCreateView recovers it by
     * tag when the fragment is recreated.
     */
    private DetailHost pgcWebFragment;
    private static String logTag = "PgcSearchFragment";

    @Override
    public void submitSearch(String keyword, boolean byButton) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Byte(byButton ? 1 : (byte) 0)}, this, quickRedirect, false, 11147, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword, new Byte(byButton ? 1 : (byte) 0)}, this, quickRedirect, false, 11147, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.submitSearch(keyword, byButton);
        // Falls back to the current input text, trimmed, when no keyword is passed. For example,
        // an empty keyword with input "  news " searches "news", while input of only spaces leaves
        // nothing to search.
        if (StringUtils.isEmpty(keyword)) {
            keyword = searchInput.getText().toString().trim();
        }

        // Only a non-empty keyword is stored and searched; otherwise the page already loaded is
        // left as it is.
        if (keyword.length() > 0) {
            this.keyword = keyword;
            refreshResearch();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.h5_search_layout;
    }

    @Override
    public int getHistoryType() {
        return 2;
    }

    @Override
    public void logSearchAction(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 11152, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 11152, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only clearing the input is logged; every other label is ignored here.
        if ("clear_input".equals(label)) {
            EventLogger2.onEvent(context, "sub_search_tab", "cancel_search");
        }
    }

    @Override
    public void updateButtonsEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11144, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11144, new Class[0], Void.TYPE);
            return;
        }
        super.updateButtonsEnabled();
        String text = searchInput.getText().toString();
        // Empty input resets the keyword and hides the web results. The back icon becomes
        // INVISIBLE rather than GONE, so it keeps its layout space.
        if (StringUtils.isEmpty(text)) {
            keyword = "";
            webViewContainer.setVisibility(View.GONE);
            backIconView.setVisibility(View.INVISIBLE);
        } else {
            backIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTrack(final String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, quickRedirect, false, 11151, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, quickRedirect, false, 11151, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String tag = null;
        // Maps the two history actions to event tags, with "delete_history" becoming "clear_one".
        // Any other action leaves tag null and logs nothing.
        if ("clear_history".equals(action)) {
            tag = "clear_history";
        } else if ("delete_history".equals(action)) {
            tag = "clear_one";
        }
        if (tag != null) {
            EventLogger2.onEvent(getActivity(), "sub_search_tab", tag);
        }
    }

    @Override
    public void applyInitialKeyword() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11145, new Class[0], Void.TYPE);
            return;
        }
        super.applyInitialKeyword();
        // Searches right away only when the screen was opened with a non-empty initial keyword.
        if (!StringUtils.isEmpty(initialKeyword)) {
            refreshResearch();
        }
    }

    @Override
    public void onSearchStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11148, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11148, new Class[0], Void.TYPE);
            return;
        }
        super.onSearchStart();
        // Clears the initial keyword once a search starts, so a later applyInitialKeyword call
        // finds it empty and does not search again. It also tags the source as "media".
        initialKeyword = null;
        sourceFrom = "media";
    }

    @Override
    public void refreshResearch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11149, new Class[0], Void.TYPE);
            return;
        }
        super.refreshResearch();
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
            String url = buildSearchUrl();
            // The web child is added only once. The tag lookup in onCreateView stops a recreated
            // fragment from placing a second child in the same container.
            if (pgcWebFragment == null) {
                pgcWebFragment = createWebController();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_url", url);
                bundle.putString("key_words", keyword);
                setUserVisibleHint(false);
                pgcWebFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the transaction go through even after the host
                // state has been saved, where commit would throw.
                getChildFragmentManager().beginTransaction().replace(R.id.h5_search, pgcWebFragment, "pgc_search_webview").commitAllowingStateLoss();
            }
            // Runs for both a new and a reused web fragment, so each refresh reloads the page with
            // the URL just built.
            pgcWebFragment.loadUrl(url, true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 11143, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 11143, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set webViewContainer, so the initial visibility of the
        // results and the back icon matches the text the input already holds.
        updateButtonsEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11142, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11142, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        webViewContainer = (FrameLayout) view.findViewById(R.id.h5_search);
        // Recovers a web fragment that survived recreation under the same tag. On a first creation
        // this is null, which makes refreshResearch create one.
        pgcWebFragment = (DetailHost) getChildFragmentManager().findFragmentByTag("pgc_search_webview");
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11146, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11146, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }
}
