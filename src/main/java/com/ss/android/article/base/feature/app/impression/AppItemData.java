/*
 * Tracks impressions for a list by keeping one ImpressionRecord per position and telling the
 * ImpressionTracker from ImpressionHelper which records came into or left view. The caller grows
 * the records with ensureImpressionCount and reports the top index with onScrollChange. That
 * method treats the view as two adjacent positions, fills visiblePositions and scrappedPositions
 * from the difference with the previous pair, and then attaches and detaches records. The visible
 * flag gates both reports and isEnabled. onResume and onPause attach and detach the whole source
 * with the tracker, and onStop discards every record.
 */
package com.ss.android.article.base.feature.app.impression;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionSource;
import com.ss.android.impression.ImpressionTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表流行为log埋点处理类
 */
public class AppItemData implements ImpressionSource, ImageRecyclable {

    /**
     * Passed to every PatchProxy.isSupport call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by list position: entry i carries the key (type, "i") set by ensureImpressionCount.
     * The list only grows until onStop clears it.
     */
    public final List<ImpressionRecord> impressions;
    /**
     * Obtained once in the constructor from type, name and groups, and never replaced; record and
     * source attach and detach calls all go to it.
     */
    public final ImpressionTracker impressionManager;
    /**
     * Together with lastLastPosition, holds the pair from the previous accepted onScrollChange.
     * Both start at 0, and after any accepted call lastLastPosition equals lastFirstPosition + 1.
     */
    public int lastFirstPosition;
    public int lastLastPosition;
    /**
     * Positions to attach on the next report. isItemEnabled also answers from this list, so it
     * holds the last scroll's positions until the next accepted call clears it.
     */
    final List<Integer> visiblePositions;
    /**
     * Positions to detach; reportScrappedImpressions empties it after a pass made while visible.
     */
    final List<Integer> scrappedPositions;
    public String name; //handler名字
    public int type;    // 事件处理器类型
    /**
     * Starts false and records whether the last lifecycle exchange with the tracker was a detach.
     */
    public boolean registered;
    /**
     * Starts true; onPause, onStop and onDestroy clear it and onResume sets it. While false, both
     * report methods do nothing and isEnabled returns false.
     */
    boolean visible;

    /**
     * 构造函数
     *
     * @param name   注册的用于限定记录范围的名称
     * @param type   注册的来源的类型
     * @param groups 用于限定记录范围的组别名
     */
    public AppItemData(String name, int type, String groups) {
        if (Logger.debug()) {
            Logger.d("ImpressionListAdapter", "ImpressionListAdapter :" + name);
        }
        this.name = name;
        this.type = type;
        impressions = new ArrayList<>();
        // The constructor does not attach this source to the tracker; that first happens in
        // onResume.
        impressionManager = ImpressionHelper.getInstance().getTargetWithExtra(type, name, groups);
        registered = false;
        lastFirstPosition = 0;
        lastLastPosition = 0;
        visiblePositions = new ArrayList<>();
        scrappedPositions = new ArrayList<>();
        visible = true;
    }

    /**
     * log事件操作
     *
     * @param event 传入具体的事件
     */
    public void logEvent(String event) {
    }

    @Override
    public boolean isEnabled() {
        return visible;
    }

    @Override
    public boolean isItemEnabled(int index, ImpressionRecord impression) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), impression}, this,
                changeQuickRedirect, false, 6674, new Class[]{Integer.TYPE, ImpressionRecord.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index), impression}, this,
                    changeQuickRedirect, false, 6674, new Class[]{Integer.TYPE, ImpressionRecord.class},
                    Boolean.TYPE)).booleanValue();
        }
        // The int is boxed, so contains compares values. For example, after onScrollChange(3) from
        // the starting state this is true for 3 and 4 only.
        return visiblePositions.contains(index);
    }

    @Override
    public List<ImpressionRecord> getItems() {
        return impressions;
    }

    /**
     * 上报当前可见的item
     */
    private void reportVisibleImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6677, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6677, new Class[0],
                    Void.TYPE);
        } else if (visible) {
            if (Logger.debug()) {
                Logger.d("ImpressionListAdapter", "getView : " + visiblePositions.toString());
            }
            // Unlike scrappedPositions, this list is not cleared after reporting, because
            // isItemEnabled still reads it.
            if (!visiblePositions.isEmpty()) {
                for (int i = 0; i < visiblePositions.size(); i++) {
                    int position = visiblePositions.get(i);
                    // Positions past the records built so far are skipped, so scrolling ahead of
                    // ensureImpressionCount reports nothing for them.
                    if (position >= 0 && position < impressions.size()) {
                        ImpressionRecord impression = impressions.get(position);
                        // Only records whose isValid is false are attached; valid ones are left as
                        // they are.
                        if (impression != null && !impression.isValid()) {
                            impressionManager.attachItem(impression);
                        }
                    }
                }
            }
        }
    }

    /**
     * 上报当前不可见的item
     */
    private void reportScrappedImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6678, new Class[0],
                Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6678, new Class[0],
                            Void.TYPE);
        } else if (visible) {
            if (Logger.debug()) {
                Logger.d("ImpressionListAdapter", "onMovedToScrapHeap : " + scrappedPositions.toString());
            }
            if (!scrappedPositions.isEmpty()) {
                for (int i = 0; i < scrappedPositions.size(); i++) {
                    int position = scrappedPositions.get(i);
                    if (position >= 0 && position < impressions.size()) {
                        ImpressionRecord impression = impressions.get(position);
                        // Mirrors the visible pass: only records whose isValid is true are
                        // detached.
                        if (impression != null && impression.isValid()) {
                            impressionManager.detachItem(impression);
                        }
                    }
                }
                // Cleared only after a pass made while visible; when hidden the list stays until
                // the next onScrollChange clears it.
                scrappedPositions.clear();
            }
        }
    }

    /**
     * 滑动变化
     *
     * @param lp 当前位置的index
     */
    public void onScrollChange(int lp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lp)}, this, changeQuickRedirect, false, 6676,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lp)}, this, changeQuickRedirect, false,
                    6676, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            logEvent("onScrollChange, index = " + lp);
            // Drops negative indexes and a repeat of the last top index. After any accepted call
            // the two fields differ, so repeats are dropped, but in the starting state (0, 0) a
            // first call with 0 still goes through.
            if (lp < 0 || (lp == lastFirstPosition && lastLastPosition != lastFirstPosition)) {
                return;
            }
            visiblePositions.clear();
            scrappedPositions.clear();
            int nextIndex = lp + 1;
            // Scrolling up from the pair (5, 6): lp = 2 gives visible [2, 3] and scrapped [6, 5].
            // With lp = 4, nextIndex 5 is not below 5, so only 4 becomes visible, only 6 is
            // scrapped, and 5 is left alone.
            if (lp < lastFirstPosition) {
                visiblePositions.add(lp);
                scrappedPositions.add(lastLastPosition);
                if (nextIndex < lastFirstPosition) {
                    visiblePositions.add(nextIndex);
                    scrappedPositions.add(lastFirstPosition);
                }
            } else if (lp > lastFirstPosition) {
                // Scrolling down from (3, 4): lp = 4 gives visible [5] and scrapped [3], since 4
                // is not past lastLastPosition. lp = 8 gives visible [9, 8] and scrapped [3, 4].
                visiblePositions.add(nextIndex);
                scrappedPositions.add(lastFirstPosition);
                if (lp > lastLastPosition) {
                    visiblePositions.add(lp);
                    scrappedPositions.add(lastLastPosition);
                }
            } else {
                // Reached only when lastLastPosition equals lastFirstPosition, as in the starting
                // state (0, 0). Positions lp and lp + 1 become visible and nothing is scrapped.
                visiblePositions.add(lp);
                visiblePositions.add(lp + 1);
            }
            // Attach runs before detach. The new pair is stored afterwards even while hidden, so
            // the next call is compared against it.
            reportVisibleImpressions();
            reportScrappedImpressions();
            lastFirstPosition = lp;
            lastLastPosition = lp + 1;
        }
    }

    /**
     * 构造ImpressionRecord
     *
     * @param total 总数量
     */
    public void ensureImpressionCount(int total, int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(total), new Integer(type)}, this,
                changeQuickRedirect, false, 6675, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(total), new Integer(type)}, this,
                    changeQuickRedirect, false, 6675, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (total > 0) {
            int count = impressions.size();
            if (count < total) {
                for (int i = count; i < total; i++) {
                    ImpressionRecord impression = new ImpressionRecord();
                    String id = String.valueOf(i);
                    impression.setKey(type, id);
                    impressions.add(impression);
                }
                // When the list was empty, position 0 is queued as visible and reported at once,
                // so the first item counts before any scroll. That report still needs visible to
                // be true.
                if (count == 0) {
                    visiblePositions.add(0);
                    reportVisibleImpressions();
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6681, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6681, new Class[0],
                    Void.TYPE);
        } else {
            // Drops all records and positions and hides. A later ensureImpressionCount rebuilds
            // from 0, but it reports position 0 only if onResume has made the adapter visible again.
            visible = false;
            visiblePositions.clear();
            scrappedPositions.clear();
            impressions.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Only hides the source: unlike onPause it does not detach from the tracker, and unlike
        // onStop it keeps the records.
        visible = false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0],
                    Void.TYPE);
        } else {
            logEvent("onResume");
            if (Logger.debug()) {
                Logger.d("ImpressionListAdapter", "onResume :" + name);
            }
            visible = true;
            // Attaches the whole source on every call without checking registered, then clears the
            // flag so the next onPause detaches again.
            if (impressionManager != null) {
                impressionManager.attachAdapter(this);
                registered = false;
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6680, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6680, new Class[0],
                    Void.TYPE);
        } else {
            logEvent("onPause");
            if (Logger.debug()) {
                Logger.d("ImpressionListAdapter", "onPause :" + name);
            }
            visible = false;
            // registered true means already detached, so repeated calls detach only once until
            // onResume attaches again.
            if (!registered && impressionManager != null) {
                impressionManager.detachAdapter(this);
                registered = true;
            }
        }
    }
}
