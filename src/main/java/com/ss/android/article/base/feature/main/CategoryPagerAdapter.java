package com.ss.android.article.base.feature.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.feed.CategoryKeyed;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.subscribe.activity.SubscribeFragment;
import com.ss.android.common.app.BaseFragmentPagerAdapter;
import com.ss.android.common.app.LifeCycleRegistry;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.lite.huoshan.feed2.ArticleHuoshanFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter over a category list. Pages are keyed by categoryId, so item ids, fragment tags
 * and position lookup stay stable when the list is reordered.
 */
public class CategoryPagerAdapter extends BaseFragmentPagerAdapter implements
        CategoryTabStrip.TabItemProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Weak so the adapter never keeps a destroyed primary page alive. It is null when no primary
     * item is set.
     */
    WeakReference<Object> pageRef;
    int currentIndex = END_OF_PAGE;

    private List<CategoryItem> categories;
    private AppData appData;
    // 缓存文章类别id的集合，用来映射Adapter中的itemId
    private HashMap<String, Integer> categoryIds;
    /**
     * Next item id to hand out. Ids start at 1 because 0 is reserved for "__all__".
     */
    private int nextId;
    private ViewPager viewPager;
    private CategorySwitchListener switchListener;
    public interface CategorySwitchListener {
        /**
         * 当tab被切换的时候会通知
         * @param newIndex 切换后的位置
         */
        void onSwitchCategory(int newIndex);

        /**
         * 获取当前切换Tab的方式
         * @return 切换方式
         * 1表示点击Tab，2表示滑动切换
         */
        int getCurSwitchStyle();
    }

    private boolean onVideoTab;

    /**
     * The list is kept by reference, not copied. Callers that change it must notify the adapter.
     */
    public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm,
                                List<CategoryItem> categories, ViewPager pager,
                                CategorySwitchListener listener,
                                boolean onVideoTab) {
        super(fm);
        categoryIds = new HashMap<>();
        nextId = 1;
        this.categories = categories;
        appData = AppData.getInstance4();
        viewPager = pager;
        switchListener = listener;
        this.onVideoTab = onVideoTab;
        try {
            // Reflection on the base class's field "transaction". If the lookup fails, the failure is only
            // logged and the adapter still works.
            transactionField = BaseFragmentPagerAdapter.class.getDeclaredField("transaction");
            transactionField.setAccessible(true);
        } catch (Exception e) {
            Logger.warn("CateAdapter", "get mCurTransaction Field exception: " + e);
        }
    }

    // 按频道名查找页面位置，找不到时返回-2
    @Override
    public int getItemPosition(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 10288, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 10288, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        // Returning -2 tells the pager the page is gone and must be recreated. Pages that are not
        // CategoryPage, or that have an empty name, are always treated that way.
        if (object instanceof CategoryPage) {
            String cate = ((CategoryPage) object).getCategoryName();
            if (!StringUtils.isEmpty(cate)) {
                int i = 0;
                for (CategoryItem item : categories) {
                    if (cate.equals(item.categoryId)) {
                        return i;
                    }
                    i++;
                }
            }
        }
        return -2;
    }

    @Override
    public CategoryItem getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 10296, new Class[]{Integer.TYPE}, CategoryItem.class)) {
            return (CategoryItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 10296, new Class[]{Integer.TYPE}, CategoryItem.class);
        }
        return (position < 0 || position >= this.categories.size()) ? null : this.categories.get(position);
    }

    private Field transactionField = null;

    // 销毁页面时把Fragment从当前事务中移除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 10287, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 10287, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The base class runs first, then the fragment is also removed from the pending
        // transaction. A removal failure is logged and does not stop paging.
        super.destroyItem(container, position, object);
        try {
            if (object instanceof Fragment && this.transaction != null) {
                this.transaction.remove((Fragment) object);
            }
        } catch (Exception e) {
            Logger.warn("CateAdapter", "destroyItem remove fragment exception: " + e);
        }
    }

    /**
     * The weak ref is checked first. If that misses, the page still counts as primary when its
     * category matches the pager's current item. This covers the window before the primary item is
     * set.
     */
    public boolean isPrimaryPage(CategoryPage p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, 10293, new Class[]{CategoryPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, 10293, new Class[]{CategoryPage.class}, Boolean.TYPE)).booleanValue();
        }
        boolean res = p != null && this.pageRef != null && p == this.pageRef.get();
        if (res || this.viewPager == null) {
            return res;
        }
        if (p instanceof CategoryKeyed) {
            String cate = ((CategoryKeyed) p).getCategoryName();
            int cur = this.viewPager.getCurrentItem();
            return cur >= 0 && cur < this.categories.size() && cate != null && cate.equals(this.categories.get(cur).categoryId);
        } else {
            return res;
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 10289, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 10289, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        } else if (position < 0 || position >= this.categories.size()) {
            return (long) position;
        } else {
            CategoryItem item = this.categories.get(position);
            // "__all__" always maps to id 0, so the map never holds it.
            if ("__all__".equals(item.categoryId)) {
                return 0;
            }
            Integer id = this.categoryIds.get(item.categoryId);
            if (id != null) {
                return (long) id.intValue();
            }
            // Ids are given out on first request and never reused. For example, "a" then "b" get 1
            // and 2, and "a" keeps 1 after a reorder.
            int result = this.nextId;
            this.categoryIds.put(item.categoryId, Integer.valueOf(result));
            this.nextId = result + 1;
            return (long) result;
        }
    }

    // 页面数量
    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10285, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10285, new Class[0], Integer.TYPE)).intValue();
        }
        return this.categories.size();
    }

    // 页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        return getCategoryDisplayName(position);
    }

    static final int END_OF_PAGE = -1;

    // 设置当前选中的页面，并通知新旧页面的选中状态
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 10292, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 10292, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Only the log depends on positionChanged. The notifications below depend on object
        // identity, so re-setting the same page fires nothing.
        boolean positionChanged = this.currentIndex != position;
        if (positionChanged) {
            Logger.debug("CateAdapter", "setPrimaryItem " + position);
        }
        Object oldPage = null;
        this.currentIndex = position;
        if (object != null) {
            //取旧的Tab
            if (this.pageRef != null) {
                oldPage = this.pageRef.get();
            }
            // The old page is told it lost primary status before the listener runs and before the
            // new page is told. The argument 2 is passed to both calls.
            if (oldPage != object && (oldPage instanceof CategoryPage)) {
                // 通知之前的页面未选中
                ((CategoryPage) oldPage).notifyResignPrimary(2);
            }
            if (oldPage != object) {
                //Tab切换回调
                if (this.switchListener != null) {
                    this.switchListener.onSwitchCategory(position);
                }
                //缓存当前选中Tab页面，方便后续通知选中状态
                this.pageRef = new WeakReference(object);
                if (object instanceof CategoryPage) {
                    // 通知当前页面选中
                    ((CategoryPage) object).notifyBecamePrimary(2);
                }
            }
        } else {
            // A null object drops the reference, so getPrimaryPage returns null afterwards.
            this.pageRef = null;
        }

        // This cast throws ClassCastException if the pager holds a non-Fragment object.
        Fragment rf = (Fragment) object;
        // 设置该Fragment的switchCage上下文(不是当前的currentFragment同时是LifeCycleRegistry的子类)
        if (rf != this.currentFragment &&
                rf != null && (rf instanceof LifeCycleRegistry) && switchListener != null) {
            Map<String, String> context = new HashMap<>();
            int style = switchListener.getCurSwitchStyle();
            if (style == 1) { //1表示点击Tab
                context.put("enter_type", "click");
            } else if (style == 0) {
                context.clear();
            } else if (style == 2) { //2表示滑动切换
                context.put("enter_type", "flip");
            }
            ((LifeCycleRegistry) rf).setEnterContext(context);
        }
        // Must run last, because the check above compares against the currentFragment value from
        // before this call.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public String getItemIdString(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 10290, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 10290, new Class[]{Integer.TYPE}, String.class);
        }
        // The tag is "cate_" + categoryId, for example "cate_news". Out-of-range positions fall
        // back to the base tag.
        return (position < 0 || position >= this.categories.size()) ? super.getItemIdString(position) : "cate_" + this.categories.get(position).categoryId;
    }

    @Override
    public Fragment createFragment(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 10286, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 10286, new Class[]{Integer.TYPE}, Fragment.class);
        }
        // No bounds check here. An out-of-range index throws from List.get.
        CategoryItem item = this.categories.get(position);
        Logger.debug("CateAdapter", "getItem " + item.categoryId);
        Bundle args = new Bundle();
        args.putString("category", item.categoryId);
        args.putInt("category_article_type", item.type);
        args.putString("category_id", item.key);
        try {
            // A label that is not numeric (or is null) leaves concern_id unset. Later branches may
            // overwrite it with 0 as a fallback.
            args.putLong("concern_id", Long.valueOf(item.label).longValue());
        } catch (NumberFormatException e) {
        }
        if (this.onVideoTab) {
            args.putBoolean("on_video_tab", true);
        }
        Fragment fragment = null;
        // Type 4 goes to a Huoshan fragment for the three named ids and for any other id
        // containing "ugc_video". All other type 4 ids go to ArticleRecentFragment.
        if (item.type == 4) {//视频频道
            if ("question_and_answer".equals(item.categoryId)) {
                args.putInt("wenda_refer_type", 0);
            }
            if (item.categoryId.equals("got_talent") || "hotsoon_video".equals(item.categoryId) || "ugc_video_fake".equals(item.categoryId)) {
                fragment = new ArticleHuoshanFragment();
                args.putBoolean("on_hotsoon_video_tab", false);
            } else if (!item.categoryId.contains("ugc_video")) {
                fragment = new ArticleRecentFragment();
            } else {
                if (Logger.isDebug()) {
                    Logger.debug("CateAdapter", "item.categoryName = " + item.categoryId);
                }
                ArticleHuoshanFragment articleHuoshanFragment = new ArticleHuoshanFragment();
                args.putString("category", item.categoryId);
                args.putBoolean("on_hotsoon_video_tab", true);
                args.putString("hotsoon_sub_tab", item.displayName);
                args.putLong("concern_id", ParseUtils.parseLongOrDefault(item.label, 0L));
                fragment = articleHuoshanFragment;
            }
        } else if (item.type == 3) {
            fragment = new ArticleRecentFragment();
        } else if (item.type == 1) {
            fragment = new ArticleRecentFragment();
        } else if (item.categoryId.equals("subscription")) {// 头条号
            fragment = new SubscribeFragment();
        } else if (item.type == 8) {
            if (Logger.isDebug()) {
                Logger.debug("CateAdapter", "item.articleType == CategoryItem.TYPE_SHORT_VIDEO");
            }
            ArticleHuoshanFragment articleHuoshanFragment = new ArticleHuoshanFragment();
            args.putString("category", item.categoryId);
            args.putBoolean("on_hotsoon_video_tab", true);
            args.putString("hotsoon_sub_tab", item.displayName);
            args.putLong("concern_id", ParseUtils.parseLongOrDefault(item.label, 0L));
            fragment = articleHuoshanFragment;
        }
        // Unmatched types return null with no arguments set.
        if (fragment == null) {
            return fragment;
        }
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryPage getPrimaryPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10294, new Class[0], CategoryPage.class)) {
            return (CategoryPage) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10294, new Class[0], CategoryPage.class);
        } else if (this.pageRef == null) {
            return null;
        } else {
            Object page = this.pageRef.get();
            if (page instanceof CategoryPage) {
                return (CategoryPage) page;
            }
            return null;
        }
    }

    public Fragment findFragmentByPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 10291, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 10291, new Class[]{Integer.TYPE}, Fragment.class);
        }
        // Relies on the base class's naming scheme for the pager id and position. It returns null
        // when the fragment was never added.
        return this.fragmentManager.findFragmentByTag(makeFragmentTag(this.viewPager.getId(), position));
    }

    public String getCategoryDisplayName(int currentItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentItem)}, this, patchRedirect, false, 10295, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(currentItem)}, this, patchRedirect, false, 10295, new Class[]{Integer.TYPE}, String.class);
        }
        // Out-of-range positions give an empty string, which the page title reuses.
        return (currentItem < 0 || currentItem >= this.categories.size()) ? "" : this.categories.get(currentItem).getDisplayName();
    }
}
