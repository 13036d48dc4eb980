/*
 * List adapter that feeds impression tracking. Every row view carries an ImpressionRecord in its
 * IMPRESSION_RECORD tag: getView creates it once, refills it through bindItem and, while the
 * adapter is enabled, attaches it to a lazily created ImpressionTracker. onResume and onPause turn
 * tracking on and off by attaching or detaching the adapter itself. Rows moved to the scrap heap
 * have their record detached and reset, and getItems reports the records of the rows currently
 * attached to the list.
 */
package com.ss.android.topic.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionRecorder;
import com.ss.android.impression.ImpressionSource;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.ugc.res.ViewTagIds;
import com.ss.android.n.adapter.ListHolderAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TipsAdapter<T> extends ListHolderAdapter<T> implements AbsListView.RecyclerListener,
        ImpressionSource, ImageRecyclable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first need by ensureManager from createManager, which may return null; every
     * caller then skips its tracker work and a later call tries again.
     */
    public ImpressionTracker tipsManager;
    /**
     * False once attachManager or addTip have reached a tracker, and true again after
     * detachManager, which checks it so an unbound adapter is not detached twice.
     */
    protected boolean unbound = true;
    /**
     * The parent last seen in getView; getItems returns null until that first call.
     */
    private AbsListView listView;
    /**
     * Cleared by onPause and set by onResume; while it is false getView still binds records but
     * does not attach them.
     */
    private boolean enabled = true;

    public abstract void bindItem(int i, ImpressionRecord impressionRecord);

    public abstract ImpressionTracker createManager();

    private void ensureManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20797, new Class[0], Void.TYPE);
        } else if (this.tipsManager == null) {
            this.tipsManager = createManager();
        }
    }

    @Override
    public List<ImpressionRecord> getItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20795, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20795,
                    new Class[0], List.class);
        } else if (this.listView == null) {
            return null;
        } else {
            List<ImpressionRecord> items = new ArrayList<>();
            // Only child views currently attached to the list are read, so the result covers the
            // rows on screen in child order and leaves out any view without a record.
            int N = this.listView.getChildCount();
            for (int i = 0; i < N; i++) {
                View view = this.listView.getChildAt(i);
                Object tag = view.getTag(ViewTagIds.IMPRESSION_RECORD);
                ImpressionRecord item;
                if (tag instanceof ImpressionRecord) {
                    item = (ImpressionRecord) tag;
                } else {
                    item = null;
                }
                if (item != null) {
                    items.add(item);
                }
            }
            return items;
        }
    }

    public void addTip(ImpressionRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 20798,
                new Class[]{ImpressionRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 20798,
                    new Class[]{ImpressionRecord.class}, Void.TYPE);
            return;
        }
        ensureManager();
        // A null record or missing tracker makes this a no-op; otherwise the record goes to the
        // tracker and the adapter counts as bound.
        if (this.tipsManager != null && record != null) {
            this.tipsManager.attachItem(record);
            this.unbound = false;
        }
    }

    public void removeTip(ImpressionRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, 20799,
                new Class[]{ImpressionRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, 20799,
                    new Class[]{ImpressionRecord.class}, Void.TYPE);
            return;
        }
        ensureManager();
        // Unlike addTip, removing a record leaves unbound as it is.
        if (this.tipsManager != null && record != null) {
            this.tipsManager.detachItem(record);
        }
    }

    public void attachManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20800, new Class[0], Void.TYPE);
            return;
        }
        ensureManager();
        if (this.tipsManager != null) {
            // The whole adapter is bound to the tracker; if createManager gave no tracker, unbound
            // stays true.
            this.tipsManager.attachAdapter(this);
            this.unbound = false;
        }
    }

    public void detachManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20801, new Class[0], Void.TYPE);
        } else if (!this.unbound) {
            ensureManager();
            if (this.tipsManager != null) {
                this.tipsManager.detachAdapter(this);
                this.unbound = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20804, new Class[0], Void.TYPE);
        } else if (this.tipsManager instanceof ImpressionRecorder) {
            ImpressionHelper.getInstance().saveTarget(this.tipsManager, ((ImpressionRecorder) this.tipsManager).scope);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20802, new Class[0], Void.TYPE);
            return;
        }
        // enabled is set before attaching so that rows built after resuming attach their records
        // again.
        this.enabled = true;
        attachManager();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20803, new Class[0], Void.TYPE);
            return;
        }
        // Detaching happens while still enabled; afterwards getView stops attaching records until
        // the next onResume.
        detachManager();
        this.enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isItemEnabled(int position, ImpressionRecord record) {
        // Every item shares the adapter-wide flag; the position and record are not consulted.
        return this.enabled;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 20796, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 20796,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A recycled row's record is detached and reset so the view starts clean when it is reused
        // for another position; a null view or one without a record is ignored.
        Object tag = null;
        if (view != null) {
            tag = view.getTag(ViewTagIds.IMPRESSION_RECORD);
        }
        if (tag instanceof ImpressionRecord) {
            ImpressionRecord record = (ImpressionRecord) tag;
            removeTip(record);
            record.reset();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect,
                false, 20794, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 20794, new Class[]{Integer.TYPE, View.class, ViewGroup.class},
                    View.class);
        }
        // The parent must be an AbsListView, or the cast fails; it is remembered for getItems.
        this.listView = (AbsListView) parent;
        convertView = super.getView(position, convertView, parent);
        // The record lives on the row view itself, so a recycled view keeps one record object
        // across positions; e.g. a row scrapped at position 3 and reused for 12 was reset in
        // onMovedToScrapHeap and is rebound here for 12.
        ImpressionRecord record = (ImpressionRecord) convertView.getTag(ViewTagIds.IMPRESSION_RECORD);
        if (record == null) {
            record = new ImpressionRecord();
            convertView.setTag(ViewTagIds.IMPRESSION_RECORD, record);
        }
        bindItem(position, record);
        if (isEnabled()) {
            addTip(record);
        }
        return convertView;
    }
}
