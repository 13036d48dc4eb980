/*
 * Backs a RecyclerView feed of CellRef items. It creates holders through CellHolderFactory, binds
 * each one, hands its root view to the impression cache, and tracks the thumbnails of detached
 * video cells. The items list is the single source shown: setItems replaces its contents,
 * refreshItems prunes deleted or disliked entries, and removeItem drops one entry with position
 * notifications. A shared scanIndex cursor links collectVideoIds and collectNextItems, which page
 * forward through HuoshanCardFeedItem entries that carry extraData, and resetScanIndex rewinds it.
 * Most methods first ask PatchProxy whether quickRedirect takes over the call, and in that case
 * they return the dispatched result instead of running their own body.
 */
package com.ss.android.lite.huoshan.feed2;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionContainer;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.impression.ImpressionCache;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.image.ImageLoader;
import com.ss.android.lite.huoshan.HuoshanEventParams;
import com.ss.android.lite.huoshan.feed3.FeedModelProvider;
import com.ss.android.lite.huoshan.holder.BaseCellHolder;
import com.ss.android.lite.huoshan.holder.CellHolderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdapter extends RecyclerView.Adapter implements FeedModelProvider {
    private static final String TAG = FeedAdapter.class.getSimpleName();
    /**
     * Consulted at the top of each dispatching method: while PatchProxy.isSupport matches the
     * method's id and signature, the body is skipped and accessDispatch supplies the result.
     */
    public static ChangeQuickRedirect quickRedirect;
    private ItemCallback actionListener;
    private View boundView;
    /**
     * Held weakly so the adapter does not keep the context alive; createCellHolder reads it back
     * each time a holder is made.
     */
    private WeakReference<Context> contextRef;
    /**
     * Position of the most recent bindCellHolder call, read only by the debug log in
     * handleViewDetached.
     */
    private int currentPosition;
    public final HuoshanEventParams eventParams;
    /**
     * Maps the first thumbnail Uri of a detached video cell to its item while ImageLoader still
     * has that image in memory; handleViewAttached drops the entry again, and getImageCache
     * exposes the live map.
     */
    private HashMap<Uri, CellRef> imageCache = new HashMap();
    private ImpressionCache impressionTracker;
    private ImpressionItem impressionContext;
    private LayoutInflater inflater;
    private HashSet<CellRef> itemSet = new HashSet();
    private List<CellRef> items = new ArrayList();
    /**
     * Cursor into items shared by collectVideoIds and collectNextItems: it marks where the next
     * batch starts and moves only when a batch fills up.
     */
    private int scanIndex;

    /**
     * Requires bound cells with a non-negative cellType to have an ImpressionContainer root,
     * because bindCellHolder binds impressions only for such views. Debug builds fail fast with an
     * exception, and other builds log a warning and carry on binding.
     */
    private void checkItemRootView(View container, int index) {
        if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(index)}, this, quickRedirect, false, 17207, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(index)}, this, quickRedirect, false, 17207, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (this.items.get(index).cellType < 0) {
        } else {
            if (container instanceof ImpressionContainer) {
                return;
            }
            if (Logger.debug()) {
                throw new IllegalStateException("Feed item root view must implement ImpressionView:" + container);
            }
            Log.w(TAG, "Feed item root view must implement ImpressionView:" + container);
        }
    }

    /**
     * Returns true if any non-null item at index or later has non-empty extraData, and false for
     * an out-of-range index. Unlike the two collectors, it does not require the item to be a
     * HuoshanCardFeedItem.
     */
    private boolean hasContentFrom(int index) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, quickRedirect, false, 17218, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, quickRedirect, false, 17218, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (!isValidPosition(index)) {
            return false;
        }
        for (int i = index; i < this.items.size(); i++) {
            CellRef item = this.items.get(i);
            if (!(item == null || StringUtils.isEmpty(item.extraData))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Deletes in place, through the iterator, articles (cellType 0) flagged mDeleted or
     * mUserDislike, cellType 49 entries marked removed or whose ugcVideo is deleted, and cellType
     * 48 entries marked removed. Null entries and other cell types stay. Returns whether at least
     * one item was deleted.
     */
    private boolean removeInvalidItems(List<CellRef> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 17210, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 17210, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        boolean hasRemoved = false;
        Iterator<CellRef> it = items.iterator();
        while (it.hasNext()) {
            CellRef item = it.next();
            if (item == null) {
                item = null;
            }
            if (item != null) {
                boolean remove;
                if (item.cellType == 0) {
                    // A type-0 cell that is not an article, or has no article object, is kept.
                    if (!item.isArticle() || item.article == null) {
                        remove = false;
                    } else if (item.article.mDeleted || item.article.mUserDislike) {
                        remove = true;
                    } else {
                        remove = false;
                    }
                    if (remove) {
                        it.remove();
                    }
                } else if (item.cellType == 49) {
                    if (item.removed || item.ugcVideo.mDeleted) {
                        remove = true;
                    } else {
                        remove = false;
                    }
                    if (remove) {
                        it.remove();
                    }
                } else if (item.cellType == 48) {
                    remove = item.removed;
                    if (remove) {
                        it.remove();
                    }
                } else {
                    remove = false;
                }
                if (!hasRemoved && remove) {
                    hasRemoved = true;
                }
            }
        }
        return hasRemoved;
    }

    private boolean isValidPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17219, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17219, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (position < 0 || position >= this.items.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registers the adapter with the impression cache when one is given, so bindCellHolder can
     * bind impressions later; eventParams is passed on to every holder that createCellHolder
     * builds.
     */
    public FeedAdapter(Context context, ItemCallback actionListener, ImpressionCache impressionTracker, ImpressionItem impressionContext, @NonNull HuoshanEventParams eventParams) {
        this.contextRef = new WeakReference(context);
        this.actionListener = actionListener;
        this.impressionTracker = impressionTracker;
        this.impressionContext = impressionContext;
        if (this.impressionTracker != null) {
            this.impressionTracker.register(this);
        }
        this.inflater = LayoutInflater.from(context);
        this.eventParams = eventParams;
    }

    /**
     * Builds the holder for viewType through CellHolderFactory, passing whatever the weak context
     * reference still holds and the item callback, then attaches the shared event params.
     */
    public BaseCellHolder createCellHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, quickRedirect, false, 17203, new Class[]{ViewGroup.class, Integer.TYPE}, BaseCellHolder.class)) {
            return (BaseCellHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, quickRedirect, false, 17203, new Class[]{ViewGroup.class, Integer.TYPE}, BaseCellHolder.class);
        }
        BaseCellHolder baseCellHolder = CellHolderFactory.create(this.contextRef.get(), parent, viewType, this.actionListener, null);
        baseCellHolder.setEventParams(this.eventParams);
        return baseCellHolder;
    }

    /**
     * Returns null instead of throwing for positions outside 0..size-1.
     */
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17211, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17211, new Class[]{Integer.TYPE}, Object.class);
        }
        return (position >= this.items.size() || position < 0) ? null : this.items.get(position);
    }

    /**
     * Matches id, written as decimal text, against a query parameter: group_id in the
     * detail_schema of cellType 49 videos, and video_id in the openUrl of cellType 0 articles. For
     * example, id 123 matches an openUrl ending in "?video_id=123". The scan holds the items
     * list's monitor, the same lock that setItems takes.
     */
    public Object findItemById(long id) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, quickRedirect, false, 17212, new Class[]{Long.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, quickRedirect, false, 17212, new Class[]{Long.TYPE}, Object.class);
        }
        synchronized (getItems()) {
            if (getItems() == null || getItems().size() <= 0) {
                return null;
            }
            String stringId = String.valueOf(id);
            for (CellRef ref : getItems()) {
                if (ref != null) {
                    if (ref.cellType == 49) {
                        if (ref.ugcVideo != null && ref.ugcVideo.raw_data != null && ref.ugcVideo.raw_data.detail_schema != null) {
                            String groupId = Uri.parse(ref.ugcVideo.raw_data.detail_schema).getQueryParameter("group_id");
                            if (StringUtils.isEmpty(groupId)) {
                                return null;
                            }
                            if (groupId.equals(stringId)) {
                                return ref;
                            }
                        }
                    } else if (ref.cellType == 0 && ref.article != null && ref.article.openUrl != null) {
                        String videoId = Uri.parse(ref.article.openUrl).getQueryParameter("video_id");
                        if (StringUtils.isEmpty(videoId)) {
                            return null;
                        }
                        if (videoId.equals(stringId)) {
                            return ref;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Rewinds the shared cursor so the next collectNextItems call starts from the first item.
     */
    public void resetScanIndex() {
        this.scanIndex = 0;
    }

    /**
     * Removes the first equal entry. After notifyItemRemoved, the range-changed call covers every
     * later item so those holders are rebound with their shifted positions. A null or absent item
     * changes nothing.
     */
    public void removeItem(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 17215, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 17215, new Class[]{CellRef.class}, Void.TYPE);
        } else if (item != null) {
            int index = this.items.indexOf(item);
            if (index >= 0) {
                this.items.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, this.items.size() - index);
            }
        }
    }

    /**
     * Calls the superclass method directly because onViewDetachedFromWindow delegates here, and
     * going through the override would recurse. When the holder's video has a thumbnail that
     * ImageLoader still caches, the item is recorded in imageCache under that Uri.
     */
    public void handleViewDetached(BaseCellHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 17201, new Class[]{BaseCellHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 17201, new Class[]{BaseCellHolder.class}, Void.TYPE);
            return;
        }
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder.feedItem != null && holder.feedItem.ugcVideo != null && holder.feedItem.ugcVideo.raw_data != null && holder.feedItem.ugcVideo.raw_data.thumb_image_list != null && holder.feedItem.ugcVideo.raw_data.thumb_image_list.size() > 0) {
            Uri uri = Uri.parse(holder.feedItem.ugcVideo.raw_data.thumb_image_list.get(0).url);
            boolean inMemoryCache = ImageLoader.isInCache(uri);
            // Remember items whose thumbnail is still in the memory cache
            if (inMemoryCache) {
                this.imageCache.put(uri, holder.feedItem);
            }
            if (Logger.debug()) {
                Logger.e(TAG, "inMemoryCache = " + inMemoryCache + " " + uri.toString() + " " + indexOfItem(this.imageCache.get(uri)) + " " + this.currentPosition + " " + this.imageCache.size());
            }
        }
    }

    /**
     * Records the position, checks the root view type, binds impressions for ImpressionContainer
     * roots, then lets the holder bind the item. Nothing happens for an empty list or a null
     * holder.
     */
    public void bindCellHolder(BaseCellHolder baseholder, int position) {
        if (PatchProxy.isSupport(new Object[]{baseholder, Integer.valueOf(position)}, this, quickRedirect, false, 17204, new Class[]{BaseCellHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseholder, Integer.valueOf(position)}, this, quickRedirect, false, 17204, new Class[]{BaseCellHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (this.items.size() > 0 && baseholder != null) {
            CellRef ref;
            this.currentPosition = position;
            checkItemRootView(baseholder.getCellView(), position);
            ref = this.items.get(position);
            this.boundView = baseholder.getCellView();
            if (this.impressionTracker != null && (this.boundView instanceof ImpressionContainer)) {
                this.impressionTracker.bindImpression(this.impressionContext, ref, (ImpressionContainer) this.boundView);
            }
            baseholder.bind(this.items.get(position), position);
        }
    }

    /**
     * Copies the given entries into the existing list instead of swapping the reference, so the
     * lock object shared with findItemById stays the same; the whole data set is then redrawn.
     */
    public void setItems(List<CellRef> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 17208, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 17208, new Class[]{List.class}, Void.TYPE);
            return;
        }
        synchronized (getItems()) {
            getItems().clear();
            getItems().addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Prunes invalid items, redraws everything whether or not anything was removed, and reports
     * the remaining item count to the monitor. A JSONException while building the report is
     * swallowed.
     */
    public void refreshItems(boolean more) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(more ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17209, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(more ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17209, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        removeInvalidItems(this.items);
        notifyDataSetChanged();
        JSONObject temp = new JSONObject();
        try {
            temp.put("refresh_list", this.items.size());
            MonitorReporter.reportEvent("hotsoon_video_refresh_list", 0, temp);
        } catch (JSONException e) {
        }
    }

    /**
     * Adds the extraData of HuoshanCardFeedItem entries from start to end into videoIds. Because
     * count is tested before it is incremented, the fourth match stops the scan and moves
     * scanIndex past that match; with fewer matches scanIndex stays at start. The return value
     * tells whether items with extraData exist past the cursor, and the check begins at start+1
     * when the cursor did not move.
     */
    public boolean collectVideoIds(int start, List<String> videoIds, int boundPosition) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(start), videoIds, Integer.valueOf(boundPosition)}, this, quickRedirect, false, 17217, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start), videoIds, Integer.valueOf(boundPosition)}, this, quickRedirect, false, 17217, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        this.scanIndex = start;
        int lastIndex = this.items.size() - 1;
        int strategy = AppData.inst().getAbSettings().getTTHuoshanChannelDecoupleStategy();
        // The decouple strategy decides how far the scan may go
        int end = strategy == 1 ? start : strategy == 2 ? Math.min(lastIndex, boundPosition - 2) : lastIndex;
        int count = 0;
        for (int i = start; i <= end; i++) {
            CellRef item = this.items.get(i);
            if (item != null && !StringUtils.isEmpty(item.extraData) && (item instanceof HuoshanCardFeedItem)) {
                videoIds.add(item.extraData);
                if (count >= 3) {
                    this.scanIndex = i + 1;
                    break;
                }
                count++;
            }
        }
        return hasContentFrom(this.scanIndex == start ? this.scanIndex + 1 : this.scanIndex);
    }

    /**
     * Returns -1 when the item is absent; matching uses equals, as List.indexOf does.
     */
    public int indexOfItem(CellRef ref) {
        if (PatchProxy.isSupport(new Object[]{ref}, this, quickRedirect, false, 17220, new Class[]{CellRef.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ref}, this, quickRedirect, false, 17220, new Class[]{CellRef.class}, Integer.TYPE)).intValue();
        }
        return this.items.indexOf(ref);
    }

    /**
     * Also calls the superclass method directly to avoid recursing through the override.
     * Reattaching a cell removes its thumbnail Uri from imageCache, so entries last only while
     * their cell is detached.
     */
    public void handleViewAttached(BaseCellHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 17202, new Class[]{BaseCellHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 17202, new Class[]{BaseCellHolder.class}, Void.TYPE);
            return;
        }
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder.feedItem != null && holder.feedItem.ugcVideo != null && holder.feedItem.ugcVideo.raw_data != null && holder.feedItem.ugcVideo.raw_data.thumb_image_list != null && holder.feedItem.ugcVideo.raw_data.thumb_image_list.size() > 0) {
            Uri uri = Uri.parse(holder.feedItem.ugcVideo.raw_data.thumb_image_list.get(0).url);
            if (this.imageCache.containsKey(uri)) {
                this.imageCache.remove(uri);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17214, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17214, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.items.isEmpty();
    }

    public boolean hasItemAt(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17221, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17221, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return isValidPosition(position);
    }

    public boolean hasItemWithId(long id) {
        return false;
    }

    /**
     * Appends HuoshanCardFeedItem entries that have extraData, starting at scanIndex, with at most
     * 12 per call. Only a full batch of 12 moves scanIndex past the last item taken, and then the
     * result is true if any later item still carries extraData. For example, a cursor at 0 with
     * matches at 0 through 11 ends at 12. A short batch leaves the cursor where it was and returns
     * false.
     */
    public boolean collectNextItems(List<CellRef> nextItems) {
        if (PatchProxy.isSupport(new Object[]{nextItems}, this, quickRedirect, false, 17216, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{nextItems}, this, quickRedirect, false, 17216, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        boolean hasMore;
        int from = this.scanIndex;
        int count = 0;
        int nextIndex = this.scanIndex;
        while (true) {
            int index = nextIndex;
            if (index >= this.items.size()) {
                break;
            }
            CellRef item = this.items.get(index);
            if (item != null && !TextUtils.isEmpty(item.extraData) && (item instanceof HuoshanCardFeedItem)) {
                nextItems.add(item);
                count++;
                if (count >= 12) {
                    this.scanIndex = index + 1;
                    break;
                }
            }
            nextIndex = index + 1;
        }
        // An unmoved cursor means the batch ran out before reaching 12, so there is nothing
        // further to page.
        if (this.scanIndex == from || !hasContentFrom(this.scanIndex)) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        return hasMore;
    }

    /**
     * Returns the live list, not a copy. Callers that change it must notify the adapter
     * themselves, and the list also serves as the lock for setItems and findItemById.
     */
    public List<CellRef> getItems() {
        return this.items;
    }

    /**
     * Returns the live map that the attach and detach handlers keep updating.
     */
    public HashMap<Uri, CellRef> getImageCache() {
        return this.imageCache;
    }

    @Override
    @Nullable
    public CellRef getCurrentModel() {
        return null;
    }

    @Override
    @NotNull
    public CellRef getModel() {
        return null;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17205, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17205, new Class[0], Integer.TYPE)).intValue();
        }
        // Reports zero when the list reference is null instead of failing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17206, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 17206, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // An empty list yields type 0 instead of indexing into it; otherwise the factory maps the
        // item to the view type later passed to createCellHolder.
        if (this.items.isEmpty()) {
            return 0;
        }
        return CellHolderFactory.getViewType(this.items.get(position));
    }

    /**
     * Each RecyclerView callback below casts to BaseCellHolder and delegates, so every holder must
     * come from createCellHolder for the cast to hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCellHolder((BaseCellHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        handleViewAttached((BaseCellHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        handleViewDetached((BaseCellHolder) holder);
    }
}
