/*
 * Adapts a list of TabEntry items to a ViewPager, creating one fragment per page and answering tab
 * lookups for PagerSlidingTabStrip. Pages are created in getOrCreateFragment and removed in
 * destroyItem; both queue work onto one shared FragmentTransaction, which finishUpdate commits and
 * executes, so changes take effect only once finishUpdate runs. Live fragments, the saved state of
 * removed pages, and argument Bundles are kept in sparse arrays keyed by page position, and
 * saveState and restoreState carry these across recreation. setPrimaryItem moves menu visibility
 * and the user-visible hint from the previous primary fragment to the new one. Most methods first
 * check PatchProxy.isSupport with changeQuickRedirect and, when it reports true, return the result
 * of accessDispatch instead of running their own body.
 */
package com.ss.android.article.common.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.view.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabFragmentAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.Provider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument Bundle per page position, filled by appendTabs and merged into by
     * setFragmentArguments; instantiateFragment passes the entry for a position to the new
     * fragment.
     */
    private SparseArray<Bundle> fragmentArgs;
    /**
     * Fragments currently created, keyed by page position; an empty slot makes getOrCreateFragment
     * build a new fragment for that position.
     */
    private SparseArray<Fragment> activeFragments;
    private final Context context;
    /**
     * The fragment that last received the menu and user-visible hint; setPrimaryItem compares
     * against it to act only on a change.
     */
    private Fragment currentPrimary;
    /**
     * Lazily begun transaction shared by getOrCreateFragment and destroyItem; it stays non-null
     * until finishUpdate commits it.
     */
    private FragmentTransaction curTransaction;
    private final List<TabEntry> delegates;
    private boolean isEnabled;
    private final FragmentManager fragmentManager;
    /**
     * Instance state captured in destroyItem, keyed by position, so a page recreated later starts
     * from where it left off.
     */
    private SparseArray<Fragment.SavedState> savedStates;
    /**
     * Notified at the end of every finishUpdate call.
     */
    private UpdateListener updateListener;

    /**
     * Optional interface for page fragments; setPrimaryItem calls onLostPrimary on the old primary
     * before calling onBecamePrimary on the new one.
     */
    public interface PrimaryItemCallback {
        void onBecamePrimary();

        void onLostPrimary();
    }

    public interface UpdateListener {
        void onDone();
    }

    /**
     * Optional interface for page fragments that need to hear about arguments changed after
     * creation through setFragmentArguments.
     */
    public interface ArgumentsReceiver {
        void onArgumentsSet(Bundle bundle);
    }

    public TabFragmentAdapter(Context context, FragmentManager fm) {
        this.delegates = new ArrayList<>();
        this.curTransaction = null;
        this.activeFragments = new SparseArray<>();
        this.savedStates = new SparseArray<>();
        this.fragmentArgs = new SparseArray<>();
        this.currentPrimary = null;
        this.isEnabled = true;
        this.fragmentManager = fm;
        this.context = context;
    }

    /**
     * Returns null when there is neither saved page state nor a live fragment. Otherwise saved
     * states go under "state", and each live fragment is stored through the FragmentManager under
     * "f" plus its position, for example "f3" for position 3, which restoreState parses back.
     */
    @Override
    public Parcelable saveState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13740, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13740, new Class[0], Parcelable.class);
        }
        Bundle bundle = null;
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            bundle.putSparseParcelableArray("state",  this.savedStates);
        }
        for (int i = 0; i < this.activeFragments.size(); i++) {
            Fragment f = this.activeFragments.get(this.activeFragments.keyAt(i));
            if (f != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                this.fragmentManager.putFragment(bundle, "f" + this.activeFragments.keyAt(i), f);
            }
        }
        return bundle;
    }

    /**
     * Builds a new instance of the entry's fragment class for this position, passing the arguments
     * held for that position, which may be null.
     */
    private Fragment instantiateFragment(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13734, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13734, new Class[]{Integer.TYPE}, Fragment.class);
        }
        return  Fragment.instantiate(this.context,  this.delegates.get(position).getFragmentClass().getName(),  this.fragmentArgs.get(position));
    }

    /**
     * Returns only an already created fragment for the position, or null, and never creates one.
     */
    public Fragment getFragment(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13728, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13728, new Class[]{Integer.TYPE}, Fragment.class);
        }
        return this.activeFragments.get(position);
    }

    /**
     * Reuses the live fragment for the position if present. Otherwise it creates one, queues an
     * add into the container, and records it, so a second call for the same position before
     * finishUpdate does not add it twice.
     */
    public Fragment getOrCreateFragment(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13735, new Class[]{ViewGroup.class, Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13735, new Class[]{ViewGroup.class, Integer.TYPE}, Fragment.class);
        }
        Fragment fragment = this.activeFragments.get(position);
        if (fragment == null) {
            if (this.curTransaction == null) {
                this.curTransaction = this.fragmentManager.beginTransaction();
            }
            fragment = instantiateFragment(position);
            // Initial saved state can only be applied before the fragment is added, so this
            // happens before the add below.
            Fragment.SavedState state = this.savedStates.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }

            // New pages start hidden from the menu and the user; only setPrimaryItem turns these
            // on for the current page.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);

            this.activeFragments.put(position, fragment);

            // The add is only queued here; the fragment is attached when finishUpdate commits the
            // transaction.
            this.curTransaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    /**
     * The returned fragment is the key object the pager later hands to isViewFromObject,
     * setPrimaryItem and destroyItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getOrCreateFragment(container, position);

        return fragment;
    }

    /**
     * A null args is ignored. Otherwise the new keys are merged into any Bundle already held for
     * the position, the result is stored, and a live fragment implementing ArgumentsReceiver gets
     * the merged Bundle.
     */
    public void setFragmentArguments(int position, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), args}, this, changeQuickRedirect, false, 13732, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), args}, this, changeQuickRedirect, false, 13732, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE);
        } else {
            if (args != null) {
                Bundle oldArgs = this.fragmentArgs.get(position);
                if (oldArgs != null) {
                    // putAll overwrites matching keys: old {a=1} plus new {a=2, b=3} gives {a=2,
                    // b=3}, and the older Bundle object is kept as the stored one.
                    oldArgs.putAll(args);
                    args = oldArgs;
                }

                this.fragmentArgs.put( position,  args);
                Fragment fragment = getFragment(position);

                // getFragment does not create fragments, so a page not yet instantiated is only
                // updated through the stored Bundle used when it is created.
                if (fragment instanceof ArgumentsReceiver) {
                    ((ArgumentsReceiver)fragment).onArgumentsSet(args);
                }
            }
        }
    }

    /**
     * A null state leaves the adapter untouched.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchProxy.isSupport(new Object[]{state, loader}, this, changeQuickRedirect, false, 13741, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state, loader}, this, changeQuickRedirect, false, 13741, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE);
        } else if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader must be set before reading, so the parcelable Fragment.SavedState
            // entries can be unmarshalled.
            bundle.setClassLoader(loader);
            SparseArray<Fragment.SavedState> data = bundle.getSparseParcelableArray("state");
            // Both maps are emptied, so only what the Bundle holds survives; fragments are not
            // recreated here, only looked up again.
            this.savedStates.clear();
            this.activeFragments.clear();
            if (data != null) {
                this.savedStates = data;
            }
            Iterator localIterator = bundle.keySet().iterator();
            while (localIterator.hasNext()) {
                String key = (String)localIterator.next();
                // The "state" entry does not start with "f", so only the per-fragment keys written
                // by saveState reach the parse; "f3" maps back to position 3.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Restored fragments lose the menu until setPrimaryItem picks the current
                        // one again.
                        f.setMenuVisibility(false);

                        this.activeFragments.put(index, f);
                    }
                }
            }
        }
    }

    /**
     * Left empty because the transaction is begun on demand in getOrCreateFragment and
     * destroyItem.
     */
    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Expects the object returned by instantiateItem. It saves that fragment's state under the
     * position, drops it from the live map, and queues its removal for finishUpdate.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13736, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13736, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            Fragment fragment = (Fragment) object;
            if (this.curTransaction == null) {
                this.curTransaction = this.fragmentManager.beginTransaction();
            }
            // Saving state before the removal is queued means a later getOrCreateFragment for this
            // position can hand it to the new instance.
            this.savedStates.put( position,  this.fragmentManager.saveFragmentInstanceState( fragment));
            this.activeFragments.remove(position);
            this.curTransaction.remove( fragment);
        }
    }

    /**
     * Clearing first makes appendTabs number the new tabs from position 0, so their arguments
     * overwrite the entries for positions 0 to n-1.
     */
    public void setTabs(List<TabEntry> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, 13729, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, 13729, new Class[]{List.class}, Void.TYPE);
        } else {
            this.delegates.clear();
            appendTabs(tabs);
        }
    }

    /**
     * A page view belongs to the fragment whose root view it is.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return PatchProxy.isSupport(new Object[]{view, object}, this, changeQuickRedirect, false, 13739, new Class[]{View.class, Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, changeQuickRedirect, false, 13739, new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue() : ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13733, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13733, new Class[0], Integer.TYPE)).intValue() : this.delegates.size();
    }

    /**
     * Commits and runs whatever add and remove operations were queued since the last call, then
     * notifies the listener even when there was nothing to commit or the commit failed.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 13738, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, 13738, new Class[]{ViewGroup.class}, Void.TYPE);
        } else {
            if (this.curTransaction != null) {
                try {
                    // commitAllowingStateLoss lets the commit proceed even after the host has
                    // saved its state, accepting that these changes may be lost on restore.
                    this.curTransaction.commitAllowingStateLoss();

                    // Cleared before executing, so the next add or remove starts a fresh
                    // transaction even if execution throws.
                    this.curTransaction = null;

                    // Runs the committed transaction immediately, so fragment views exist before
                    // the pager matches them in isViewFromObject.
                    this.fragmentManager.executePendingTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clear the manager's executing flag so later transactions are not blocked
                    try {
                        Field mExecutingActions = this.fragmentManager.getClass().getDeclaredField("mExecutingActions");
                        mExecutingActions.setAccessible(true);
                        if (mExecutingActions.getBoolean(this.fragmentManager)) {
                            mExecutingActions.setBoolean(this.fragmentManager, false);
                        }
                    } catch (NoSuchFieldException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (this.updateListener != null) {
                this.updateListener.onDone();
            }
        }
    }

    /**
     * Acts only when the primary object changes. The old primary loses menu and hint and gets
     * onLostPrimary first, then the new one gains them and gets onBecamePrimary. A null object
     * just clears the current primary.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13737, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13737, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
                if ((this.currentPrimary instanceof PrimaryItemCallback)) {
                    ((PrimaryItemCallback)this.currentPrimary).onLostPrimary();
                }
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                if ((fragment instanceof PrimaryItemCallback)) {
                    ((PrimaryItemCallback)fragment).onBecamePrimary();
                }
            }

            // Recorded even when null, so the next non-null page is treated as a change.
            this.currentPrimary = fragment;
        }
    }
    }

    /**
     * A null list throws a RuntimeException. The new entries are placed after the existing ones,
     * and notifyDataSetChanged makes the pager read getCount again.
     */
    public void appendTabs(List<TabEntry> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, 13730, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, 13730, new Class[]{List.class}, Void.TYPE);
        } else {
            if (tabs == null) {
                throw new RuntimeException("delegates should not be null for setFragments()");
            }
            // Arguments are keyed by absolute position: with 2 existing tabs and 3 appended, start
            // is 2 and size is 5, so the loop stores arguments at positions 2, 3 and 4.
            int start = this.delegates.size();
            int size = start + tabs.size();
            int i = start;
            while (i < size) {
                TabEntry entry = tabs.get(i - start);
                this.fragmentArgs.put( i,  entry.getArguments());
                i++;
            }
            this.delegates.addAll(tabs);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for an empty list or for a position outside 0 to size-1, instead of throwing.
     */
    @Override
    public PagerSlidingTabStrip.Tab getTab(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13742, new Class[]{Integer.TYPE}, PagerSlidingTabStrip.Tab.class)) {
            return (PagerSlidingTabStrip.Tab) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13742, new Class[]{Integer.TYPE}, PagerSlidingTabStrip.Tab.class);
        }
        PagerSlidingTabStrip.Tab result = null;
        if (!(this.delegates == null || this.delegates.isEmpty())) {
            if (position < 0 || position >= this.delegates.size()) {
                return null;
            }
            result = this.delegates.get(position).getTab();
        }
        return result;
    }

    /**
     * Returns the first entry's tab whose id equals the given id, skipping null entries and tabs;
     * a null or empty id, or no match, gives null.
     */
    @Override
    public PagerSlidingTabStrip.Tab getTab(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 13743, new Class[]{String.class}, PagerSlidingTabStrip.Tab.class)) {
            return (PagerSlidingTabStrip.Tab) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 13743, new Class[]{String.class}, PagerSlidingTabStrip.Tab.class);
        } else if (this.delegates != null && !TextUtils.isEmpty(id)) {
            for (TabEntry tabEntry : this.delegates) {
                if (!(tabEntry == null || tabEntry.getTab() == null || !id.equals(tabEntry.getTab().getId()))) {
                    return tabEntry.getTab();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Never returns null: a missing tab or a tab without an id both give "".
     */
    @Override
    public String getTabIdByPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13745, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13745, new Class[]{Integer.TYPE}, String.class);
        }
        PagerSlidingTabStrip.Tab tabItem = getTab(position);
        if (tabItem == null) {
            return "";
        }
        return tabItem.getId() == null ? "" : tabItem.getId();
    }

    /**
     * Returns the index of the first tab whose id matches, or -1 for a null or empty id or no
     * match.
     */
    @Override
    public int getTabPositionById(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 13744, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 13744, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (this.delegates != null && !TextUtils.isEmpty(tabId)) {
            for (int i = 0; i < this.delegates.size(); i++) {
                TabEntry entry = this.delegates.get(i);
                if (!(entry == null || entry.getTab() == null || !tabId.equals(entry.getTab().getId()))) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
