/*
 * Two plain holders that carry results from load threads back to SubscribeManager2.handleMsg:
 * SubscribeListObj travels with message 4 and SubscribeListParams with message 1. Request fields
 * are fixed at construction. Result fields such as the list, cursor, error and flags are filled in
 * afterwards by the code doing the load.
 */
package com.ss.android.article.base.feature.subscribe.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;

import java.util.List;

public final class SubscribeMessages {

    public static class SubscribeListObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int mError;
        public final int mFrom;
        public final boolean mFetchLocal;
        public final boolean mFetchRemote;
        public boolean mIsLocalData;
        /**
         * handleMsg drops a result whose id differs from the manager's current mRequestId, so
         * results from requests replaced by fetchPage or reset are ignored.
         */
        public final int mRequestId;
        public final boolean mSaveLocal;
        public List<EntryItemWrapper> mSubscribeList;
        public String mDescription;
        public String mCursor;
        public boolean mCursorChanged;
        public boolean mReload;

        public SubscribeListObj(int requestId, int from, String description, boolean fetchLocal, boolean fetchRemote, boolean saveLocal) {
            this.mRequestId = requestId;
            this.mFrom = from;
            this.mDescription = description;
            this.mFetchLocal = fetchLocal;
            this.mFetchRemote = fetchRemote;
            this.mSaveLocal = saveLocal;
        }

        /**
         * Copies only the request fields; result fields such as mSubscribeList, mCursor and
         * mReload start at their defaults, so the copy begins as a fresh result for the same
         * request.
         */
        public SubscribeListObj(SubscribeListObj subscribeListObj) {
            this.mRequestId = subscribeListObj.mRequestId;
            this.mFrom = subscribeListObj.mFrom;
            this.mDescription = subscribeListObj.mDescription;
            this.mFetchLocal = subscribeListObj.mFetchLocal;
            this.mFetchRemote = subscribeListObj.mFetchRemote;
            this.mSaveLocal = subscribeListObj.mSaveLocal;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11238, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11238, new Class[0], String.class);
            }
            return "SubscribeListObj [mError=" + this.mError + ", mFrom=" + this.mFrom + ", mFetchLocal=" + this.mFetchLocal + ", mFetchRemote=" + this.mFetchRemote + ", mIsLocalData=" + this.mIsLocalData + ", mSubscribeList=" + this.mSubscribeList + "]";
        }
    }

    public static class SubscribeListParams {
        public int mError;
        public int mOffset;
        public boolean mHasMore;
        /**
         * handleMsg copies this list into the manager's mEntries when the message's arg1 is 0.
         */
        public List<EntryGroup> mEntries;
        public boolean mFetchLocal;
        public boolean mFetchRemote;

        public SubscribeListParams(boolean fetchLocal, boolean fetchRemote) {
            this.mFetchLocal = fetchLocal;
            this.mFetchRemote = fetchRemote;
        }
    }
}
