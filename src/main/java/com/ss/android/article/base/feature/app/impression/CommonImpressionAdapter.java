/*
 * Tracks impressions for a list whose visible range is given as a first and last position.
 * ensureImpressionCount builds one ImpressionRecord per position, keyed through positionToId.
 * onScrollChange compares the new range with the previous one: records in the new range are
 * attached to the ImpressionTracker from ImpressionHelper, and records only in the old range are
 * detached. mScrollBounds carries both ranges into the two report methods for the length of one
 * onScrollChange call. onResume and onPause attach and detach the whole source, while
 * packAndClearImpression and onDestroy hand the tracker to ImpressionHelper.saveTarget under
 * mName.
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
public class CommonImpressionAdapter implements ImpressionSource, ImageRecyclable {
    /**
     * Passed to every PatchProxy.isSupport call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by list position and only ever appended to.
     */
    private final List<ImpressionRecord> mImpressions;
    private final ImpressionTracker mImpressionManager;
    /**
     * Starts false; true after onPause has detached this source, and false again after onResume
     * attaches it.
     */
    private boolean mRegistered;
    /**
     * Starts true; cleared by onStop, onPause and onDestroy and set by onResume. While false,
     * onScrollChange and both reports do nothing.
     */
    private boolean mVisible;
    /**
     * Together with mLastVisiblePosition, holds the last accepted range. Both are -1 until the
     * first onScrollChange, so no position is enabled before then.
     */
    private int mFirstVisiblePosition = -1;
    private int mLastVisiblePosition = -1;
    private String mName; //handler名字
    /**
     * All four slots are 0 after construction and -1 between calls; they hold real values only
     * while onScrollChange runs both reports.
     */
    private int[] mScrollBounds;    //mScrollBounds[0] 上个fp号,mScrollBounds[1]上个lp号,mScrollBounds[2]当前fp号,mScrollBounds[3]当前lp号

    public CommonImpressionAdapter(String name, int type) {
        this(name, type, null);
    }

    /**
     * 构造函数
     *
     * @param name   注册的用于限定记录范围的名称
     * @param type   注册的来源的类型
     * @param groups 用于限定记录范围的组别名
     */
    public CommonImpressionAdapter(String name, int type, String groups) {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "CommonImpressionAdapter : " + name);
        }
        mName = name;
        mImpressions = new ArrayList<>();
        mImpressionManager = ImpressionHelper.getInstance().getTargetWithExtra(type, name, groups);
        mRegistered = false;
        mFirstVisiblePosition = -1;
        mLastVisiblePosition = -1;
        mVisible = true;
        mScrollBounds = new int[4];
    }

    /**
     * 上报当前可见的item
     */
    private void reportVisibleImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Void.TYPE);
        } else if (mVisible) {
            int preFirstVisible = mScrollBounds[2];
            int preLastVisible = mScrollBounds[3];
            // Skips only when both ends are -1. Inside the loop, negative positions are passed
            // over and the loop stops at the first position that has no record.
            if (preFirstVisible != -1 || preLastVisible != -1) {
                for (int position = preFirstVisible; position <= preLastVisible; position++) {
                    if (position >= 0) {
                        if (position >= mImpressions.size()) {
                            break;
                        }
                        ImpressionRecord impression = mImpressions.get(position);
                        // Only records whose isValid is false are attached, so records already
                        // valid in the new range are left alone.
                        if (impression != null && !impression.isValid()) {
                            mImpressionManager.attachItem(impression);
                            if (Logger.debug()) {
                                Logger.d("CommonImpressionAdapter", "getView : " + position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 上报移出可见范围的item
     */
    private void reportScrappedImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6668, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6668, new Class[0], Void.TYPE);
        } else if (mVisible) {
            int beforeFirstVisible = mScrollBounds[0];
            int beforeLastVisible = mScrollBounds[1];
            int preFirstVisible = mScrollBounds[2];
            int preLastVisible = mScrollBounds[3];
            // Walks the old range and detaches valid records that fall outside the new one. From
            // (0, 3) to (2, 5), records 0 and 1 are detached while 2 and 3 stay. On the first call
            // the old range is (-1, -1), so the loop sees only -1 and skips it.
            for (int position = beforeFirstVisible; position <= beforeLastVisible; position++) {
                if (position >= 0) {
                    if (position >= mImpressions.size()) {
                        break;
                    }
                    //旧的lp, fp未在新的
                    if (position < preFirstVisible || position > preLastVisible) {
                        ImpressionRecord impression = mImpressions.get(position);
                        if (impression != null && impression.isValid()) {
                            mImpressionManager.detachItem(impression);
                            if (Logger.debug()) {
                                Logger.d("CommonImpressionAdapter", "onMovedToScrapHeap : " + position);
                            }
                        }
                    }
                }
            }
        }
    }

    public String positionToId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6665, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6665, new Class[]{Integer.TYPE}, String.class);
        }
        // The key text is the decimal position, so 7 gives "7". The method is public and can be
        // overridden, and ensureImpressionCount uses it for every new key.
        return String.valueOf(position);
    }

    /**
     * 构造ImpressionRecord
     *
     * @param total 总数量
     */
    public void ensureImpressionCount(int total, int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(total), new Integer(type)}, this, changeQuickRedirect, false, 6664, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(total), new Integer(type)}, this, changeQuickRedirect, false, 6664, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (total > 0) {
            // Grows only: records are added for positions from the current size up to total - 1,
            // so total 5 on a list of 2 adds 2, 3 and 4. Nothing is reported here; new records are
            // attached on the next onScrollChange whose range covers them.
            int count = mImpressions.size();
            if (count < total) {
                for (int i = count; i < total; i++) {
                    ImpressionRecord impression = new ImpressionRecord();
                    String id = positionToId(i);
                    impression.setKey(type, id);
                    mImpressions.add(impression);
                    if (Logger.debug()) {
                        Logger.d("CommonImpressionAdapter", "build: position = " + i + ", id = " + id);
                    }
                }
            }
        }
    }

    //interface start
    @Override
    public boolean isEnabled() {
        return mVisible;
    }

    @Override
    public boolean isItemEnabled(int index, ImpressionRecord impression) {
        // Uses the committed range, which onScrollChange updates only after both reports have run.
        return mFirstVisiblePosition <= index && index <= mLastVisiblePosition;
    }

    @Override
    public List<ImpressionRecord> getItems() {
        return mImpressions;
    }
    //interface end

    /**
     * 滑动变化
     *
     * @param fp 第一项的index
     * @param lp 最后一项的index
     */
    public void onScrollChange(int fp, int lp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fp), new Integer(lp)}, this, changeQuickRedirect, false, 6666, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fp), new Integer(lp)}, this, changeQuickRedirect, false, 6666, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Ignores inverted ranges, calls made while hidden, and a repeat of the current range. A
        // hidden call also keeps the stored range, so after onResume the next call is compared
        // with the range from before the pause.
        if (fp > lp || !mVisible || (fp == mFirstVisiblePosition && lp == mLastVisiblePosition)) {
            return;
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onScrollChange : firstPosition = " + fp + ", lastPosition = " + lp);
        }
        mScrollBounds[0] = mFirstVisiblePosition;
        mScrollBounds[1] = mLastVisiblePosition;
        mScrollBounds[2] = fp;
        mScrollBounds[3] = lp;
        // Attach runs before detach, and both read mScrollBounds rather than the fields, which
        // keep the old range until the end of this method.
        reportVisibleImpressions();
        reportScrappedImpressions();
        // Reset so the bounds hold no range between calls.
        mScrollBounds[0] = -1;
        mScrollBounds[1] = -1;
        mScrollBounds[2] = -1;
        mScrollBounds[3] = -1;
        mFirstVisiblePosition = fp;
        mLastVisiblePosition = lp;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6671, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6671, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onStop :" + mName);
        }
        // Hides the adapter, so scroll changes are ignored until onResume sets it visible again.
        mVisible = false;
    }

    /**
     * pack数据并清空
     */
    public void packAndClearImpression() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6673, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6673, new Class[0], Void.TYPE);
            return;
        }
        // onPause runs only while visible, so after onStop the tracker is saved without this
        // method detaching it.
        if (mVisible) {
            onPause();
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "packAndClearImpression :" + mName);
        }
        // Passes the tracker and mName to saveTarget; mImpressions is not touched here.
        ImpressionHelper.getInstance().saveTarget(mImpressionManager, mName);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onDestroy :" + mName);
        }
        // Saves first, then hides. mVisible is already false if packAndClearImpression had to
        // pause the adapter.
        packAndClearImpression();
        mVisible = false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onResume :" + mName);
        }
        mVisible = true;
        // Attaches on every call without checking mRegistered, then clears the flag so the next
        // onPause detaches.
        if (mImpressionManager != null) {
            mImpressionManager.attachAdapter(this);
            mRegistered = false;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onPause :" + mName);
        }
        // mRegistered true means already detached, so repeated calls detach only once until onResume
        // attaches again.
        if (!mRegistered && mImpressionManager != null) {
            mImpressionManager.detachAdapter(this);
            mRegistered = true;
        }
        mVisible = false;
    }
}
