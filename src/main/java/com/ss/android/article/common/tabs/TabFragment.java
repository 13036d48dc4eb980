/*
 * Hosts a tab strip over a ViewPager of child fragments, with subclasses supplying the layout, the
 * two view ids and the tab list. onCreateView inflates the layout into rootView; onViewCreated
 * then finds the strip and pager, builds the adapter, loads the tabs and picks the first page, so
 * these calls must run in that order. Until onViewCreated runs, pagerAdapter is null, and
 * getCurrentPosition works out a position from tabId, selectedTabIndex or getDefaultTabId through
 * the adapter. The selected position is saved under "last_selected_item_pos" and brought back
 * through selectTab. Page events pass to TabPageChangeListener, which updates currentPosition and
 * forwards them to any outside listener.
 */
package com.ss.android.article.common.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.listener.Callback;
import com.ss.android.article.common.view.PagerSlidingTabStrip;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.ui.view.SSViewPager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TabFragment extends BaseFragment implements Callback
{
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead of the local body.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of a requested tab; -1 means none, so getCurrentTabId falls through to
     * getDefaultTabId.
     */
    protected int selectedTabIndex;
    /**
     * Explicit tab id; when non-empty it outranks selectedTabIndex in getCurrentTabId.
     */
    public String tabId;

    public TabFragment()
    {
        selectedTabIndex = -1;
        tabId = null;
    }

    /**
     * Turns the current tab id into an adapter position, falling back to 0 when there is no
     * adapter yet or the adapter reports a negative position for the id.
     */
    private int getDefaultPosition()
    {
        int position = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13751, new Class[0], Integer.TYPE))
            position = ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13751, new Class[0], Integer.TYPE)).intValue();
        else
        if (getCurrentTabId() != null && pagerAdapter != null)
        {
            int tabPosition = getTabPositionById(getCurrentTabId());
            // A negative result means the id is not among the loaded tabs; e.g. -1 leaves position
            // at 0, the first tab.
            if (tabPosition >= 0)
                position = tabPosition;
        }
        return position;
    }

    /**
     * Resolves in priority order: a non-empty tabId, then the id at selectedTabIndex via the
     * adapter, then getDefaultTabId. E.g. tabId null and selectedTabIndex 2 gives getTabId(2).
     */
    public String getCurrentTabId()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13754, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13754, new Class[0], String.class);
        if (!TextUtils.isEmpty(tabId))
            return tabId;
        if (selectedTabIndex >= 0)
            return getTabId(selectedTabIndex);
        else
            return getDefaultTabId();
    }

    /**
     * Last fallback of getCurrentTabId; public and non-final, so a subclass can replace it.
     */
    public String getDefaultTabId()
    {
        return "";
    }

    /**
     * Reads straight from pagerAdapter, so calling it before onViewCreated throws a
     * NullPointerException.
     */
    public String getTabId(int position)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position)
}, this, changeQuickRedirect, false, 13752, new Class[] {
    Integer.TYPE
}, String.class))
            return (String)PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position)
            }, this, changeQuickRedirect, false, 13752, new Class[] {
                Integer.TYPE
            }, String.class);
        else
            return pagerAdapter.getTabIdByPosition(position);
    }

    /**
     * Lookup goes through pagerAdapter, so it needs onViewCreated to have run first.
     */
    public int getTabPositionById(String id)
    {
        if (PatchProxy.isSupport(new Object[] {
    id
}, this, changeQuickRedirect, false, 13753, new Class[] {
    String.class
}, Integer.TYPE))
            return ((Integer)PatchProxy.accessDispatch(new Object[] {
                id
            }, this, changeQuickRedirect, false, 13753, new Class[] {
                String.class
            }, Integer.TYPE)).intValue();
        else
            return pagerAdapter.getTabPositionById(id);
    }

    /**
     * After onViewCreated this is the pager's live item; before that there is no pager, so the
     * computed default position is returned instead.
     */
    public int getCurrentPosition()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13763, new Class[0], Integer.TYPE))
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13763, new Class[0], Integer.TYPE)).intValue();
        if (viewPager != null)
            return viewPager.getCurrentItem();
        else
            return getDefaultPosition();
    }

    public Fragment getCurrentFragment()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], Fragment.class))
            return (Fragment)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], Fragment.class);
        else
            return getFragment(getCurrentPosition());
    }

    /**
     * Asks the adapter for the page fragment, so the adapter must exist.
     */
    public Fragment getFragment(int position)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position)
}, this, changeQuickRedirect, false, 13765, new Class[] {
    Integer.TYPE
}, Fragment.class))
            return (Fragment)PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position)
            }, this, changeQuickRedirect, false, 13765, new Class[] {
                Integer.TYPE
            }, Fragment.class);
        else
            return pagerAdapter.getFragment(position);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    bundle
}, this, changeQuickRedirect, false, 13746, new Class[] {
    Bundle.class
}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, changeQuickRedirect, false, 13746, new Class[] {
                Bundle.class
            }, Void.TYPE);
        } else
        {
            super.onCreate(bundle);
            // Opts this fragment into options menu callbacks.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    inflater, container, bundle
}, this, changeQuickRedirect, false, 13747, new Class[] {
    LayoutInflater.class, ViewGroup.class, Bundle.class
}, View.class))
            return (View)PatchProxy.accessDispatch(new Object[] {
                inflater, container, bundle
            }, this, changeQuickRedirect, false, 13747, new Class[] {
                LayoutInflater.class, ViewGroup.class, Bundle.class
            }, View.class);
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // rootView is kept for the lookups in onViewCreated.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13764, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13764, new Class[0], Void.TYPE);
        } else
        {
            // Drops the recorded positions before the superclass tears the fragment down.
            visitedPositions.clear();
            super.onDestroy();
        }
    }

    @Override
    public void onFinish()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13749, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13749, new Class[0], Void.TYPE);
        } else
        {
            // Passes the finish event only to the visible child, and only if it implements
            // Callback; other children ignore it.
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof Callback)
                ((Callback)fragment).onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    bundle
}, this, changeQuickRedirect, false, 13771, new Class[] {
    Bundle.class
}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, changeQuickRedirect, false, 13771, new Class[] {
                Bundle.class
            }, Void.TYPE);
        } else
        {
            // Stores the page shown now so onViewStateRestored can select it again after
            // recreation.
            bundle.putInt("last_selected_item_pos", getCurrentPosition());
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    view, bundle
}, this, changeQuickRedirect, false, 13748, new Class[] {
    View.class, Bundle.class
}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, bundle
            }, this, changeQuickRedirect, false, 13748, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE);
        } else
        {
            super.onViewCreated(view, bundle);
            tabStrip = (PagerSlidingTabStrip)rootView.findViewById(getTabStripId());
            viewPager = (SSViewPager)rootView.findViewById(getViewPagerId());
            // Built on the child fragment manager, so the page fragments are nested under this
            // fragment's lifecycle.
            pagerAdapter = new TabFragmentAdapter(getActivity(), getChildFragmentManager());
            List<TabEntry> tabs = getTabItems();
            // The adapter is attached even with no tabs, so the pager always has an adapter and
            // selectTab/setCurrentTab can check its count.
            viewPager.setAdapter(pagerAdapter);
            if (tabs != null && !tabs.isEmpty())
            {
                pagerAdapter.setTabs(tabs);
                // The pager only sees the new page count after this notification.
                pagerAdapter.notifyDataSetChanged();
                // Seeds currentPosition so the page listener's change check starts from the chosen
                // tab.
                currentPosition = getDefaultPosition();
                // A position passed in the arguments wins over the default; it is applied without
                // a smooth scroll.
                if (getArguments() != null && getArguments().containsKey("last_selected_item_pos"))
                    viewPager.setCurrentItem(getArguments().getInt("last_selected_item_pos"), false);
                else
                    viewPager.setCurrentItem(currentPosition);
            }
            // The strip is bound only after the pager has its adapter, and the internal listener
            // goes on the strip rather than the pager.
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(internalPageChangeListener);
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    bundle
}, this, changeQuickRedirect, false, 13772, new Class[] {
    Bundle.class
}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, changeQuickRedirect, false, 13772, new Class[] {
                Bundle.class
            }, Void.TYPE);
        } else
        {
            if (bundle != null)
            {
                // -1 means nothing was saved. E.g. a saved 3 with five tabs selects page 3, but
                // with two tabs selectTab's range check ignores it.
                int savedPosition = bundle.getInt("last_selected_item_pos", -1);
                if (savedPosition != -1)
                    selectTab(savedPosition, bundle);
            }
            super.onViewStateRestored(bundle);
        }
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    /**
     * Hands the bundle to the page's fragment as arguments before switching to it; does nothing
     * when the pager or its adapter is missing or the position is outside 0..count-1.
     */
    public void selectTab(int position, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position), bundle
}, this, changeQuickRedirect, false, 13757, new Class[] {
    Integer.TYPE, Bundle.class
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position), bundle
            }, this, changeQuickRedirect, false, 13757, new Class[] {
                Integer.TYPE, Bundle.class
            }, Void.TYPE);
        else
        if (viewPager != null && viewPager.getAdapter() != null)
        {
            int count = viewPager.getAdapter().getCount();
            if (position >= 0 && position < count)
            {
                pagerAdapter.setFragmentArguments(position, bundle);
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    /**
     * Same range-checked switch as selectTab, without a smooth scroll, but leaves the page
     * fragment's arguments alone.
     */
    public void setCurrentTab(int position)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position)
}, this, changeQuickRedirect, false, 13759, new Class[] {
    Integer.TYPE
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position)
            }, this, changeQuickRedirect, false, 13759, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
        else
        if (viewPager != null && viewPager.getAdapter() != null)
        {
            int count = viewPager.getAdapter().getCount();
            if (position >= 0 && position < count)
                viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Receives every page event forwarded by TabPageChangeListener; pass null to stop forwarding.
     */
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener)
    {
        externalPageChangeListener = listener;
    }

    /**
     * Needs both the adapter and the strip, so it only works after onViewCreated; the strip is
     * refreshed so it redraws its tabs.
     */
    public void setTabItems(List<TabEntry> tabs)
    {
        if (PatchProxy.isSupport(new Object[] {
    tabs
}, this, changeQuickRedirect, false, 13770, new Class[] {
    List.class
}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                tabs
            }, this, changeQuickRedirect, false, 13770, new Class[] {
                List.class
            }, Void.TYPE);
        } else
        {
            pagerAdapter.setTabs(tabs);
            tabStrip.notifyDataSetChanged();
        }
    }

    public abstract List<TabEntry> getTabItems();

    public abstract int getTabStripId();

    public abstract int getViewPagerId();

    /**
     * Null until onViewCreated; most lookups here go through it.
     */
    public TabFragmentAdapter pagerAdapter;
    protected PagerSlidingTabStrip tabStrip;
    protected SSViewPager viewPager;
    /**
     * Created during field setup, so it already exists when onViewCreated registers it on the
     * strip.
     */
    private ViewPager.OnPageChangeListener internalPageChangeListener = new TabPageChangeListener(this);
    public abstract int getLayoutId();
    /**
     * Package-private so TabPageChangeListener can forward events to it.
     */
    ViewPager.OnPageChangeListener externalPageChangeListener;
    private Set visitedPositions = new HashSet();
    /**
     * Package-private; seeded in onViewCreated and updated by TabPageChangeListener on each page
     * selection.
     */
    int currentPosition;

    /**
     * Set in onCreateView and read in onViewCreated to find the strip and pager.
     */
    private View rootView;
}
