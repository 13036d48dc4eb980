/*
 * Keeps the in-memory state of subscribed entries and entry groups, starts the threads and tasks
 * that fill it, and passes changes on to registered callbacks. Requests go out through fetchPage,
 * refresh, fetchEntry, setSubscribed and updateSubscription. Each worker reports back by posting a
 * message to mHandler, and handleMsg applies it: message 1 replaces mEntries, 2 forwards an event,
 * 4 updates the subscription list and cursor, and 5 adds or removes one subscribed item.
 * mRequestId ties list results to the latest request so that older results are dropped.
 */
package com.ss.android.article.base.feature.subscribe.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.data.SubscribeMessages.SubscribeListObj;
import com.ss.android.article.base.feature.subscribe.data.SubscribeMessages.SubscribeListParams;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SubscribeManager2 implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int mVersion = 0;
    protected boolean mLoading = false;
    protected boolean mLoaded = false;
    protected long mLastRefreshTime = 0;
    /**
     * Incremented by fetchPage and reset; a message-4 result is applied only when its own request
     * id equals this value.
     */
    int mRequestId = 0;
    protected Context mContext;
    /**
     * Entry groups from the last message 1 that had arg1 0; copyEntries hands out its contents.
     */
    protected List<EntryGroup> mEntries = new ArrayList();
    protected Handler mHandler;
    protected List<EntryItemWrapper> mSubscribeList = new ArrayList();
    /**
     * Cursor taken from the last reload or local list result and passed to the next
     * SubscribeListThread; reset sets it back to null.
     */
    protected String mCursor = null;
    protected boolean mHasNewData = false;
    /**
     * Raised when applySubscription inserts a new item; cleared by clearDirty, by
     * clearUpdateFlags, or when a removal leaves no checked wrapper.
     */
    protected boolean mDirty = false;
    private ListenerList<SubscribeManager.Callback> mListeners;
    private boolean mFetchLocal;
    /**
     * False until the first fetchPage. That call is flagged to the list thread as the first
     * request, and until then refreshIfExpired skips its interval and network checks.
     */
    protected boolean mHasRequested = false;

    /**
     * Only the application context is kept, so the manager does not hold on to the context it was
     * given; the WeakHandler routes posted messages to handleMsg.
     */
    public SubscribeManager2(Context context) {
        this.mContext = context.getApplicationContext();
        this.mHandler = new WeakHandler(this);
        this.mListeners = new ListenerList();
    }

    private void notifyListeners(EntryEvent entryEvent) {
        // When PatchProxy.isSupport reports a patch for a method, the patched version runs through
        // accessDispatch and the original body is skipped; most methods here start with this
        // check.
        if (PatchProxy.isSupport(new Object[]{entryEvent}, this, changeQuickRedirect, false, 11223, new Class[]{EntryEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entryEvent}, this, changeQuickRedirect, false, 11223, new Class[]{EntryEvent.class}, Void.TYPE);
            return;
        }
        // The same event object is handed to each non-null callback in turn.
        for (SubscribeManager.Callback callbacks : this.mListeners) {
            if (callbacks != null) {
                callbacks.onReward(entryEvent);
            }
        }
    }

    private void notifyChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11234, new Class[0], Void.TYPE);
        } else {
            onChanged();
        }
    }

    private void onChanged() {
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE);
        } else {
            // Any reply from this thread is posted to mHandler and so reaches handleMsg.
            new EntryGroupLoadThread(this.mContext, this.mHandler, true, true).start();
        }
    }

    /**
     * Starts a subscription-list load in the given mode; the callers here pass 0 from
     * refreshIfExpired, 1 from loadNextPage and 4 from reset.
     */
    public void fetchPage(int from) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(from)}, this, changeQuickRedirect, false, 11225, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(from)}, this, changeQuickRedirect, false, 11225, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Raising the id first makes any list result still in flight stale, because handleMsg
        // ignores results whose ids differ from the current one.
        this.mRequestId++;
        boolean firstRequest = true;
        if (this.mHasRequested) {
            firstRequest = false;
        } else {
            this.mHasRequested = true;
        }
        // mLoading stays true until a non-local result for this id arrives, and refreshIfExpired
        // starts nothing while it is set.
        this.mLoading = true;
        new SubscribeListThread(this.mContext, this.mHandler, this.mRequestId, from, this.mCursor, this.mFetchLocal, firstRequest, true, this.mHasNewData).start();
    }

    void fetchEntry(long entryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId)}, this, changeQuickRedirect, false, 11218, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(entryId)}, this, changeQuickRedirect, false, 11218, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // FetchEntryTask reads the group from the database and posts it as message 2, which
        // handleMsg passes straight to the listeners.
        new FetchEntryTask(this, entryId).start();
    }

    public void setSubscribed(long entryId, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11227, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11227, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (entryId > 0) {
            EntryItem optObtain = EntryItem.optObtain(entryId);
            if ((optObtain == null || optObtain.isSubscribed() != subscribed) && NetworkUtils2.isNetworkAvailable(this.mContext)) {
                new LoadEntryTask(this, entryId).start();
            }
        }
    }

    public void addListener(SubscribeManager.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 11220, new Class[]{SubscribeManager.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 11220, new Class[]{SubscribeManager.Callback.class}, Void.TYPE);
        } else if (callback != null) {
            this.mListeners.add(callback);
        }
    }

    /**
     * Mirrors one item's subscribed flag into mSubscribeList. A subscribed item that is not yet
     * listed is inserted at index 0, marked checked, with its description as label; an
     * unsubscribed item is removed by id. Listeners get a count event carrying the item only when
     * shouldNotify is true and the list actually changed.
     */
    void applySubscription(EntryItem entryItem, boolean shouldNotify) {
        if (PatchProxy.isSupport(new Object[]{entryItem, new Byte(shouldNotify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11229, new Class[]{EntryItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entryItem, new Byte(shouldNotify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11229, new Class[]{EntryItem.class, Boolean.TYPE}, Void.TYPE);
        } else if (entryItem != null) {
            EntryEvent ofCount;
            boolean isSubscribed = entryItem.isSubscribed();
            if (isSubscribed) {
                boolean alreadyListed = false;
                // An id-only item is not listed here; instead updateSubscription starts a task
                // that reads or fetches the full item and posts it back as message 5, which
                // re-enters this method. With no network, nothing happens.
                if (entryItem.isIdOnly()) {
                    updateSubscription(entryItem.mId, isSubscribed);
                    return;
                }
                // Duplicate check by id: subscribing an id that is already listed changes nothing
                // and notifies no one.
                for (EntryItemWrapper entryItemWrapper : this.mSubscribeList) {
                    if (entryItemWrapper.id == entryItem.mId) {
                        alreadyListed = true;
                        break;
                    }
                }
                if (!alreadyListed) {
                    EntryItemWrapper entryItemWrapper2 = new EntryItemWrapper(entryItem);
                    entryItemWrapper2.checked = true;
                    entryItemWrapper2.label = entryItem.mDescription;
                    this.mSubscribeList.add(0, entryItemWrapper2);
                    ofCount = EntryEvent.ofCount(0);
                    // The addition event sets timestamp 1 and carries the item as data; the
                    // removal event below sets data but not timestamp.
                    ofCount.timestamp = 1;
                    ofCount.data = entryItem;
                    if (shouldNotify) {
                        notifyListeners(ofCount);
                    }
                    // mDirty is raised even when shouldNotify is false.
                    this.mDirty = true;
                    notifyChanged();
                }
            } else {
                Iterator it = this.mSubscribeList.iterator();
                boolean removed = false;
                while (it.hasNext()) {
                    // Only the first wrapper with a matching id is removed; an id that is not
                    // listed changes nothing and sends no event.
                    if (entryItem.mId == ((EntryItemWrapper) it.next()).id) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    ofCount = EntryEvent.ofCount(0);
                    ofCount.data = entryItem;
                    if (shouldNotify) {
                        notifyListeners(ofCount);
                    }
                    // After a removal, mDirty is cleared only when no remaining wrapper is
                    // checked; while one is still checked, the flag keeps its value.
                    Iterator it2 = this.mSubscribeList.iterator();
                    boolean hasChecked = false;
                    while (it2.hasNext()) {
                        if (((EntryItemWrapper) it2.next()).checked) {
                            hasChecked = true;
                            break;
                        }
                    }
                    if (!hasChecked) {
                        this.mDirty = false;
                        onChanged();
                    }
                }
            }
        }
    }

    public void copyEntries(List<EntryGroup> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 11216, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 11216, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The caller's list is emptied and refilled; the group objects themselves are shared with
        // mEntries, not copied.
        list.clear();
        list.addAll(this.mEntries);
    }

    void refreshIfExpired(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 11230, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 11230, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.mLoading) {
        } else {
            if (this.mHasRequested && System.currentTimeMillis() - this.mLastRefreshTime <= interval) {
                return;
            }
            if (!this.mHasRequested || NetworkUtils2.isNetworkAvailable(this.mContext)) {
                fetchPage(0);
            }
        }
    }

    void updateSubscription(long entryId, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11228, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11228, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this.mContext)) {
            new UpdateSubscriptionTask(this, entryId, subscribed).start();
        }
    }

    public void removeListener(SubscribeManager.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 11221, new Class[]{SubscribeManager.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 11221, new Class[]{SubscribeManager.Callback.class}, Void.TYPE);
        } else if (callback != null) {
            this.mListeners.remove(callback);
        }
    }

    public void copySubscribeList(List<EntryItemWrapper> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 11219, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 11219, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The caller's list is emptied and refilled with the same wrapper objects held in
        // mSubscribeList.
        list.clear();
        list.addAll(this.mSubscribeList);
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    public void loadNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], Void.TYPE);
        } else {
            // Unlike refreshIfExpired, it does not check mLoading, so it can start a load while
            // another runs; the earlier result is then dropped because its request id is out of
            // date.
            fetchPage(1);
        }
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], Void.TYPE);
            return;
        }
        // Drops all list state and starts over. Raising mRequestId discards any pending result,
        // the list and cursor are cleared, listeners get an empty count event, and a mode-4 load
        // follows. mHasRequested is not cleared, so that load is not flagged as the first request.
        this.mRequestId++;
        this.mLoading = false;
        this.mLoaded = false;
        this.mLastRefreshTime = 0;
        this.mSubscribeList.clear();
        this.mCursor = null;
        if (this.mHasNewData) {
            this.mHasNewData = false;
            onChanged();
        }
        notifyListeners(EntryEvent.ofCount(0));
        fetchPage(4);
    }

    boolean isLoaded() {
        return this.mLoaded;
    }

    public boolean hasNewData() {
        return this.mHasNewData;
    }

    void checkPendingUpdate() {
        // The update flags are cleared only when no wrapper is checked and none has a positive
        // count, so an empty list always clears them.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11231, new Class[0], Void.TYPE)) {
            boolean pending = false;
            for (EntryItemWrapper entryItemWrapper : this.mSubscribeList) {
                if (entryItemWrapper.checked || entryItemWrapper.count > 0) {
                    pending = true;
                    break;
                }
            }
            if (!pending) {
                clearUpdateFlags();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11231, new Class[0], Void.TYPE);
        }
    }

    public void clearUpdateFlags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11232, new Class[0], Void.TYPE);
        } else if (this.mDirty || this.mHasNewData) {
            this.mHasNewData = false;
            this.mDirty = false;
            onChanged();
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 11222, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 11222, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        SubscribeListObj subscribeListObj;
        // The what codes are 1 for entry groups, 2 for a single-group event, 4 for a
        // subscription-list result and 5 for a full entry item; any other code is ignored.
        switch (message.what) {
            case 1:
                // With arg1 0 the groups are replaced; with any other arg1, mEntries is kept, but
                // listeners still get the category event.
                if (message.arg1 == 0) {
                    SubscribeListParams subscribeListParams = (SubscribeListParams) message.obj;
                    this.mEntries.clear();
                    this.mEntries.addAll(subscribeListParams.mEntries);
                    // The synced mark is set only for a non-empty group list whose message has
                    // arg2 2.
                    if (!this.mEntries.isEmpty() && message.arg2 == 2) {
                        AppData.getInstance().markEntryGroupSynced();
                    }
                }
                notifyListeners(EntryEvent.ofCategory());
                return;
            case 2:
                notifyListeners((EntryEvent) message.obj);
                return;
            case 4:
                if (message.obj instanceof SubscribeListObj) {
                    subscribeListObj = (SubscribeListObj) message.obj;
                } else {
                    subscribeListObj = null;
                }
                // Results from superseded requests, and objects of another type, are dropped
                // without notifying anyone.
                if (subscribeListObj != null && subscribeListObj.mRequestId == this.mRequestId) {
                    // Only a non-local result ends loading and stamps mLastRefreshTime, so after a
                    // local result for the same request the load still counts as running.
                    if (!subscribeListObj.mIsLocalData) {
                        this.mLoading = false;
                    }
                    // A positive arg1 is forwarded as a count event and nothing else is applied,
                    // not even mLoaded.
                    if (message.arg1 > 0) {
                        notifyListeners(EntryEvent.ofCount(message.arg1));
                        return;
                    }
                    this.mLoaded = true;
                    if (!subscribeListObj.mIsLocalData) {
                        this.mLastRefreshTime = System.currentTimeMillis();
                    }
                    // Reloads and local results replace the whole list and cursor; other results
                    // only send a wap event and leave both unchanged.
                    if (subscribeListObj.mReload || subscribeListObj.mIsLocalData) {
                        // remember which entries were marked so the flag survives the reload
                        HashMap checkedIds = new HashMap();
                        // Checked ids are gathered only when the result carries a list, since
                        // otherwise the list is just emptied. Example: if ids 7 and 9 were checked
                        // and the new list holds 9 and 12, the new wrapper 9 is marked checked and
                        // 12 is not.
                        if (subscribeListObj.mSubscribeList != null) {
                            for (EntryItemWrapper entryItemWrapper : this.mSubscribeList) {
                                if (entryItemWrapper.checked) {
                                    checkedIds.put(String.valueOf(entryItemWrapper.id), Boolean.valueOf(true));
                                }
                            }
                        }
                        this.mSubscribeList.clear();
                        this.mCursor = subscribeListObj.mCursor;
                        if (subscribeListObj.mSubscribeList != null) {
                            for (EntryItemWrapper newWrapper : subscribeListObj.mSubscribeList) {
                                if (checkedIds.containsKey(String.valueOf(newWrapper.id))) {
                                    newWrapper.checked = true;
                                }
                            }
                            this.mSubscribeList.addAll(subscribeListObj.mSubscribeList);
                        }
                        notifyListeners(EntryEvent.ofCount(0));
                    } else {
                        notifyListeners(EntryEvent.ofWap());
                    }
                    // On the replacing path, mCursor was just set from this result, so the
                    // comparison is equal and hasNewData is false. It can only be true on the
                    // other path, when the result reports a changed cursor that differs from the
                    // stored one.
                    boolean hasNewData = subscribeListObj.mCursorChanged && !StringUtils.equal(this.mCursor, subscribeListObj.mCursor);
                    // onChanged runs only when the flag actually flips.
                    if (this.mHasNewData != hasNewData) {
                        this.mHasNewData = hasNewData;
                        onChanged();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // The items come from LoadEntryTask or UpdateSubscriptionTask and are applied with
                // shouldNotify true, so listeners hear about any change.
                if (message.obj instanceof EntryItem) {
                    applySubscription((EntryItem) message.obj, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    void clearDirty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11233, new Class[0], Void.TYPE);
        } else if (this.mDirty) {
            this.mDirty = false;
            onChanged();
        }
    }
}
