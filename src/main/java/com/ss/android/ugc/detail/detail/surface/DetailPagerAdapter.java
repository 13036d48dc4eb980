/*
 * Keeps an ordered list of media ids and gives a ViewPager one ShortVideoDetailFragment per id.
 * Each fragment's arguments come from the shared DetailState plus the id at that position. Callers
 * reshape the list through the set, insert, append, replace and special-item methods, and after a
 * change they call notifyDataSetChanged. The pager then asks getItemPosition which live pages to
 * keep: while a replacement is pending, only the page showing the replaced id is rebuilt;
 * otherwise only the current primary page showing currentItemId survives. setPrimaryItem records
 * that page and id, and finishUpdate clears the replacement state once the pager has finished
 * updating.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.Callback;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.v2.view.ShortVideoDetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放页面ViewPager的Adapter，基于Fragment
 */
public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Static hook read by the PatchProxy.isSupport check that opens most methods below; each
     * method passes its own numeric id alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index i is page i of the pager. Stays null until a setter, insert or append adopts a
     * caller's list. That list object itself is stored and then edited in place, so it must be
     * mutable, and the caller sees every later change.
     */
    private List<Long> mediaIds;
    /**
     * replacedMediaId and hasReplacement are written together by replaceMediaId and read by
     * getItemPosition while the pager re-checks its pages. finishUpdate resets them to -1 and
     * false; -1 means no replacement.
     */
    private long replacedMediaId = -1;
    private boolean hasReplacement = false;
    /**
     * Holds fragments created by getItem, keyed by position, until destroyItem removes them. Keys
     * are positions at creation time and do not shift when list edits move ids. Fragments the base
     * class restores from saved state without calling getItem never enter this map.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Id reported by the primary page at the last setPrimaryItem call. It is -1 when that page is
     * not a ShortVideoDetailFragment or reports no positive id.
     */
    private long currentItemId = -1;
    private Fragment primaryFragment = null;
    private final DetailState detailProvider;

    /**
     * Fragment arguments are read from detailProvider each time getItem runs, so every page
     * reflects the provider's state when that page is created, not at construction.
     */
    public DetailPagerAdapter(FragmentManager fm, ViewPager viewPager,
                              TikTokDetailActivity activity, DetailState detailProvider) {
        super(fm);
        this.detailProvider = detailProvider;
    }

    @Override
    public Fragment getItem(int position) {
        // When PatchProxy.isSupport reports a redirect for this method, PatchProxy.accessDispatch
        // runs in its place and its result is returned; the same guard opens every method below
        // that has one.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21013, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21013, new Class[]{Integer.TYPE}, Fragment.class);
        }
        // Builds a fresh fragment for the id at position; the pager only asks for positions below
        // getCount. The entity copies the current detailProvider values as they stand, and the
        // sub-tab name travels separately under its own string key.
        Bundle data = new Bundle();
        DetailInitDataEntity detailInitDataEntity = new DetailInitDataEntity();
        detailInitDataEntity.setOpenUrl(detailProvider.getPageUrl());
        detailInitDataEntity.setHotsoonSubTabName(detailProvider.getCategoryName());
        detailInitDataEntity.setShowCommentType(detailProvider.getItemPosition());
        detailInitDataEntity.setOnHotsoonTab(detailProvider.isNewLaunch());
        detailInitDataEntity.setMediaId(mediaIds.get(position));
        detailInitDataEntity.setDetailType(detailProvider.getMaxCount());
        data.putSerializable(DetailInitDataEntity.Companion.getDETAIL_INIT_DATA(), detailInitDataEntity);
        data.putString("hotsoon_sub_tab", detailProvider.getSubCategoryName());
        Fragment videoDetailFragment = ShortVideoDetailFragment.newInstance(data);
        // Overwrites any earlier entry for this slot, so the map holds the most recently created
        // fragment per position.
        fragments.put(Integer.valueOf(position), videoDetailFragment);
        return videoDetailFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 21012, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 21012, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        // The base class can hand back a fragment it already holds for this position without
        // calling getItem. Setting the saved position here covers both new and reused fragments.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof ShortVideoDetailFragment) {
            ((ShortVideoDetailFragment) fragment).setSavedPosition(position);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21017, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21017, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The entry is dropped after the base class removes the fragment, so getCachedFragment
        // returns null for slots the pager has let go.
        super.destroyItem(container, position, object);
        fragments.remove(Integer.valueOf(position));
    }

    public void replaceMediaId(Long newMediaId, Long oldMediaId) {
        if (PatchProxy.isSupport(new Object[]{newMediaId, oldMediaId}, this, changeQuickRedirect, false, 21022, new Class[]{Long.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newMediaId, oldMediaId}, this, changeQuickRedirect, false, 21022, new Class[]{Long.class, Long.class}, Void.TYPE);
            return;
        }
        // Ignores null or negative ids and an old id that is absent; only the first occurrence is
        // replaced. Example: [10, 20, 30] with replaceMediaId(25, 20) becomes [10, 25, 30] with
        // replacedMediaId 20. In the update that follows, getItemPosition returns -2 only for the
        // page still showing 20, so slot 1 is rebuilt through getItem with id 25 and the other
        // pages stay.
        if (newMediaId == null || newMediaId.longValue() < 0 || oldMediaId == null || oldMediaId.longValue() < 0) {
            return;
        }
        int index = this.mediaIds.indexOf(oldMediaId);
        if (index < 0) {
            return;
        }
        this.mediaIds.set(index, newMediaId);
        // Both fields must be set before notifyDataSetChanged, because that call makes the pager
        // run getItemPosition for its live pages right away.
        this.replacedMediaId = oldMediaId.longValue();
        this.hasReplacement = true;
        notifyDataSetChanged();
    }

    public void setMediaIds(List<Long> mediaIds) {
        if (PatchProxy.isSupport(new Object[]{mediaIds}, this, changeQuickRedirect, false, 21019, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaIds}, this, changeQuickRedirect, false, 21019, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list is ignored, so this cannot clear the pager; the existing ids stay.
        if (mediaIds == null || mediaIds.isEmpty()) {
            return;
        }
        this.mediaIds = mediaIds;
        notifyDataSetChanged();
    }

    public synchronized void insertMediaIds(List<Long> mediaIds, int afterIndex, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{mediaIds, new Integer(afterIndex), callback}, this, changeQuickRedirect, false, 21024, new Class[]{List.class, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaIds, new Integer(afterIndex), callback}, this, changeQuickRedirect, false, 21024, new Class[]{List.class, Integer.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        // With no current list, the incoming list is adopted as is and the callback is not
        // invoked.
        if (this.mediaIds == null) {
            this.mediaIds = mediaIds;
        } else {
            Iterator it = mediaIds.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Long id = (Long) it.next();
                // Removes any existing copy first so an id never appears twice. Removal shifts
                // later positions down, so afterIndex moves back when the copy was before it.
                int pos = this.mediaIds.indexOf(id);
                if (pos >= 0) {
                    this.mediaIds.remove(pos);
                    if (pos < afterIndex) {
                        afterIndex--;
                    }
                }
            }
            // The incoming ids are written with set over the slots ending just before afterIndex,
            // working backwards, so the list does not grow beyond its size after the removals.
            // Example: [A, B, C, D, E], inserting [B, X] after 4: B is removed from slot 1,
            // afterIndex becomes 3 and the list is [A, C, D, E]. X then goes to slot 2 and B to
            // slot 1, giving [A, B, X, E], and the callback receives 3 - 2 = 1.
            int index = afterIndex - 1;
            // When afterIndex is smaller than the incoming count, only the last afterIndex ids are
            // written.
            for (int i = mediaIds.size() - 1; i >= 0 && index >= 0; i--) {
                this.mediaIds.set(index, mediaIds.get(i));
                index--;
            }
            // The offset is the slot of the first written id, clamped to 0 when there were fewer
            // slots than ids.
            int offset = 0;
            if (afterIndex - mediaIds.size() >= 0) {
                offset = afterIndex - mediaIds.size();
            }
            if (callback != null) {
                callback.onResult(offset);
            }
        }
        // Runs on both branches, including when the list was just adopted.
        notifyDataSetChanged();
    }

    public void setMediaIdsWithFlag(List<Long> mediaIds, boolean hasSpecialItem) {
        if (PatchProxy.isSupport(new Object[]{mediaIds, new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21020, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaIds, new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21020, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaIds == null || mediaIds.isEmpty()) {
            return;
        }
        // The caller's list is adopted and edited in place. Every altTypeId entry is stripped, and
        // when hasSpecialItem is set exactly one is appended, so the special item can only sit
        // last. Example: [5, altTypeId, 7] with true becomes [5, 7, altTypeId].
        this.mediaIds = mediaIds;
        // Iterator.remove is used because removing through the list during iteration would throw
        // ConcurrentModificationException. The contains check only skips the pass when there is
        // nothing to remove.
        if (this.mediaIds.contains(DetailHelper.altTypeId)) {
            Iterator<Long> iter = this.mediaIds.iterator();
            while (iter.hasNext()) {
                if (iter.next().longValue() == DetailHelper.altTypeId) {
                    iter.remove();
                }
            }
        }
        if (hasSpecialItem) {
            this.mediaIds.add(Long.valueOf(DetailHelper.altTypeId));
        }
        notifyDataSetChanged();
    }

    public void appendSpecialItem(boolean hasSpecialItem) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21026, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21026, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasSpecialItem) {
            // A false flag leaves the list untouched, including any special item already there;
            // mediaIds must be non-null here. Existing copies are removed first so the appended
            // one is the only one and is last.
            if (this.mediaIds.contains(DetailHelper.altTypeId)) {
                Iterator<Long> iter = this.mediaIds.iterator();
                while (iter.hasNext()) {
                    if (iter.next().longValue() == DetailHelper.altTypeId) {
                        iter.remove();
                    }
                }
            }
            this.mediaIds.add(Long.valueOf(DetailHelper.altTypeId));
            notifyDataSetChanged();
        }
    }

    public void removeSpecialItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21023, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21023, new Class[0], Void.TYPE);
            return;
        }
        // The argument is a boxed Long, so this resolves to remove(Object) and drops the first
        // matching value, not an element at an index. The pager is notified even when nothing was
        // removed.
        if (this.mediaIds.contains(DetailHelper.altTypeId)) {
            this.mediaIds.remove(Long.valueOf(DetailHelper.altTypeId));
        }
        notifyDataSetChanged();
    }

    public synchronized void appendMediaIds(List<Long> mediaIds, boolean hasSpecialItem) {
        if (PatchProxy.isSupport(new Object[]{mediaIds, new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21025, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaIds, new Byte(hasSpecialItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21025, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaIds == null || mediaIds.size() <= 0) {
            return;
        }
        // The special item is stripped before appending so it can be re-added after the new ids
        // instead of being left in the middle.
        if (this.mediaIds != null && this.mediaIds.contains(DetailHelper.altTypeId)) {
            Iterator<Long> iter = this.mediaIds.iterator();
            while (iter.hasNext()) {
                if (iter.next().longValue() == DetailHelper.altTypeId) {
                    iter.remove();
                }
            }
        }
        if (this.mediaIds == null) {
            this.mediaIds = mediaIds;
        } else {
            // Each incoming id's old copy is removed so that id moves to the end instead of
            // appearing twice. Example: [A, B, altTypeId] plus [B, C] with hasSpecialItem true:
            // the strip gives [A, B], removing B gives [A], addAll gives [A, B, C], and the flag
            // gives [A, B, C, altTypeId].
            Iterator it = mediaIds.iterator();
            while (it.hasNext()) {
                Long id = (Long) it.next();
                if (this.mediaIds.contains(id)) {
                    // remove with a Long resolves to remove(Object), dropping only the first copy.
                    this.mediaIds.remove(id);
                }
            }
            this.mediaIds.addAll(mediaIds);
        }
        if (hasSpecialItem) {
            this.mediaIds.add(Long.valueOf(DetailHelper.altTypeId));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21018, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21018, new Class[0], Integer.TYPE)).intValue();
        }
        // Returns 0 while no list has been set, so the pager creates no pages.
        if (this.mediaIds != null) {
            return this.mediaIds.size();
        }
        return 0;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 21015, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, 21015, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // The pager has already asked getItemPosition about its pages by the time it finishes an
        // update round. Clearing here limits the replacement state to that round; later checks
        // fall back to the primary-page rule.
        super.finishUpdate(container);
        if (this.hasReplacement) {
            this.hasReplacement = false;
            this.replacedMediaId = -1;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21016, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21016, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != this.primaryFragment) {
            this.primaryFragment = fragment;
        }
        if (object instanceof ShortVideoDetailFragment) {
            ShortVideoDetailFragment videoDetailFragment = (ShortVideoDetailFragment) object;
            // The pager calls this repeatedly, so currentItemId follows whatever the primary
            // fragment reports at the latest call; ids of 0 or below are stored as -1.
            this.currentItemId = videoDetailFragment.getCurrentDetailId() > 0 ? videoDetailFragment.getCurrentDetailId() : -1;
        } else {
            this.currentItemId = -1;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21021, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21021, new Class[0], Void.TYPE);
            return;
        }
        // Every data change made by this adapter passes through here, so all of them are logged in
        // debug builds.
        if (Logger.debug()) {
            Logger.d("DetailPagerAdapter", "notifyDataSetChanged");
        }
        super.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller that edits it must then call
     * notifyDataSetChanged, since ViewPager checks the count against the one it last saw.
     */
    public List<Long> getMediaIds() {
        return this.mediaIds;
    }


    public long getMediaId(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21028, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21028, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Returns -1 instead of throwing for an index outside the list or when no list is set.
        if (index >= 0 && this.mediaIds != null && index < this.mediaIds.size()) {
            return this.mediaIds.get(index).longValue();
        }
        return -1;
    }

    public long indexOfMediaId(long mediaId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mediaId)}, this, changeQuickRedirect, false, 21027, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(mediaId)}, this, changeQuickRedirect, false, 21027, new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // The int from indexOf is widened to long; -1 covers an absent id as well as a missing or
        // empty list.
        if (this.mediaIds == null || this.mediaIds.size() <= 0) {
            return -1;
        }
        return (long) this.mediaIds.indexOf(Long.valueOf(mediaId));
    }

    @Nullable
    public Fragment getCachedFragment(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21029, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21029, new Class[]{Integer.TYPE}, Fragment.class);
        } else if (this.fragments.containsKey(Integer.valueOf(position))) {
            // The result is null when no fragment was created through getItem for this slot in
            // this adapter, or when it has since been destroyed.
            return this.fragments.get(Integer.valueOf(position));
        } else {
            return null;
        }
    }

    /**
     * -1 表示位置不变，-2 表示需要重新创建该页面
     */
    @Override
    public int getItemPosition(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 21014, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 21014, new Class[]{Object.class}, Integer.TYPE)).intValue();
        } else if (object == null || !(object instanceof ShortVideoDetailFragment)) {
            // Pages that are not a ShortVideoDetailFragment are always rebuilt.
            return -2;
        } else {
            // While a replacement is pending, every page not showing replacedMediaId keeps its
            // place, even if other ids moved; only the replaced page is rebuilt.
            if (this.hasReplacement) {
                return ((ShortVideoDetailFragment) object).getCurrentDetailId() == this.replacedMediaId ? -2 : -1;
            }
            ShortVideoDetailFragment fragment = (ShortVideoDetailFragment) object;
            // Otherwise only the primary page is kept, and only while it still shows
            // currentItemId; every other page is destroyed and recreated through getItem. Example:
            // after appendMediaIds with the user on page 3, page 3 stays, while pages 2 and 4 are
            // rebuilt with the ids now at those positions.
            if (this.primaryFragment == fragment && fragment.getCurrentDetailId() == this.currentItemId) {
                return -1;
            }
            return -2;
        }
    }
}
