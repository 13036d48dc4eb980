/*
 * Receives flagged query results for a FeedDataProvider and folds them into the cached
 * "ak_right_rec" list state. A result is ignored when it is null or when its request sequence
 * differs from the provider's current slide request. For that category, a backward result only
 * clears AppData's initialized2 flag. A forward result is appended to the provider's ad data and
 * merged by group id against the stored state for list 11, and any new cells are appended and
 * stored back. Other accepted results, and forward ones after merging, clear initialized2 and set
 * isLoadingDone.
 */
package com.ss.android.article.base.feature.feed.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.dislike.ArticleQueryListener;

import java.util.ArrayList;
import java.util.List;

public class FeedQueryListener implements ArticleQueryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FeedDataProvider manager;

    FeedQueryListener(FeedDataProvider manager) {
        this.manager = manager;
    }


    @Override
    public void onQueryResultFlagged(boolean forward, ArticleQueryObj responseObject) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(forward ? 1 : 0)), responseObject }, this,
                changeQuickRedirect, false, 9479, new Class[] { Boolean.TYPE, ArticleQueryObj.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(forward ? 1 : 0)), responseObject }, this,
                    changeQuickRedirect, false, 9479, new Class[] { Boolean.TYPE, ArticleQueryObj.class }, Void.TYPE);
            return;
        }
        if (responseObject == null) {
            return;
        }
        // Responses to an earlier request are dropped, so only the latest slide request updates
        // state.
        if (this.manager.slideRequestSeq != responseObject.requestSeq) {
            return;
        }
        if (responseObject.category.equals("ak_right_rec")) {
            FeedListState mState;
            if ("__all__".equals(this.manager.category.taskName)) {

            }

            if (this.manager.isRefreshing.get()) {

            }

            // Every error code takes the default branch: the flag is cleared and the method
            // returns before isLoadingDone is set.
            if (!forward) {
                switch (responseObject.errorCode) {
                    default:
                        AppData.getInstance4().initialized2 = false;
                        return;
                }
            } else {


                this.manager.isFeedEmpty();
                this.manager.appendNormalListToAdData(responseObject.cellList, responseObject.extraData);
                mState = AppData.getInstance4().getPresenter(11, "ak_right_rec");
                List mMergedDataList = mState.items;
                boolean isCategoryHasRug = false;
                // A missing item list starts empty, so the merge and addAll have a list to work
                // on.
                if (mMergedDataList == null) {
                    mMergedDataList = new ArrayList<CellRef>();
                }
                List<CellRef > mOldItems = new ArrayList<CellRef>();

                isCategoryHasRug = responseObject.categoryHasRug;
                // The stored list and the incoming cells go to mergeByGroupId and its result is
                // appended. When the result is empty, the stored state is left untouched.
                List<CellRef> mNewItems = FeedListMerger
                        .mergeByGroupId(mMergedDataList, responseObject.cellList, isCategoryHasRug);
                if (!mNewItems.isEmpty()) {
                    mMergedDataList.addAll(mNewItems);
                    mState.items = mMergedDataList;
                    AppData.getInstance4().putPresenter(mState, 11, "ak_right_rec");
                }
            }
        }

        AppData.getInstance4().initialized2 = false;
        AppData.getInstance4().isLoadingDone = true;
    }

    /**
     * Empty body; the flagged variant above carries the direction and does the work.
     */
    @Override
    public void onQueryResult(ArticleQueryObj responseObject) {

    }

}
