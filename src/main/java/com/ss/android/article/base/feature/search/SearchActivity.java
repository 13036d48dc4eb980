/*
 * A swipe-back screen that hosts a SearchFragment2 and reports how long the user stayed. init
 * copies launch intent extras into the fragment's arguments, starts the stay clock, optionally
 * logs a growth event, and commits the fragment into the search container. A back press first
 * offers the fragment restoreWebSearch; if it declines, onSearchAction reports the stay time with
 * the source and current keyword and then closes, animating the fragment out first when from is
 * "detail". disableSwipe, from the callback interfaces, turns off the swipe overlay. Most methods
 * first ask PatchProxy for a redirect and skip their own body when one is available.
 */
package com.ss.android.article.base.feature.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.RomUtils;
import com.ss.android.res.values.ColorRes2;
import com.ss.android.res.values.IdRes2;
import com.ss.android.res.values.IntegerRes;
import com.ss.android.res.values.StringIds;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.listener.ArticleCallback;

import org.json.JSONObject;

public class SearchActivity extends SwipeBackActivity implements SearchActionCallback, ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "from" extra; sent as the stay event's source and decides whether leaving
     * animates.
     */
    private String from;
    /**
     * Created in init; reportStayTime reads its keyword, so onSearchAction before init would hit a
     * null field.
     */
    protected SearchFragment2 searchFragment;
    /**
     * Taken from the "slide_out_left" extra; useSwipeRight returns its negation.
     */
    boolean slideOutLeft = false;
    /**
     * Starts at 0 and is only written in init; stay_time is measured from it.
     */
    private long startTimeMillis = 0;

    private void setupStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10855, new Class[0], Void.TYPE);
            return;
        }
        // On API 23 and later, with a window and decor view, the status bar gets light styling:
        // MIUI V8 uses its own dark-mode call, other systems the light-status-bar flag, both with
        // the light color. Older systems or a missing window get the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null && getWindow().getDecorView() != null) {
            if (RomUtils.isMiuiV8()) {
                RomUtils.setStatusBarDarkMode(true, getWindow());
                getImmersedStatusBarHelper().setStatusBarColor(ColorRes2.searchStatusBarLight);
                return;
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getImmersedStatusBarHelper().setStatusBarColor(ColorRes2.searchStatusBarLight);
                return;
            }
        }
        getImmersedStatusBarHelper().setStatusBarColor(ColorRes2.searchStatusBarDefault);
    }

    private void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], Void.TYPE);
            return;
        }
        JsonBuilder jsonBuilder = new JsonBuilder();
        // stay_time is now minus startTimeMillis, so init at 10000 ms and leaving at 25000 ms
        // reports 15000; query is the fragment's keyword at that moment.
        jsonBuilder.put("enter_from", "click_search").put("category_name", "search").put("stay_time", Long.valueOf(System.currentTimeMillis() - this.startTimeMillis)).put("source", this.from).put("query", this.searchFragment.getKeyword());
        EventLogger.logEvent("stay_page_search", jsonBuilder.getJson());
    }

    public int getTitleResId() {
        return StringIds.searchTitle;
    }

    @Override
    public int getDayBackgroundRes() {
        return ColorRes2.searchDayBackground;
    }

    @Override
    public int getLayout() {
        return IntegerRes.activitySearch;
    }

    @Override
    public int getNightBackgroundRes() {
        return ColorRes2.searchNightBackground;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10856, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Background uses the day resource here regardless of night mode.
        this.mRootView.setBackgroundResource(getDayBackgroundRes());
        this.mTitleView.setText(getTitleResId());
        this.mTitleBar.setVisibility(View.GONE);
        this.searchFragment = new SearchFragment2();
        // Since the field starts at 0 and is never made negative, this test always passes and each
        // init restarts the clock.
        if (this.startTimeMillis >= 0) {
            this.startTimeMillis = System.currentTimeMillis();
        }
        // Without an intent the fragment is committed with no arguments.
        Intent intent = getIntent();
        if (intent != null) {
            this.slideOutLeft = intent.getBooleanExtra("slide_out_left", false);
            String keyword = intent.getStringExtra("keyword");
            String searchHint = intent.getStringExtra("searchhint");
            this.from = intent.getStringExtra("from");
            int intExtra = intent.getIntExtra("enter_search_from", 0);
            long longExtra = intent.getLongExtra("group_id", 0L);
            long longExtra2 = intent.getLongExtra("item_id", 0L);
            int intExtra2 = intent.getIntExtra("aggr_type", 0);
            String suggestion = intent.getStringExtra("homepage_search_suggest");
            Bundle bundle = new Bundle();
            // These four strings are copied only when non-empty, while init_from and init_category
            // are copied even when null; the numeric extras default to 0 and extra_hide_tips to
            // false.
            if (!com.bytedance.common.utility.StringUtils.isEmpty(suggestion)) {
                bundle.putString("homepage_search_suggest", suggestion);
            }
            if (!com.bytedance.common.utility.StringUtils.isEmpty(keyword)) {
                bundle.putString("keyword", keyword);
            }
            if (!com.bytedance.common.utility.StringUtils.isEmpty(searchHint)) {
                bundle.putString("searchhint", searchHint);
            }
            if (!com.bytedance.common.utility.StringUtils.isEmpty(this.from)) {
                bundle.putString("from", this.from);
            }
            bundle.putString("init_from", intent.getStringExtra("init_from"));
            bundle.putString("init_category", intent.getStringExtra("init_category"));
            bundle.putInt("enter_search_from", intExtra);
            bundle.putLong("group_id", longExtra);
            bundle.putLong("item_id", longExtra2);
            bundle.putInt("aggr_type", intExtra2);
            bundle.putBoolean("extra_hide_tips", intent.getBooleanExtra("extra_hide_tips", false));
            this.searchFragment.setArguments(bundle);
            String growthFrom = intent.getStringExtra("growth_from");
            // The growth event is logged only when growth_from is non-empty.
            if (!com.bytedance.common.utility.StringUtils.isEmpty(growthFrom)) {
                String extJson = intent.getStringExtra("gd_ext_json");
                JSONObject extra = null;
                if (!com.bytedance.common.utility.StringUtils.isEmpty(extJson)) {
                    // Malformed gd_ext_json is swallowed, leaving extra null, so the event is
                    // still logged, just without extra data.
                    try {
                        extra = new JSONObject(extJson);
                    } catch (Exception e) {
                    }
                }
                EventLogger2.logEvent(this, "search_detail", growthFrom, 0L, 0L, extra);
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes2.searchFragmentContainer, this.searchFragment, "search_fragment");
        // Plain commit, unlike the discover screen, throws IllegalStateException if it runs after
        // the activity state has been saved.
        transaction.commit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void disableSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10862, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10862, new Class[0], Void.TYPE);
        } else if (this.mSwipeOverlay != null) {
            this.mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Void.TYPE);
            return;
        }
        // Found by container id, so whatever fragment currently occupies the container is asked;
        // anything other than a SearchFragment2, or a false from restoreWebSearch, leads to
        // onSearchAction.
        Fragment fragment = getSupportFragmentManager().findFragmentById(IdRes2.searchFragmentContainer);
        if (!(fragment instanceof SearchFragment2 ? ((SearchFragment2) fragment).restoreWebSearch() : false)) {
            onSearchAction();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 10854, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 10854, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        requestDisableOptimizeViewHierarchy();
        super.onCreate(bundle);
        // Status bar styling runs after super.onCreate, once the window is set up.
        setupStatusBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Empty override: the base hook does nothing on this screen.
     */
    @Override
    public void onCreateHook() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10861, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10861, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10857, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10857, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onSearchAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Void.TYPE);
            return;
        }
        // The stay event is sent before closing on both exit paths.
        reportStayTime();
        if ("detail".equals(this.from)) {
            // Coming from a detail page, the fragment's exit animation runs with a
            // FinishOnAnimationEndListener for this activity instead of finishing immediately.
            this.searchFragment.animateOut(new FinishOnAnimationEndListener(this));
        } else {
            finish();
        }
    }

    @Override
    public boolean useSwipeRight() {
        // Swipe-right is on unless the launch asked for slide_out_left.
        return !this.slideOutLeft;
    }
}
