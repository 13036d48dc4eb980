package com.ss.android.article.base.feature.app.impression;

import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionSource;
import com.ss.android.impression.ImpressionTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Impressions of a fixed set of rows laid out inside one view (the detail page's related news):
 * setup makes one record per row, keyed by the row's impression id; updateVisibleRange attaches
 * the rows first..last to the tracker and detaches the others. Registered as a lifecycle monitor,
 * it stops counting while the page is paused and counts again on resume.
 */
public abstract class ImpressionGroup implements ImpressionSource, ImageRecyclable {

    private final ImpressionTracker tracker;
    private final List<ImpressionRecord> records = new ArrayList<>();
    private boolean enabled = true;
    private int first = -1;
    private int last = -1;

    /** key: the scope of the records (the article's item key); listType: the tracker's list. */
    public ImpressionGroup(String key, int listType) {
        tracker = ImpressionHelper.getInstance().getTarget(listType, key);
        if (tracker != null) {
            tracker.attachAdapter(this);
        }
    }

    /** The impression id of the row at this position. */
    public abstract String getImpressionId(int position);

    public void setup(int count, int type) {
        records.clear();
        first = -1;
        last = -1;
        for (int i = 0; i < count; i++) {
            String id = getImpressionId(i);
            ImpressionRecord record = new ImpressionRecord();
            record.setAll(type, id, id, "", id, 0L, null, 0, null);
            records.add(record);
        }
    }

    public void updateVisibleRange(int first, int last) {
        this.first = first;
        this.last = last;
        if (tracker == null || !enabled) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            ImpressionRecord record = records.get(i);
            boolean visible = i >= first && i <= last;
            if (visible && !record.isValid()) {
                tracker.attachItem(record);
            } else if (!visible && record.isValid()) {
                tracker.detachItem(record);
            }
        }
    }

    /** Ends every running impression and leaves the tracker. */
    public void release() {
        updateVisibleRange(-1, -1);
        records.clear();
        if (tracker != null) {
            tracker.detachAdapter(this);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isItemEnabled(int pos, ImpressionRecord record) {
        return pos >= first && pos <= last;
    }

    @Override
    public List<ImpressionRecord> getItems() {
        return records;
    }

    @Override
    public void onResume() {
        enabled = true;
        updateVisibleRange(first, last);
    }

    @Override
    public void onPause() {
        int shownFirst = first;
        int shownLast = last;
        updateVisibleRange(-1, -1);
        first = shownFirst;
        last = shownLast;
        enabled = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        release();
    }
}
