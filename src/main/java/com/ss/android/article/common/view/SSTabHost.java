/*
 * Switches tab content through fragment transactions. setup() finds or builds the tab widget and
 * content frame, then routes the framework's tab-change callback to onTabChanged here. Each addTab
 * records a TabInfo in tabs. onTabChanged finds the selected tag there, detaches or hides
 * lastTab's content, attaches, creates or shows the new tab's content, commits at once and then
 * forwards the tag to the caller's listener. setup() must run before any addTab, since both
 * overloads read context and the fragment overload also reads fragmentManager.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab host: each tab shows a fragment (made on first selection and detached
 * while another tab is shown) or a fixed content view, inside the container given to setup().
 */
public class SSTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** Told the new height whenever the host's size changes. */
    public interface OnLayoutChangeListener {
        void onLayoutChanged(int size);
    }

    /**
     * Holds either fragmentClass and args, whose fragment stays null until first shown or is found
     * by tag in addTab, or a fixed contentView.
     */
    private static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        final View contentView;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args, View contentView) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.contentView = contentView;
        }
    }

    /**
     * Gives the framework the per-tab content it requires, as an empty view with no minimum size,
     * because the real content is the fragment or the tab's own view.
     */
    private static final class EmptyContent implements TabContentFactory {
        private final Context context;

        EmptyContent(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * The tab whose content is shown now; it is null until the first selection and is compared by
     * identity, so reselecting it changes nothing.
     */
    private TabInfo lastTab;
    private OnTabChangeListener tabChangeListener;
    private OnLayoutChangeListener layoutChangeListener;

    public SSTabHost(Context context) {
        super(context, null);
    }

    public SSTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must come before super.setup(), which looks up the views with the ids tabs and
        // tabcontent and fails when they are missing.
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
        // Calls super directly because the override below only stores the caller's listener, so
        // the framework keeps calling this class.
        super.setOnTabChangedListener(this);
    }

    /** Adds the tab widget and tab content frame when the layout has none. */
    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TabWidget widget = new TabWidget(context);
        widget.setId(android.R.id.tabs);
        widget.setOrientation(TabWidget.HORIZONTAL);
        layout.addView(widget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        layout.addView(content, new LinearLayout.LayoutParams(0, 0, 0));
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        // The listener is stored here rather than passed to super, so onTabChanged can finish the
        // switch first and then forward the tag.
        this.tabChangeListener = listener;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.layoutChangeListener = listener;
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        spec.setContent(new EmptyContent(context));
        TabInfo info = new TabInfo(spec.getTag(), fragmentClass, args, null);
        // Reuses a fragment already in the manager under this tag, as after the activity is
        // recreated, instead of creating a second one. It is detached so it stays hidden until its
        // tab is selected.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
        }
        // Must be added before addTab(spec), because the framework selects the first tab added,
        // which calls onTabChanged, and that lookup needs this entry.
        tabs.add(info);
        addTab(spec);
    }

    /** A tab whose content is a fixed view; it is shown while the tab is current. */
    public void addTab(TabSpec spec, View contentView, boolean visible) {
        spec.setContent(new EmptyContent(context));
        tabs.add(new TabInfo(spec.getTag(), null, null, contentView));
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (contentView.getParent() == null) {
                getTabContentView().addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        addTab(spec);
    }

    public Fragment getFragment(int index) {
        // Returns null for an index out of range, for a fragment tab not yet shown, and always for
        // a content-view tab.
        return index >= 0 && index < tabs.size() ? tabs.get(index).fragment : null;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // There is no break, so with duplicate tags the last matching entry wins; an unknown tag
        // leaves newTab null and only the listener is called.
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction transaction = fragmentManager == null ? null : fragmentManager.beginTransaction();
            if (lastTab != null) {
                if (lastTab.fragment != null && transaction != null) {
                    transaction.detach(lastTab.fragment);
                }
                if (lastTab.contentView != null) {
                    lastTab.contentView.setVisibility(View.GONE);
                }
            }
            if (newTab.contentView != null) {
                newTab.contentView.setVisibility(View.VISIBLE);
            } else if (transaction != null) {
                if (newTab.fragment == null) {
                    // On the first selection the fragment is created from its class name with the
                    // stored args and added under its tag, which is the tag addTab looks up again
                    // after a restore.
                    newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
                    transaction.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    transaction.attach(newTab.fragment);
                }
            }
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
                // Applies the commit now, so the change is done before the caller's listener runs
                // below.
                fragmentManager.executePendingTransactions();
            }
            lastTab = newTab;
        }
        // Forwarded on every callback, including reselection of the current tab and unknown tags.
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports only height changes; a change from 720x1280 to 1280x1280 alters only the width
        // and is not reported.
        if (layoutChangeListener != null && h != oldh) {
            layoutChangeListener.onLayoutChanged(h);
        }
    }
}
