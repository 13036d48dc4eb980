/*
 * Builds and drives the bottom tab bar of the main screen. init must run first: it fixes the
 * ordered list of tab tags from the A/B custom list or a default set, applies the red-packet and
 * huoshan switches, appends tab_mine, drops unknown tags, sizes the indicator array and loads the
 * label texts. addStreamTab then puts the stream tab in slot 0, and addConfiguredTabs walks the
 * remaining tags, with each add method storing its indicator in the slot given by the tag's
 * position in the list. Click listeners, badges and highlighting later work on that array, where a
 * slot stays null if its tab was never created.
 */
package com.ss.android.article.base.feature.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.video.TabVideoFragment;
import com.ss.android.article.common.module.MineDependManager;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.lite.huoshan.feed2.ArticleHuoshanFragment;
import com.ss.android.res.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理 SSTabHost 的标签页,处理逻辑包括初始化、动态创建、过滤、设置监听器等
 */
public class MainTabManager {

    /**
     * Redirect hook checked by every guarded method. When PatchProxy.isSupport accepts a method's
     * id, the call goes through accessDispatch and the local body below it is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Lint-only constraint listing the tab tags this class recognises. Source retention means the
     * annotation is dropped from compiled classes, so it enforces nothing at runtime.
     */
    @StringDef({"tab_mine", "tab_stream", "tab_task", "tab_video", "tab_huoshan"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB_TYPE {
    }

    /**
     * Ordered tab tags built by init. A tag's position here is its slot in tabIndicators, and
     * after init index 0 is always tab_stream. The list is null until init runs, so every count or
     * index lookup needs init first.
     */
    private List<String> tabNames;
    /**
     * Indicator views parallel to tabNames, allocated in init with one slot per tag. Each add
     * method fills its own slot. A slot stays null when its tab is skipped, for example tab_task
     * when Polaris returns no pair, or tab_stream when addStreamTab gets a null argument.
     */
    private MainTabIndicator[] tabIndicators;

    /**
     * Label texts filled by loadTabTexts during init and read by the add methods, so they are null
     * until init has run. signInTabText and loginOutTabText are the two mine-tab variants, chosen
     * by login state.
     */
    public String streamTabText;
    public String taskTabText;
    public String videoTabText;
    public String huoshanTabText;
    public String loginOutTabText;
    public String signInTabText;

    /**
     * Builds a selector from two vector resource ids: pressed or selected shows active, and
     * anything else shows normal. A StateListDrawable uses the first entry whose state set
     * matches, and the empty set matches every state, so that entry must be added last or it would
     * hide the active icon. Three separate VectorDrawableCompat instances are created, one per
     * entry.
     */
    static StateListDrawable createTabIconDrawable(@NonNull Context ctx, int normal, int active) {
        if (PatchProxy.isSupport(new Object[]{ctx, normal, active}, null, changeRedirect, true, 10365,
                new Class[]{Context.class, int.class, int.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{ctx, normal, active}, null,
                    changeRedirect, true, 10365,
                    new Class[]{Context.class, int.class, int.class}, StateListDrawable.class);
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, android.support.graphics.drawable.VectorDrawableCompat.create(ctx.getResources(), active, null));
            drawable.addState(new int[]{android.R.attr.state_selected}, android.support.graphics.drawable.VectorDrawableCompat.create(ctx.getResources(), active, null));
            drawable.addState(new int[]{}, android.support.graphics.drawable.VectorDrawableCompat.create(ctx.getResources(), normal, null));
            return drawable;
        }
    }

    /**
     * Same selector as createTabIconDrawable but built from ready drawables. The single active
     * drawable object is shared by the pressed and selected entries, and the empty catch-all set
     * again comes last.
     */
    static StateListDrawable createStateDrawable(Drawable normal, Drawable active) {
        if (PatchProxy.isSupport(new Object[]{normal, active}, null, changeRedirect, true, 10366,
                new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{normal, active}, null,
                    changeRedirect, true, 10366,
                    new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, active);
            drawable.addState(new int[]{android.R.attr.state_selected}, active);
            drawable.addState(new int[]{}, normal);
            return drawable;
        }
    }

    /**
     * Inflates one tab_indicator view with tabWidget as parent but not attached, so it gets the
     * widget's layout params. It sets the label's colour and text and the tag view's background
     * colour, and stores the tab tag as the view tag. Callers then set the icon and hand the view
     * to a TabSpec.
     */
    private static MainTabIndicator createIndicator(@NonNull Context ctx, TabWidget tabWidget, String tag, String tabName) {
        if (PatchProxy.isSupport(new Object[]{ctx, tabWidget, tag, tabName}, null, changeRedirect, true, 10364,
                new Class[]{Context.class, TabWidget.class, String.class, String.class}, MainTabIndicator.class)) {
            return (MainTabIndicator) PatchProxy.accessDispatch(new Object[]{ctx, tabWidget, tag, tabName}, null,
                    changeRedirect, true, 10364,
                    new Class[]{Context.class, TabWidget.class, String.class, String.class}, MainTabIndicator.class);
        } else {
            int tagbgcolor = getTabBgColor(ctx);
            int tabtextcolor = ctx.getResources().getColor(R.color.tab_text_color);
            MainTabIndicator tabIndicator = (MainTabIndicator) LayoutInflater.from(ctx).inflate(
                    R.layout.tab_indicator, tabWidget, false);
            TextView tname = (TextView) tabIndicator.findViewById(R.id.tv_name);
            int[][] states = {{tabtextcolor}, {tabtextcolor}, {},};
            int[] colors = new int[]{tabtextcolor, tabtextcolor, tabtextcolor};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            tname.setTextColor(colorStateList);
            tname.setText(tabName);
            tabIndicator.tagView.setCustomBgColor(tagbgcolor);
            // highlightTab compares against this view tag, so it must equal the tag passed to
            // newTabSpec by the caller.
            tabIndicator.setTag(tag);
            return tabIndicator;
        }
    }

    /**
     * Returns a new manager on every call. Callers must keep the instance, because the tab list
     * and indicator slots live on it and are not shared between calls.
     */
    public static MainTabManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 10352,
                new Class[0], MainTabManager.class)) {
            return (MainTabManager) PatchProxy.accessDispatch(new Object[0], null,
                    changeRedirect, true, 10352,
                    new Class[0], MainTabManager.class);
        } else {
            return new MainTabManager();
        }
    }

    /**
     * Adds every tab after index 0 in tabNames order, since addStreamTab has already added slot 0.
     * tab_huoshan is added only while ShortVideoRedPacketSettings reports it enabled, the flag
     * init sets. A second tab_stream coming from the custom list matches no branch, so it is
     * skipped and its slot stays null.
     */
    private void addConfiguredTabs(SSTabHost tabHost, TabWidget tabWidget, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10354,
                new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect,
                    false, 10354,
                    new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class);
        } else {
            for (int i = 1; i < tabNames.size(); i++) {
                String tag = tabNames.get(i);
                if ("tab_mine".equals(tag)) {
                    addMineTab(tabHost, tabWidget, ctx);
                } else if ("tab_task".equals(tag)) {
                    addTaskTab(tabHost, tabWidget, ctx);
                } else if ("tab_huoshan".equals(tag) && ShortVideoRedPacketSettings.isHuoshanEnable()) {
                    addHuoshanTab(tabHost, tabWidget, ctx);
                } else if ("tab_video".equals(tag)) {
                    addVideoTab(tabHost, tabWidget, ctx);
                }
            }

        }
    }


    /**
     * Logs eventName with a JSON payload holding the tab name and a fixed list_entrance of
     * main_tab. If building the payload throws, the stack trace is printed and no event is sent.
     */
    private void reportTabEvent(String eventName, String tabName) {
        if (PatchProxy.isSupport(new Object[]{eventName, tabName}, this, changeRedirect, false, 10359,
                new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, tabName}, this, changeRedirect,
                    false, 10359,
                    new Class[]{String.class, String.class}, void.class);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tab_name", tabName);
                jsonObject.put("list_entrance", "main_tab");
                EventLogger.onEvent(eventName, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /** The colours of the tab labels, also used to tint the stream tab's refresh icon. */
    static ColorStateList getTabTextColors(@NonNull Context ctx) {
        // Single-colour list: every state resolves to tab_text_color, so pressed and selected tabs
        // show the same text colour.
        return ColorStateList.valueOf(ctx.getResources().getColor(R.color.tab_text_color));
    }

    /**
     * Background colour for a tab's tag view, read from resources on each call.
     */
    static int getTabBgColor(@NonNull Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeRedirect, true, 10367,
                new Class[]{Context.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeRedirect, true,
                    10367,
                    new Class[]{Context.class}, int.class);
        } else {
            return ctx.getResources().getColor(R.color.tab_tag_bg_color);
        }
    }

    /**
     * Creates the mine tab and picks its label and icon from the login state at call time; nothing
     * here refreshes them after a later login change. The TabSpec is attached only when
     * MineDependManager supplies a fragment class. The indicator slot is filled either way, so
     * listeners, badges and highlighting still reach it.
     */
    private void addMineTab(SSTabHost tabHost, TabWidget tabWidget, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10355,
                new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10355,
                    new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class);
        } else {
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_mine");

            MainTabIndicator indicator;
            StateListDrawable mmineimg;
            // text and icon depend on the login state
            if (SpipeData.getInstance().isLogin()) {
                indicator = createIndicator(ctx, tabWidget, "tab_mine", signInTabText);
                mmineimg = TabIconHelper.getMineSignInIcon();
            } else {
                indicator = createIndicator(ctx, tabWidget, "tab_mine", loginOutTabText);
                mmineimg = TabIconHelper.getMineLoginOutIcon();
            }
            ImageView entranceImageView = (ImageView) indicator.findViewById(R.id.iv_icon);
            entranceImageView.setImageDrawable(mmineimg);
            spec.setIndicator(indicator);

            Class mineClass = MineDependManager.getInstance().getMineClass();
            if (mineClass != null) {
                tabHost.addTab(spec, mineClass, null);
            }
            tabIndicators[getTabIndex("tab_mine")] = indicator;
        }
    }

    /**
     * Keeps only the five known tags, preserving their order and any duplicates. Removing through
     * the iterator avoids a ConcurrentModificationException. Example: [tab_stream, tab_video,
     * tab_foo, tab_mine] becomes [tab_stream, tab_video, tab_mine]. A null list is left unchanged.
     */
    private void filterTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 10351,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 10351,
                    new Class[0], void.class);
        } else {
            if (tabNames != null) {
                List<String> validList = new ArrayList<>();
                validList.add("tab_stream");
                validList.add("tab_video");
                validList.add("tab_task");
                validList.add("tab_huoshan");
                validList.add("tab_mine");
                Iterator<String> it = tabNames.iterator();
                while (it.hasNext()) {
                    if (!validList.contains(it.next())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Reads each label from the A/B tab text config and falls back to the bundled string when its
     * key is absent. A missing config is replaced by an empty object, so every label falls back.
     * This must run before any add method reads the text fields.
     */
    private void loadTabTexts(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeRedirect, false, 10371,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeRedirect, false, 10371,
                    new Class[]{Context.class}, void.class);
        } else {
            JSONObject json = AppData.getInstance().getAbSettings().getTabTextConfig();
            if (json == null) {
                json = new JSONObject();
            }
            streamTabText = json.optString("tab_stream", ctx.getString(R.string.tab_stream));
            taskTabText = json.optString("tab_task", ctx.getString(R.string.tab_task));
            videoTabText = json.optString("tab_video", ctx.getString(R.string.tab_video));
            huoshanTabText = json.optString("tab_huoshan", ctx.getString(R.string.tab_huoshan));
            signInTabText = json.optString("tab_mine_sign_in", ctx.getString(R.string.tab_mine_sign_in));
            loginOutTabText = json.optString("tab_mine_login_out", ctx.getString(R.string.tab_mine_login_out));
        }

    }

    /**
     * Polaris.getTaskTab supplies the fragment class as first and its argument Bundle as second.
     * Without a pair the tab is not added and its slot stays null, so
     * getTabIndicatorByTag("tab_task") then returns null.
     */
    private void addTaskTab(SSTabHost tabHost, TabWidget tabWidget, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10356,
                new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10356,
                    new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class);
        } else {
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_task");
            MainTabIndicator indicator = createIndicator(ctx, tabWidget, "tab_task", taskTabText);
            ImageView entranceImageView = (ImageView) indicator.findViewById(R.id.iv_icon);
            entranceImageView.setImageDrawable(TabIconHelper.getTaskIcon());
            spec.setIndicator(indicator);

            Pair taskPair = Polaris.getTaskTab();
            if (taskPair != null) {
                tabHost.addTab(spec, (Class) taskPair.first, (Bundle) taskPair.second);
                tabIndicators[getTabIndex("tab_task")] = indicator;
            }
        }
    }

    /**
     * Unconditionally adds the tab backed by TabVideoFragment, with no arguments, and fills its
     * slot.
     */
    private void addVideoTab(SSTabHost tabHost, TabWidget tabWidget, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10357,
                new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10357,
                    new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class);
        } else {
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_video");
            MainTabIndicator indicator = createIndicator(ctx, tabWidget, "tab_video", videoTabText);
            ImageView entranceImageView = (ImageView) indicator.findViewById(R.id.iv_icon);
            entranceImageView.setImageDrawable(TabIconHelper.getVideoIcon());
            spec.setIndicator(indicator);
            tabHost.addTab(spec, TabVideoFragment.class, null);
            tabIndicators[getTabIndex("tab_video")] = indicator;
        }
    }

    /**
     * True only for tab_stream, tab_video and tab_huoshan. Any other tag, including null, gives
     * false, because equals is called on the string literals.
     */
    public static boolean isFeedTab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeRedirect, true, 10372,
                new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tag}, null, changeRedirect, true,
                    10372,
                    new Class[]{String.class}, boolean.class);
        } else if ("tab_stream".equals(tag) || "tab_video".equals(tag) || "tab_huoshan".equals(tag)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the tab backed by ArticleHuoshanFragment. Each time the tab is created it also logs
     * launch_third_tab with the tab name hotsoon_video.
     */
    private void addHuoshanTab(SSTabHost tabHost, TabWidget tabWidget, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect, false, 10358,
                new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, ctx}, this, changeRedirect,
                    false, 10358,
                    new Class[]{SSTabHost.class, TabWidget.class, Context.class}, void.class);
        } else {
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_huoshan");
            MainTabIndicator indicator = createIndicator(ctx, tabWidget, "tab_huoshan", huoshanTabText);
            ImageView entranceImageView = (ImageView) indicator.findViewById(R.id.iv_icon);
            entranceImageView.setImageDrawable(TabIconHelper.getHuoshanIcon());
            spec.setIndicator(indicator);
            tabHost.addTab(spec, ArticleHuoshanFragment.class, null);
            tabIndicators[getTabIndex("tab_huoshan")] = indicator;
            reportTabEvent("launch_third_tab", "hotsoon_video");
        }
    }

    /**
     * 1.从本地设置和ab实验中读取需要展示的tab，获得最终展示的tab.
     * 2.加载各tab的文字.
     */
    public void init(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeRedirect, false, 10350,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeRedirect, false, 10350,
                    new Class[]{Context.class}, void.class);
        } else {
            // Starts a new list, so calling init again discards the earlier tags. tab_stream
            // always goes first, and addStreamTab writing slot 0 depends on that.
            tabNames = new ArrayList<>();
            tabNames.add("tab_stream");
            List<String> customTabList = AppData.getInstance().getAbSettings().getCustomTabList();
            // A non-empty custom list replaces the default video, task and huoshan set entirely. A
            // null or empty list falls back to that default.
            if (customTabList != null && !customTabList.isEmpty()) {
                tabNames.addAll(customTabList);
            } else {
                tabNames.add("tab_video");
                tabNames.add("tab_task");
                tabNames.add("tab_huoshan");
            }
            // List.remove(Object) drops only the first match, so a tag repeated in the custom list
            // keeps its later copy.
            if (!AppData.getInstance().getAppSettings().isRedPacketEnable()) {
                tabNames.remove("tab_task");
            }
            // Mirrors the huoshan switch into ShortVideoRedPacketSettings, which addConfiguredTabs
            // checks later when it reaches tab_huoshan.
            if (SettingsHolder.getInstance().isHuoshanEnabled()) {
                ShortVideoRedPacketSettings.setHuoshanEnable(true);
            } else {
                tabNames.remove("tab_huoshan");
                ShortVideoRedPacketSettings.setHuoshanEnable(false);
            }
            // Forces tab_mine into the list and appends it last when absent; a custom list that
            // already places it keeps its position.
            if (!tabNames.contains("tab_mine")) {
                tabNames.add("tab_mine");
            }
            filterTabs();
            // The array is sized after filtering so its slots line up with tabNames. Example:
            // custom list [tab_video, tab_mine, tab_foo] with red packets and huoshan off gives
            // [tab_stream, tab_video, tab_mine, tab_foo], which filters to three tags and three
            // slots.
            tabIndicators = new MainTabIndicator[getTabCount()];
            loadTabTexts(ctx);
        }
    }

    /**
     * Badges the tab at index. "." shows only the dot background, a numeric string shows the
     * number in tagView, and any other text, including null, empty or unparsable, hides both. A
     * null context, an out-of-range index or an unfilled slot leaves the views unchanged.
     */
    void setTabBadge(Context ctx, int index, String tagText) {
        if (PatchProxy.isSupport(new Object[]{ctx, index, tagText}, this, changeRedirect, false, 10363,
                new Class[]{Context.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx, index, tagText}, this, changeRedirect, false,
                    10363,
                    new Class[]{Context.class, int.class, String.class}, void.class);
        } else {
            if (ctx != null && index >= 0 && index < getTabCount()) {
                MainTabIndicator indicator = tabIndicators[index];
                if (indicator != null) {
                    int tagVisibility = View.INVISIBLE;
                    int backgroundVisibility = View.INVISIBLE;

                    if (".".equals(tagText)) {
                        backgroundVisibility = View.VISIBLE;
                    } else if (!StringUtils.isEmpty(tagText) && indicator.tagView != null) {
                        // A parse failure is caught and printed, and tagVisibility stays
                        // INVISIBLE. For example "9+" hides the badge.
                        try {
                            int num = Integer.parseInt(tagText);
                            indicator.tagView.setNumber(num);
                            tagVisibility = View.VISIBLE;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ViewUtils.setViewVisibility(indicator.tagView, tagVisibility);
                    ViewUtils.setViewVisibility(indicator.backgroundView, backgroundVisibility);
                    // The margins shift the number tag left by half its width and set its top to
                    // 10dp minus half its height. At density 2, offTop is 20px, so a 30x16px tag
                    // gets leftMargin -15 and topMargin 12.
                    int offTop = (int) ViewUtils.dip2Px(ctx, 10);
                    if (tagVisibility == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) indicator.tagView.getLayoutParams();
                        lp.leftMargin = (int) (-1f * indicator.tagView.getTagWidth() / 2f);
                        lp.topMargin = (int) (offTop - indicator.tagView.getTagHeight() / 2f);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless all four arguments are non-null. Otherwise it adds the stream tab with
     * the given content view into slot 0, then the configured tabs, then highlights whichever tab
     * the host reports as current. init must have run first, because this method reads
     * streamTabText and writes tabIndicators.
     */
    void addStreamTab(Context ctx, SSTabHost tabHost, TabWidget tabWidget, View contentView) {
        if (PatchProxy.isSupport(new Object[]{ctx, tabHost, tabWidget, contentView}, this, changeRedirect, false, 10353,
                new Class[]{Context.class, SSTabHost.class, TabWidget.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx, tabHost, tabWidget, contentView}, this, changeRedirect, false, 10353,
                    new Class[]{Context.class, SSTabHost.class, TabWidget.class, View.class}, void.class);
        } else if (ctx != null && tabHost != null && tabWidget != null && contentView != null) {
            tabWidget.setBackgroundColor(Color.WHITE);
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_stream");
            MainTabIndicator indicator = createIndicator(ctx, tabWidget, "tab_stream", streamTabText);
            ImageView entranceImageView = (ImageView) indicator.findViewById(R.id.iv_icon);
            entranceImageView.setImageDrawable(TabIconHelper.getStreamIcon());
            spec.setIndicator(indicator);
            tabHost.addTab(spec, contentView, true);
            tabIndicators[0] = indicator;
            addConfiguredTabs(tabHost, tabWidget, ctx);
            // Runs after every tab exists, so each filled slot gets a tag type.
            highlightTab(tabHost.getCurrentTabTag());
        }
    }

    /**
     * Sets one listener on every slot filled so far. Call it after the tabs are added, because
     * slots filled later get no listener.
     */
    void setTabClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeRedirect, false, 10360,
                new Class[]{View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeRedirect, false,
                    10360,
                    new Class[]{View.OnClickListener.class}, void.class);
        } else {
            for (MainTabIndicator indicator : tabIndicators) {
                if (indicator != null) {
                    indicator.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Gives tag type -1 to the indicator whose view tag equals tabTag, and type 3 to every other
     * filled slot. An empty or null tabTag changes nothing.
     */
    void highlightTab(String tabTag) {
        if (PatchProxy.isSupport(new Object[]{tabTag}, this, changeRedirect, false, 10361,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabTag}, this, changeRedirect, false, 10361,
                    new Class[]{String.class}, void.class);
        } else {
            if (!TextUtils.isEmpty(tabTag)) {
                for (MainTabIndicator indicator : tabIndicators) {
                    // tabs that were not added leave an empty slot
                    if (indicator == null) {
                        continue;
                    }
                    Object tag = indicator.getTag();
                    if (tabTag.equals(tag)) {
                        indicator.tagView.setTagType(-1);
                    } else {
                        indicator.tagView.setTagType(3);
                    }
                }
            }
        }
    }

    /**
     * True when the slot is filled and either its number tag or its dot background is VISIBLE. An
     * out-of-range index or an empty slot gives false.
     */
    boolean isTabBadgeVisible(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 10362,
                new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect,
                    false, 10362,
                    new Class[]{int.class}, boolean.class);
        } else if (index >= 0 && index < tabIndicators.length) {
            MainTabIndicator indicator = tabIndicators[index];
            if (indicator != null && (indicator.tagView.getVisibility() == View.VISIBLE
                    || indicator.backgroundView.getVisibility() == View.VISIBLE)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Number of tags kept by init, which also equals the length of tabIndicators.
     */
    int getTabCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 10368,
                new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 10368,
                    new Class[0], int.class);
        } else {
            return tabNames.size();
        }
    }

    /**
     * Position of the first occurrence of tag in tabNames, or -1 when it is absent.
     * getTabIndicator turns -1 into null.
     */
    int getTabIndex(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeRedirect, false, 10369,
                new Class[]{String.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag}, this, changeRedirect, false,
                    10369,
                    new Class[]{String.class}, int.class);
        } else {
            return tabNames.indexOf(tag);
        }
    }

    /**
     * Bounds-checked read with no redirect guard. -1, any index past the end and an unfilled slot
     * all return null.
     */
    MainTabIndicator getTabIndicator(int index) {
        if (index < 0 || index >= tabIndicators.length) {
            return null;
        }
        return tabIndicators[index];
    }

    /**
     * Looks up a slot by tag; an unknown tag gives index -1 and therefore null.
     */
    MainTabIndicator getTabIndicatorByTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeRedirect, false, 10370,
                new Class[]{String.class}, MainTabIndicator.class)) {
            return (MainTabIndicator) PatchProxy.accessDispatch(new Object[]{tag}, this,
                    changeRedirect, false, 10370,
                    new Class[]{String.class}, MainTabIndicator.class);
        } else {
            return getTabIndicator(getTabIndex(tag));
        }
    }

}
