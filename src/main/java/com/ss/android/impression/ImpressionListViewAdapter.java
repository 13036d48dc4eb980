/*
 * Uses the same tracking scheme as the AbsListView adapter, but is fixed to ListView and holds a
 * Context given at construction. It adds releaseTracker, which unregisters the adapter, hands a
 * recorder with a non-empty scope to ImpressionHelper, and drops the tracker so ensureTracker
 * fetches one again later. Rows reach the tracker through getItems, which reads ImpressionRecord
 * tags from the list's attached children. They leave it through onMovedToScrapHeap.
 */
package com.ss.android.impression;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpressionListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener, ImpressionSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the adapter does not keep the ListView alive. It stays null until setListView
     * receives a non-null list.
     */
    protected WeakReference<ListView> viewRef;

    protected ImpressionTracker impressionTracker;

    protected boolean enabled = true;

    /**
     * True until register or trackItem succeeds. unregister uses it so the adapter is detached
     * once per registration.
     */
    protected boolean unregistered = true;
    protected Context context;

    public ImpressionListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Asks getTracker only while the field is null. The default getTracker returns that same
     * field, so without an override or a direct assignment the tracker stays null and every
     * tracking call does nothing.
     */
    private void ensureTracker() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5364, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5364, new Class[0], void.class);
            return;
        }
        if (impressionTracker == null) {
            this.impressionTracker = this.getTracker();
        }
    }
    
    public void register() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null) {
            impressionTracker.attachAdapter(this);
            unregistered = false;
        }
    }

    public void setListView(ListView listView) {
        if(PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 5360, new Class[]{ListView.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 5360, new Class[]{ListView.class}, void.class);
            return;
        }
        // A null list clears the reference, which makes both getListView and getItems return null.
        viewRef = listView != null ? new WeakReference<ListView>(listView) : null;
        viewRef = listView != null ? new WeakReference<ListView>(listView) : null;
    }

    public void trackItem(ImpressionRecord record) {
        if(PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 5365, new Class[]{ImpressionRecord.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 5365, new Class[]{ImpressionRecord.class}, void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null && record != null) {
            impressionTracker.attachItem(record);
            // Also marks the adapter as registered, so unregister will detach it even without a
            // prior register call.
            unregistered = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isItemEnabled(int pos, ImpressionRecord record) {
        // Ignores pos and record; every item shares the adapter-wide enabled flag.
        return enabled;
    }

    @Override
    public List<ImpressionRecord> getItems() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], List.class)){
            return (List<ImpressionRecord>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], List.class);
        }
        ListView listView = getListView();
        // Null means there is no list. A list whose children carry no ImpressionRecord tag gives
        // an empty list instead.
        if (listView == null) {
            return null;
        }

        List<ImpressionRecord> impressionRecords = new ArrayList<ImpressionRecord>();
        int childCount = listView.getChildCount();
        // Scans child views only, which are the rows laid out now. Example: a list of 50 items
        // with 8 rows laid out reports at most 8 records.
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
        if(PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 5366, new Class[]{ImpressionRecord.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 5366, new Class[]{ImpressionRecord.class}, void.class);
            return;
        }
        ensureTracker();
        if (impressionTracker != null && record != null) {
            impressionTracker.detachItem(record);
        }
    }

    public ListView getListView() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], ListView.class)){
            return (ListView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], ListView.class);
        }
        return viewRef != null ? viewRef.get() : null;
    }

    public ImpressionTracker getTracker() {
        return impressionTracker;
    }

    public void unregister() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5368, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5368, new Class[0], void.class);
            return;
        }
        // The flag prevents a repeat detach. It turns true only once detachAdapter has been
        // called, so when no tracker is found a later call tries again.
        if (!unregistered) {
            ensureTracker();
            if (impressionTracker != null) {
                impressionTracker.detachAdapter(this);
                unregistered = true;
            }
        }
    }

    public void releaseTracker() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5369, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5369, new Class[0], void.class);
            return;
        }
        // Does nothing when no tracker is held, so a second call right after the first returns at
        // once.
        if (impressionTracker != null) {
            // Unregister runs before the field is cleared, because it needs the tracker in order
            // to detach this adapter.
            unregister();
            String source = null;
            if(impressionTracker instanceof ImpressionRecorder) {
                source = ((ImpressionRecorder) impressionTracker).scope;
            }
            // Only a recorder with a non-empty scope is saved, under that scope, through the
            // ImpressionHelper singleton. Any other tracker is simply dropped.
            if(!StringUtils.isEmpty(source)) {
                ImpressionHelper.getInstance().saveTarget(impressionTracker, source);
            }
            // Clearing the field lets the next ensureTracker call fetch a tracker again through
            // getTracker.
            this.impressionTracker = null;
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5363, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 5363, new Class[]{View.class}, void.class);
            return;
        }
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof ImpressionRecord) {
            ImpressionRecord record = (ImpressionRecord) tag;
            untrackItem(record);
            // The record is untracked before the reset, since the recycled view keeps this same
            // record object as its tag for its next row.
            record.reset();
        }
    }
}
