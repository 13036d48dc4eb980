/*
 * Supplies the single page of a favorites ViewPager and tracks which page object is primary.
 * Position 0 is built as a FavoriteFragment, titles come from string resources by position, and
 * getItemPosition matches pages against a category list. When the pager reports a new primary
 * page, setPrimaryItem tells the old and new CategoryPage that they lost or gained focus and
 * notifies the PageChangeListener. It also stamps the new fragment with an enter context built
 * from the listener's enter type. getExistingFragment finds a live page through the tag the base
 * adapter builds from the pager id and position.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.common.app.BaseFragmentPagerAdapter;
import com.ss.android.common.app.LifeCycleRegistry;
import com.ss.android.resources.strings.StringIds;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FavoriteCateAdapter extends BaseFragmentPagerAdapter {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Position last passed to setPrimaryItem; it starts at -1 and is used only to decide whether
     * to log a position change.
     */
    int primaryPosition = -1;
    /**
     * Holds the current primary page object, which is compared by identity with each new primary
     * object so that focus callbacks fire once per change; being weak, it does not by itself keep
     * a destroyed page alive.
     */
    WeakReference<Object> primaryItemRef;
    private Context context;
    /**
     * Category list searched by getItemPosition; while it is null, every page falls through to -2.
     */
    private List<CategoryItem> feedList;
    /**
     * Reflective handle to a base adapter field, made accessible in the constructor; it stays null
     * if the lookup throws.
     */
    private Field transactionField = null;
    private HashMap<String, Integer> tabIndexMap = new HashMap();
    private ViewPager pager;
    private FavoriteCateAdapter.PageChangeListener pageListener;
    private int tabCount = 1;
    private boolean clearAllRefreshEnabled;
    private AppData settings;

    public FavoriteCateAdapter(FragmentManager fragmentManager, ViewPager pager, FavoriteCateAdapter.PageChangeListener listener) {
        super(fragmentManager);
        this.settings = AppData.getInstance4();
        this.pager = pager;
        // Titles in getTitle are resolved against the pager's context.
        this.context = pager.getContext();
        this.pageListener = listener;
        // Read once at construction, so later changes to this setting do not reach an existing
        // adapter.
        this.clearAllRefreshEnabled = AppData.getInstance4().getAbSettings().isFeedClearAllRefreshEnable();

        // A failed reflective lookup is only logged, so construction still succeeds with
        // transactionField left null.
        try {
            // the base adapter's pending transaction field, looked up by its stored name
            this.transactionField = BaseFragmentPagerAdapter.class.getDeclaredField("f");
            this.transactionField.setAccessible(true);
        } catch (Exception e) {
            Logger.d("CateAdapter", "get mCurTransaction Field exception: " + e);
        }

    }

    @Override
    public int getItemPosition(Object item) {
        if(PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 9154, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 9154, new Class[]{Object.class}, Integer.TYPE)).intValue();
        } else {
            // -2 is the ViewPager adapter value POSITION_NONE, which tells the pager to drop the
            // page and recreate it.
            short result = -2;
            int index = 0;
            // Only a CategoryPage with a non-empty name can be matched, and its index in feedList
            // becomes the page's position. Example: a name equal to the categoryId of the third
            // item returns 2, and a name with no match returns -2.
            if(item instanceof CategoryPage) {
                String categoryName = ((CategoryPage)item).getCategoryName();
                if(!StringUtils.isEmpty(categoryName) && this.feedList != null) {
                    Iterator iterator = this.feedList.iterator();

                    while(iterator.hasNext()) {
                        CategoryItem categoryItem = (CategoryItem)iterator.next();
                        if(categoryName.equals(categoryItem.categoryId)) {
                            return index;
                        }

                        ++index;
                    }
                }
            }

            return result;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 9153, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 9153, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // After the base adapter's own handling, a fragment is also removed through the
            // pending transaction if one is open; any exception from that remove is logged and
            // swallowed.
            super.destroyItem(container, position, object);
            if(object instanceof Fragment) {
                try {
                    Fragment fragment = (Fragment)object;
                    if(this.transaction != null) {
                        this.transaction.remove(fragment);
                    }
                } catch (Exception e) {
                    Logger.d("CateAdapter", "destroyItem remove fragment exception: " + e);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Fixed at one page, so the pager only asks for position 0, which matches createFragment
        // and the single case FavoriteEditClickListener handles.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.getTitle(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if(PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 9156, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 9156, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // Logs only when the position changes, but the field is updated on every call.
            if(this.primaryPosition != position) {
                Logger.v("CateAdapter", "setPrimaryItem " + position);
            }

            this.primaryPosition = position;
            Object item;
            if(object != null) {
                if(this.primaryItemRef != null) {
                    item = this.primaryItemRef.get();
                } else {
                    item = null;
                }

                // Identity comparison means the old page resigns, and the listener and the new
                // page are notified, only when a different object becomes primary. Example: two
                // calls with the same fragment notify once.
                if(item != object && item instanceof CategoryPage) {
                    ((CategoryPage)item).notifyResignPrimary(2);
                }

                if(item != object) {
                    if(this.pageListener != null) {
                        this.pageListener.onPrimaryItemChanged(position);
                    }

                    this.primaryItemRef = new WeakReference(object);
                    if(object instanceof CategoryPage) {
                        ((CategoryPage)object).notifyBecamePrimary(2);
                    }
                }
            } else {
                // A null object clears the reference, so the next non-null page counts as a
                // change.
                this.primaryItemRef = null;
            }

            // The enter context is set only when this fragment differs from the base adapter's
            // currentFragment; super.setPrimaryItem is called last so that this comparison still
            // sees the previous fragment.
            item = (Fragment)object;
            if(item != this.currentFragment && item instanceof LifeCycleRegistry && this.pageListener != null) {
                HashMap<String, String> enterContext = new HashMap<>();
                // Enter type 1 maps to click and 2 to flip; 0 and any other value leave the map
                // empty.
                int enterType = this.pageListener.getEnterType();
                if(enterType == 1) {
                    enterContext.put("enter_type", "click");
                } else if(enterType == 0) {
                    enterContext.clear();
                } else if(enterType == 2) {
                    enterContext.put("enter_type", "flip");
                }

                ((LifeCycleRegistry)item).setEnterContext(enterContext);
            }

            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 9151, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 9151, new Class[]{Integer.TYPE}, Fragment.class);
        } else {
            switch(position) {
                case 0:
                    return new FavoriteFragment();
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Returns null when no fragment with that tag has been added to the fragment manager yet, for
     * example before the pager first instantiates the page.
     */
    public Fragment getExistingFragment(int position) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 9155, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 9155, new Class[]{Integer.TYPE}, Fragment.class);
        } else {
            String fragmentName = this.makeFragmentTag(this.pager.getId(), position);
            return this.fragmentManager.findFragmentByTag(fragmentName);
        }
    }

    /**
     * Positions 0 to 2 map to fixed string ids. Position 3 gets its title only when getCount
     * exceeds 3 and otherwise falls through to the empty string, as any other position does.
     */
    public String getTitle(int position) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 9157, new Class[]{Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 9157, new Class[]{Integer.TYPE}, String.class);
        } else {
            switch(position) {
                case 0:
                    return this.context.getString(StringIds.firstTabTitle);
                case 1:
                    return this.context.getString(StringIds.secondTabTitle);
                case 2:
                    return this.context.getString(StringIds.thirdTabTitle);
                case 3:
                    if(this.getCount() > 3) {
                        return this.context.getString(AppResources.ArticleStrings.fourthTabTitle);
                    }
                default:
                    return "";
            }
        }
    }

    /**
     * Implemented by the host. getEnterType is read for each new primary fragment, and
     * onPrimaryItemChanged runs after the old page resigns and before the new page is told it
     * became primary.
     */
    public interface PageChangeListener {
        int getEnterType();

        void onPrimaryItemChanged(int position);
    }
}
