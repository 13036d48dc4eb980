/*
 * Backs a RecyclerView grid of DetailItem entries, keeping them in one in-memory list that every
 * query reads. addItems either replaces the list or appends only items whose ids are new, then
 * notifies the view of the change; updateStat edits a digg or comment count in place and refreshes
 * that row. The lookups by position or id (getIdAt, findPosition, getItemsFrom) return -1 or null
 * when nothing matches. Each row is created as a FeedViewHolder wired to the shared
 * DetailEventListener, and binding a row also reports a profile-show event for its item.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> implements EmptyStatusHandler.DataChecker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Items in display order; adapter positions index straight into this list.
     */
    private final List<DetailItem> items = new ArrayList();
    private DetailEventListener listener;
    /**
     * Stored but not read by the row code, which takes its context from the parent view instead.
     */
    private Context context;

    public FeedAdapter(DetailEventListener detailEventListener, Context context) {
        this.listener = detailEventListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Like every method here except the constructor, this first lets patchRedirect take over
        // the call through PatchProxy; only when it does not does the local body run.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20992, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20992, new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    public long getIdAt(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 20987, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 20987, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        } else if (position < 0 || position >= this.items.size()) {
            return -1;
        } else {
            DetailItem detailItem = this.items.get(position);
            if (detailItem == null) {
                return -1;
            }
            return detailItem.getId();
        }
    }

    // Searches from the given position forward or backward for the item with the given id; -1 if none.
    public int findPosition(long id, int position, boolean forward) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(position), new Byte(forward ? (byte) 1 : 0)}, this, patchRedirect, false, 20988, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(position), new Byte(forward ? (byte) 1 : 0)}, this, patchRedirect, false, 20988, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        } else if (position < 0 || position >= this.items.size()) {
            return -1;
        } else {
            if (forward) {
                while (position < this.items.size()) {
                    DetailItem detailItem = this.items.get(position);
                    if (detailItem != null && detailItem.getId() == id) {
                        return position;
                    }
                    position++;
                }
            } else {
                // Backward scans include both the start and index 0; for example, with ids 7, 9, 7
                // and findPosition(7, 1, false), index 1 is checked, then index 0 matches and 0 is
                // returned.
                while (position >= 0) {
                    DetailItem detailItem2 = this.items.get(position);
                    if (detailItem2 != null && detailItem2.getId() == id) {
                        return position;
                    }
                    position--;
                }
            }
            return -1;
        }
    }

    // Returns up to maxCount items (10 if maxCount is not positive) starting at the item with the given id.
    public List<DetailItem> getItemsFrom(long id, int maxCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(maxCount)}, this, patchRedirect, false, 20989, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(maxCount)}, this, patchRedirect, false, 20989, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        }
        // Searching forward from 0 makes the first item with this id the start; an unknown id
        // yields null, not an empty list.
        int start = findPosition(id, 0, true);
        if (start < 0) {
            return null;
        }
        ArrayList result = new ArrayList();
        // The result is capped by the items left after the match; for example, with 25 items, a
        // match at 20 and maxCount = 10, only 5 are returned.
        int size = this.items.size() - start;
        if (maxCount <= 0) {
            maxCount = 10;
        }
        for (int offset = 0; offset < size && offset < maxCount; offset++) {
            result.add(this.items.get(start + offset));
        }
        return result;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 20990, new Class[]{ViewGroup.class, Integer.TYPE}, FeedViewHolder.class)) {
            return (FeedViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 20990, new Class[]{ViewGroup.class, Integer.TYPE}, FeedViewHolder.class);
        }
        // Each row inflates feed_item without attaching it to the parent, and every holder shares
        // this adapter's listener.
        return new FeedViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(R.LayoutRes2.feed_item, viewGroup, false), this.listener);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder feedViewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{feedViewHolder, new Integer(position)}, this, patchRedirect, false, 20991, new Class[]{FeedViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedViewHolder, new Integer(position)}, this, patchRedirect, false, 20991, new Class[]{FeedViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The bind and the profile-show report run on every bind, so a row rebound after
        // notifyItemChanged reports again.
        feedViewHolder.bind(this.items.get(position));
        DetailEventReporter.reportProfileShow(this.items.get(position));
    }

    public void addItems(List<DetailItem> list, boolean replace) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(replace ? (byte) 1 : 0)}, this, patchRedirect, false, 20986, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(replace ? (byte) 1 : 0)}, this, patchRedirect, false, 20986, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(list)) {
            // The count before the change becomes the start of the inserted range reported below.
            int itemCount = getItemCount();
            if (replace) {
                this.items.clear();
                this.items.addAll(list);
            } else {
                ArrayList arrayList = new ArrayList();
                // Only ids already in the adapter are filtered; repeats within the incoming list
                // are all appended, so existing ids 1, 2, 3 and a list 3, 4, 4 append 4 twice.
                HashSet hashSet = new HashSet();
                for (DetailItem item : this.items) {
                    hashSet.add(item.getId());
                }
                for (DetailItem detailItem : list) {
                    if (!hashSet.contains(detailItem.getId())) {
                        arrayList.add(detailItem);
                    }
                }
                if (!CollectionUtils.isEmpty(arrayList)) {
                    this.items.addAll(arrayList);
                }
            }
            // Replacing refreshes everything, while appending reports just the new tail: with 5
            // items and 2 new ones, notifyItemRangeInserted(5, 2) is sent, and if every id was
            // already present the count is 0.
            if (replace) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(itemCount, getItemCount() - itemCount);
            }
        }
    }

    public void updateStat(long id, int count, String statName) {
        boolean found;
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(count), statName}, this, patchRedirect, false, 20985, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(count), statName}, this, patchRedirect, false, 20985, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (id != 0 && this.items.size() != 0 && !StringUtils.isEmpty(statName)) {
            int index = 0;
            // The loop stops at the first item whose id matches; later items with the same id are
            // not updated.
            while (true) {
                if (index >= this.items.size()) {
                    index = -1;
                    found = false;
                    break;
                }
                DetailItem detailItem = this.items.get(index);
                if (detailItem != null && detailItem.getId() == id) {
                    int statType = -1;
                    // "digg" sets the digg count and "comment" the comment count; any other name
                    // leaves the item untouched but still counts as found, so the row is refreshed
                    // anyway.
                    switch (statName) {
                        case "digg":
                            statType = 1;
                            break;
                        case "comment":
                            statType = 0;
                            break;
                    }
                    switch (statType) {
                        case 0:
                            detailItem.getStats().setCommentCount(count);
                            break;
                        case 1:
                            detailItem.getStats().setDiggCount(count);
                            break;
                    }
                    found = true;
                    break;
                }
                index++;
            }
            if (found) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public boolean hasData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20993, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20993, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.items.isEmpty();
    }
}
