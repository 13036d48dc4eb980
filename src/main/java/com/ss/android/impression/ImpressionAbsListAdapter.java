/*
 * Base adapter that exposes the rows of an AbsListView that are laid out now to an
 * ImpressionTracker. The list is held weakly and read through getListView. getItems collects the
 * ImpressionRecord tags of the attached child views. register and unregister attach and detach the
 * whole adapter, while trackItem and untrackItem handle single records. onMovedToScrapHeap
 * untracks and resets a record when its row is recycled. The tracker is fetched lazily through
 * getTracker, and the unregistered flag prevents a second detach.
 */
package com.ss.android.impression;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpressionAbsListAdapter<T extends AbsListView> extends BaseAdapter implements AbsListView.RecyclerListener, ImpressionSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the adapter does not keep the list view alive. It stays null until setListView
     * receives a non-null list.
     */
    public WeakReference<T> viewRef;

    protected ImpressionTracker impressionTracker;

    protected boolean enabled = true;

    /**
     * Starts true. register and trackItem clear it, and unregister sets it again after detaching.
     */
    protected boolean unregistered = true;

    /**
     * Fills the field from getTracker only while the field is null. getTracker here returns that
     * same field, so the tracker stays null unless a subclass overrides getTracker or assigns
     * impressionTracker.
     */
    private void ensureTracker() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], void.class);
            return;
        }
        if (impressionTracker == null) {
            this.impressionTracker = this.getTracker();
        }
    }

    public void setListView(T listView) {
        if(PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 5351, new Class[]{AbsListView.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 5351, new Class[]{AbsListView.class}, void.class);
            return;
        }
        // A null list clears the reference, so getListView and getItems then return null.
        viewRef = listView != null ? new WeakReference<T>(listView) : null;
        viewRef = listView != null ? new WeakReference<T>(listView) : null;
    }

    public void trackItem(ImpressionRecord record) {
        if(PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 5356, new Class[]{ImpressionRecord.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 5356, new Class[]{ImpressionRecord.class}, void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null && record != null) {
            impressionTracker.attachItem(record);
            // Clearing the flag here lets a later unregister detach the adapter even if register
            // was never called.
            unregistered = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isItemEnabled(int pos, ImpressionRecord record) {
        // Ignores pos and record; every item follows the adapter-wide enabled flag.
        return enabled;
    }

    @Override
    public List<ImpressionRecord> getItems() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5353, new Class[0], List.class)){
            return (List<ImpressionRecord>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5353, new Class[0], List.class);
        }
        T listView = getListView();
        // Null, not an empty list, means the list is gone or was never set. An attached list whose
        // children carry no ImpressionRecord tag gives an empty list.
        if (listView == null) {
            return null;
        }

        List<ImpressionRecord> impressionRecords = new ArrayList<ImpressionRecord>();
        int childCount = listView.getChildCount();
        // Only views currently attached to the list are scanned, so the result covers the rows
        // laid out now, not the whole data set.
        for (int i = 0; i < childCount; i++) {
            ImpressionRecord record = null;
            Object tag = listView.getChildAt(i).getTag();
            if (tag instanceof ImpressionRecord) {
                record = (ImpressionRecord) tag;
            }
            if (record != null) {
                impressionRecords.add(record);
            }
        }
        return impressionRecords;
    }

    public void untrackItem(ImpressionRecord record) {
        if(PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 5357, new Class[]{ImpressionRecord.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 5357, new Class[]{ImpressionRecord.class}, void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null && record != null) {
            impressionTracker.detachItem(record);
        }
    }

    public T getListView() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5352, new Class[0], AbsListView.class)){
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5352, new Class[0], AbsListView.class);
        }
        return viewRef != null ? viewRef.get() : null;
    }

    public ImpressionTracker getTracker() {
        return impressionTracker;
    }

    public void unregister() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5359, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5359, new Class[0], void.class);
            return;
        }
        // Prevents a double detach. After a successful unregister the flag is true, so further
        // calls do nothing until register or trackItem runs again.
        if (!unregistered) {
            ensureTracker();
            // If no tracker is found the flag stays false, so a later call tries again.
            if (impressionTracker != null) {
                impressionTracker.detachAdapter(this);
                unregistered = true;
            }
        }
    }

    public void register() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5358, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5358, new Class[0], void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null) {
            impressionTracker.attachAdapter(this);
            unregistered = false;
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5354, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 5354, new Class[]{View.class}, void.class);
            return;
        }
        // Null views and views without an ImpressionRecord tag are ignored.
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof ImpressionRecord) {
            ImpressionRecord record = (ImpressionRecord)tag;
            untrackItem(record);
            // The record is untracked first and then reset, because the recycled view keeps this
            // same record object as its tag when it is reused.
            record.reset();
        }
    }
}
