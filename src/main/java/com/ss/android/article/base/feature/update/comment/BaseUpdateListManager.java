/*
 * Keeps a paged list of entries loaded from a server, growing it at the top on refresh and at the
 * bottom on load-more, with positions tracked by a top cursor and a bottom cursor. startLoad
 * increments requestId and starts a FetchThread. On that thread fetchItems parses the JSON reply
 * into an UpdateRequest, and processRequest posts the request through the WeakHandler as message
 * 10 or 11. handleMsg then calls onRequestFinished on the handler's thread, which drops any
 * request that is no longer the latest, merges entries, moves the cursors, saves the top of the
 * list and notifies the UpdateListeners. When the account changes, the list and its cursors are
 * reset; subclasses supply the URL or response, parsing, snapshot, cache and removal steps.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.BaseUpdateItem;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateRef;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.util.ListDeduper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这个类提供了一个统一的流程来管理各种列表数据
 */
abstract public class BaseUpdateListManager<T extends BaseUpdateItem>
        implements WeakHandler.IHandler, AccountRefreshListener {

    /**
     * Checked by the PatchProxy.isSupport calls in the methods below; when a call is redirected,
     * accessDispatch runs in its place and the method body here is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    //true while a request is in flight
    protected boolean mLoading, mRefreshing;
    /**
     * Set back to false by each successful response in onRequestFinished.
     */
    protected boolean firstPage = false;
    /**
     * When true, loadIfNeeded does nothing; refresh, load and loadMoreOrRefresh do not check it.
     */
    protected boolean locked = false;
    /**
     * Sent as the cursor of refresh requests. Refresh handling only ever raises it, and it returns
     * to 0 on an account change or a user mismatch.
     */
    protected long mTopCursor = 0;
    /**
     * Sent as the cursor of load-more requests. Load-more only replaces it with a smaller positive
     * value, so it moves toward older entries.
     */
    protected long mBottomCursor = 0;
    /**
     * Starts at -1, and loadIfNeeded only loads while it is <= 0. A finished refresh stores
     * request.fetchTime here; an account change resets it to 0, which lets loadIfNeeded load
     * again.
     */
    protected long lastUpdateTime = -1L;
    volatile protected boolean syncing = false;
    //true if this manager ignores account refreshes
    public boolean disabled = false;
    /**
     * Raised by startLoad, and by onAccountRefresh while a load is pending. onRequestFinished
     * ignores any request whose id differs, so a late reply can't overwrite a newer state.
     */
    protected int requestId;// the id of last request
    protected final Context mAppContext;
    /**
     * Set from the server's has_more flag. An account change sets it to true, and it is forced to
     * false whenever nobody is logged in.
     */
    protected boolean mHasMore;
    //holds the top items of the list as they were last saved
    protected final List<ItemSnapshot<T>> topItems = new ArrayList<>();
    /**
     * Item ids of the type-1 entries written by the last trySaveTopN; cleared and refilled on each
     * save.
     */
    protected HashSet<Long> mSavedIds = new HashSet<>();
    /**
     * The userId in effect at the last trySaveTopN.
     */
    protected long accountIdAtSave = 0L;
    /**
     * Becomes true after the first successful response and is never reset here.
     */
    protected boolean hasData = false;
    /**
     * Passed to isNetworkAllowed before each fetch.
     */
    protected final int listType;
    /**
     * Carries each finished UpdateRequest from the fetch thread back to handleMsg, so the list
     * state is only changed on the handler's thread.
     */
    protected final WeakHandler mHandler = new WeakHandler(this);
    protected final ListenerList<UpdateListener> mListeners;
    protected final SpipeData accountManager;
    /**
     * The current list: refresh places new entries ahead of the old ones and load-more appends at
     * the end. The fetch thread never touches it; only onRequestFinished, removeListener and
     * onAccountRefresh change it.
     */
    protected final List<ItemSnapshot<T>> items = new ArrayList<>();
    protected AppData appSettings;
    /**
     * 0 while logged out, otherwise the account's user id; copied into each request so
     * onRequestFinished can detect a user change.
     */
    protected long userId;

    /**
     * Current time or 0, as written by updateLastRefreshTime.
     */
    protected long lastRefreshTime = 0;


    /**
     * The default ignores both arguments and always returns 20.
     */
    public int getPageSize(boolean refresh,
                           NetworkUtils.NetworkType networkType) {
        return 20;
    }

    /**
     * initialize2 is called last from here, so in a subclass it runs before that subclass's own
     * field initializers and constructor body. The account listener is also registered before the
     * subclass is fully built.
     */
    public BaseUpdateListManager(final Context context, int listType) {
        this.mAppContext = context.getApplicationContext();
        this.listType = listType;
        this.mListeners = new ListenerList<>();
        this.appSettings = AppData.getInstance4();
        this.accountManager = SpipeData.getInstance();
        this.accountManager.addAccountListener(this);
        this.userId = 0L;
        if (this.accountManager.isLogin()) {
            this.userId = this.accountManager.getUserId();
        }

        this.initialize2();
    }


    /**
     * Refresh handling always passes false, which resets the value to 0. Load-more passes true
     * only when the server reports more entries but none new were merged.
     */
    public void updateLastRefreshTime(boolean refreshed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11413, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11413, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.lastRefreshTime = refreshed ? System.currentTimeMillis() : 0L;
        }
    }

    /**
     * The default returns the list unchanged; onRequestFinished passes loggedIn as userId > 0.
     */
    public List<ItemSnapshot<T>> filterList(List<ItemSnapshot<T>> list,
                                            boolean loggedIn) {
        return list;
    }

    // decides whether the top of the list gets saved
    public abstract boolean hasCache();

    /**
     * When true, trySaveTopN adds "cursor" and "create_time" to each saved entry's JSON.
     */
    public boolean needsCursorInfo() {
        return false;
    }

    /**
     * A false result makes fetchItems fail with errorCode 18 before any request is sent.
     */
    public abstract boolean isNetworkAllowed(int listType);

    /**
     * Loads only when idle, unlocked, with an empty list, with the login rule met, never refreshed
     * (lastUpdateTime <= 0) and with network. If a refresh returned nothing, items stays empty but
     * lastUpdateTime is then positive, so this does not load again.
     */
    public void loadIfNeeded(int refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, quickRedirect, false, 11398, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, quickRedirect, false, 11398, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!this.mLoading && !this.locked && this.items.isEmpty() && (!this.requiresLogin() || this.accountManager.isLogin())) {
            if (this.lastUpdateTime <= 0L && NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
                this.load(refreshType);
            }

        }
    }

    /**
     * Unlike loadIfNeeded, this ignores locked, the current items and lastUpdateTime; it still
     * needs idle state, the login rule and network.
     */
    public void refresh(int refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, quickRedirect, false, 11399, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, quickRedirect, false, 11399, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!this.mLoading && (!this.requiresLogin() || this.accountManager.isLogin()) && NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
            this.load(refreshType);
        }
    }

    /**
     * Always a refresh from mTopCursor; startLoad drops the call if a load is already running.
     */
    public void load(int refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, quickRedirect, false, 11400, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, quickRedirect, false, 11400, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.startLoad(true, refreshType);
        }
    }

    /**
     * An empty list is refreshed from mTopCursor, and a non-empty one continues from
     * mBottomCursor; both use refreshType 2.
     */
    public void loadMoreOrRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11401, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11401, new Class[0], Void.TYPE);
        } else if (this.items.isEmpty()) {
            this.startLoad(true, 2);
        } else {
            this.startLoad(false, 2);
        }
    }

    /**
     * Returns a new ArrayList, so callers can't change items itself, but the snapshot objects in
     * it are shared.
     */
    public List<ItemSnapshot<T>> getItems() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11403, new Class[0], List.class)
                ? (List<ItemSnapshot<T>>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11403, new Class[0], List.class)
                : new ArrayList<>(this.items);
    }

    public boolean hasMore() {
        return this.mHasMore;
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    public boolean isRefreshing() {
        return this.mRefreshing;
    }

    /**
     * With true, loadIfNeeded and refresh do nothing while logged out; startLoad itself does not
     * check login.
     */
    public boolean requiresLogin() {
        return true;
    }

    // the response text of the request
    public abstract String buildRequestUrl(UpdateRequest<T> request,
                                           NetworkUtils.NetworkType networkType);

    /**
     * A null result skips that JSON element, so it affects neither the entries nor the cursors.
     */
    public abstract T parseItem(JSONObject json);

    public abstract void initialize2();

    /**
     * The cursor of the returned snapshot decides the request's top and bottom cursors in
     * fetchItems.
     */
    public abstract ItemSnapshot<T> toEntry(T item);

    public void onItemsFetched(List<ItemSnapshot<T>> newItems) {
    }

    /**
     * Called after each successful same-user response with request.changeIds, which stays null
     * when the reply has no positive change ids.
     */
    public abstract void removeIds(List<Long> ids);

    public abstract void saveCache(Context context, long userId, long topCursor, long bottomCursor, long lastUpdateTime, List<UpdateRef> refList);

    public void onItemSaved(UpdateRef ref, T item) {
    }

    /**
     * Example: with 80 items and no listener left, indexes 0 to 49 are kept, mBottomCursor becomes
     * items[49].cursor and mHasMore is set so load-more resumes from there. The trim is skipped
     * while loading so a pending reply is not merged into a cut list.
     */
    public void removeListener(UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 11397, new Class[]{UpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 11397, new Class[]{UpdateListener.class}, Void.TYPE);
        } else {
            this.mListeners.remove(listener);
            // with no listener left, keep only the first 50 items
            if (this.mListeners.isEmpty() && !this.mLoading && this.items.size() > 50) {
                List<ItemSnapshot<T>> firstItems = new ArrayList<>();
                firstItems.addAll(this.items.subList(0, 50));
                this.items.clear();
                this.items.addAll(firstItems);
                this.mBottomCursor = this.items.get(49).cursor;
                this.mHasMore = true;
            }

        }
    }

    public void addListener(UpdateListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 11396, new Class[]{UpdateListener.class}, Void.TYPE)) {
            this.mListeners.add(listener);
        } else {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 11396, new Class[]{UpdateListener.class}, Void.TYPE);
        }

    }

    /**
     * Runs on the fetch thread. Any Throwable from fetchItems becomes request.errorCode and counts
     * as a failure, and a message is always posted so that onRequestFinished can clear mLoading.
     */
    void processRequest(UpdateRequest<T> request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, 11411, new Class[]{UpdateRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, 11411, new Class[]{UpdateRequest.class}, Void.TYPE);
        } else {
            boolean fetchedSuccess = false;
            try {
                fetchedSuccess = this.fetchItems(request);
            } catch (Throwable throwable) {
                request.errorCode = CommonUtils.getErrorCode(this.mAppContext, throwable);
            }

            int what = fetchedSuccess ? 10 : 11;  // 10: fetch succeeded, 11: fetch failed
            Message msg = this.mHandler.obtainMessage(what);
            msg.obj = request;
            this.mHandler.sendMessage(msg);
        }
    }

    /**
     * Ignored while mLoading. The refresh flag picks the cursor and is also passed as wantsTips,
     * so only refresh requests parse tips. Listeners get onLoadStart after the thread has started
     * and can read isLoading as true.
     */
    public void startLoad(boolean refresh, int refreshType) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), Integer.valueOf(refreshType)}, this, quickRedirect, false, 11410, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            if (!this.mLoading) {
                this.mRefreshing = refresh;
                this.mLoading = true;
                ++this.requestId;
                long cursor = this.mRefreshing ? this.mTopCursor : this.mBottomCursor;
                UpdateRequest request = new UpdateRequest(this.requestId, this.mRefreshing, cursor, this.userId, refreshType);
                (new FetchThread(request)).start();
                Iterator iterator = this.mListeners.iterator();

                while (iterator.hasNext()) {
                    UpdateListener listener = (UpdateListener) iterator.next();
                    if (listener != null) {
                        listener.onLoadStart();
                    }
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), Integer.valueOf(refreshType)}, this, quickRedirect, false, 11410, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Lets the listeners re-read the loading state (onLoadStart), so a view waiting for a load
     * that will not come leaves its loading state.
     */
    public void notifyRefresh() {
        for (UpdateListener listener : this.mListeners) {
            if (listener != null) {
                listener.onLoadStart();
            }
        }
    }

    /**
     * Nothing happens when there are no listeners; null entries in the list are skipped.
     */
    public void notifyListeners(boolean refresh, int refreshCount, int loadCount, AdModel adsModel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), refreshCount, loadCount, adsModel}, this, quickRedirect, false, 11409, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, AdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), refreshCount, loadCount, adsModel}, this, quickRedirect, false, 11409, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, AdModel.class}, Void.TYPE);
        } else if (!this.mListeners.isEmpty()) {
            Iterator iterator = this.mListeners.iterator();

            while (iterator.hasNext()) {
                UpdateListener listener = (UpdateListener) iterator.next();
                if (listener != null) {
                    listener.onItemsChanged(refresh, refreshCount, loadCount, adsModel);
                }
            }

        }
    }

    public void onRequestFinished(boolean success, UpdateRequest<T> request) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), request}, this, quickRedirect, false, 11406, new Class[]{Boolean.TYPE, UpdateRequest.class}, Void.TYPE)) {
            // Only the latest request is handled; an older id, for example one replaced after an
            // account change, is dropped and leaves mLoading as it is.
            if (request != null && request.id == this.requestId) {
                // fetchItems stores -1 when the reply lacks login_status; the local login state is
                // used instead.
                if (request.loginStatus < 0) {
                    request.loginStatus = this.accountManager.isLogin() ? 1 : 0;
                }

                this.mLoading = false;
                if (!success) {
                    int errorCode = request.errorCode;
                    // On failure the error code travels in refreshCount and loadCount is -1; a
                    // code <= 0 is sent as 18. UpdateRequest already starts with 18, so an empty
                    // response also reports 18.
                    this.notifyListeners(false, errorCode <= 0 ? 18 : errorCode, -1, null);
                } else {
                    this.hasData = true;
                    this.firstPage = false;

                    long id = request.userId;
                    // The account changed after the request was sent: its entries are thrown away,
                    // the list and cursors are cleared, and a fresh refresh starts if someone
                    // listens and the network is up, else listeners get code 12. With an empty
                    // list the reply is merged even for another user.
                    if (!this.items.isEmpty() && this.userId != id) {
                        this.items.clear();
                        this.mTopCursor = 0L;
                        this.mBottomCursor = 0L;
                        this.onListUpdated(true);
                        if (!this.mListeners.isEmpty()) {
                            if (NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
                                this.startLoad(true, request.refreshType);
                            } else {
                                this.notifyListeners(true, 12, -1, null);
                            }
                        }
                    } else {
                        // 收到返回数据
                        List<ItemSnapshot<T>> newItems = this.filterList(request.items, this.userId > 0L);
                        boolean hasNewItems;

                        // Local results are not passed to onItemsFetched; only server replies are.
                        if (newItems != null && newItems.size() > 0 && !request.fromLocal) {
                            this.onItemsFetched(newItems);
                        }

                        int loadCount; //加载回来的条数
                        if (this.mRefreshing) { //下拉刷新
                            // A request cursor <= 0 means a refresh from scratch, so the old items
                            // are cleared first and listeners are told of new items even if the
                            // reply was empty.
                            if (request.cursor <= 0L) {//说明没有加载之前
                                this.items.clear();
                                hasNewItems = true;
                            } else {
                                hasNewItems = false;
                            }

                            List<ItemSnapshot<T>> outputList = ListDeduper.dedupMerge(this.items, newItems);
                            // no new data got for this refresh
                            if (outputList == null || outputList.isEmpty()) {
                                // Even with nothing new, the top cursor still advances so the next
                                // refresh asks past this reply.
                                if (this.mTopCursor < request.topCursor) {
                                    this.mTopCursor = request.topCursor;
                                }
                                //no more data if the list is still empty
                                if (this.items.isEmpty()) {
                                    this.mHasMore = false;
                                }
                                loadCount = 0;
                            } else {
                                loadCount = outputList.size();
                                if (this.mTopCursor < request.topCursor) {//topCursor default value = 0
                                    this.mTopCursor = request.topCursor;
                                }

                                // If the server has more beyond this page, the page replaces the
                                // old list entirely and mBottomCursor moves to the page bottom.
                                // Otherwise the old items follow the new ones, and the old bottom
                                // cursor is kept unless the list was empty.
                                if (request.hasMore) {
                                    this.mHasMore = true;
                                } else {
                                    outputList.addAll(this.items);
                                }

                                if (request.hasMore || this.items.isEmpty()) {
                                    this.mBottomCursor = request.bottomCursor;
                                }

                                this.items.clear();
                                this.items.addAll(outputList);
                                // The cache is only saved after a refresh that changed items;
                                // load-more never saves it.
                                this.trySaveTopN();
                                hasNewItems = true;
                            }

                            // Every refresh, even an empty one, updates the listeners, stores
                            // fetchTime in lastUpdateTime and clears lastRefreshTime.
                            this.onListUpdated(true);
                            this.lastUpdateTime = request.fetchTime;
                            this.notifyListeners(hasNewItems, 0, loadCount, request.tips);
                            this.updateLastRefreshTime(false);
                        } else {
                            // Example: with mBottomCursor 500, a reply bottom of 420 sets it to
                            // 420, while 600 or 0 leaves it at 500.
                            if (request.bottomCursor > 0L && (this.mBottomCursor <= 0L || this.mBottomCursor > request.bottomCursor)) {
                                this.mBottomCursor = request.bottomCursor;
                            }

                            this.mHasMore = request.hasMore;
                            // Deduplicated entries are appended after the current items, which
                            // keeps newer entries at the top.
                            List<ItemSnapshot<T>> mergedItems = ListDeduper.dedupMerge(this.items, newItems);
                            if (mergedItems != null && !mergedItems.isEmpty()) {
                                this.items.addAll(mergedItems);
                                hasNewItems = true;
                            } else {
                                hasNewItems = false;
                            }

                            this.updateLastRefreshTime(this.mHasMore && !hasNewItems);
                            this.notifyListeners(hasNewItems, 0, -1, request.tips);
                        }

                        this.removeIds(request.changeIds);
                    }
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), request}, this, quickRedirect, false, 11406, new Class[]{Boolean.TYPE, UpdateRequest.class}, Void.TYPE);
        }

    }

    public void onListUpdated(boolean changed) {
    }

    /**
     * Runs on the fetch thread and only writes into the request. Each false result leaves an error
     * code in it, and JSON errors propagate as exceptions to processRequest.
     */
    public boolean fetchItems(UpdateRequest<T> request) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, 11412, new Class[]{UpdateRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, 11412, new Class[]{UpdateRequest.class}, Boolean.TYPE)).booleanValue();
        } else {
            NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(this.mAppContext);
            if (networkType == NetworkUtils.NetworkType.NONE) {
                // No network at all gives code 12; a list type not allowed on this network gives
                // 18.
                request.errorCode = 12;
                return false;
            } else if (!this.isNetworkAllowed(this.listType)) {
                request.errorCode = 18;
                return false;
            } else {
                String response = this.buildRequestUrl(request, networkType);
                // An empty response gives false and keeps the default errorCode of 18.
                if (StringUtils.isEmpty(response)) {
                    return false;
                } else {
                    JSONObject data = new JSONObject(response);
                    String message = data.getString("message");
                    if (!"success".equals(message)) {
                        // A reply with message "error" and data.name "session_expired" gives 105;
                        // any other non-success reply is logged and keeps 18.
                        if ("error".equals(message) && "session_expired".equals(data.getJSONObject("data").optString("name"))) {
                            request.errorCode = 105;
                            return false;
                        } else {
                            Logger.d("UserListManager", "get update list failed: " + response);
                            return false;
                        }
                    } else {
                        List<ItemSnapshot<T>> entries = new ArrayList<>();
                        JSONObject dataObject = data.getJSONObject("data");
                        if (dataObject == null) {
                            return false;
                        } else {
                            JSONArray itemArray = null;
                            if (dataObject != null) {
                                itemArray = dataObject.optJSONArray("data");
                            }

                            // Example: entry cursors 300, 250, 0 and 270 give a topCursor of 300
                            // and a bottomCursor of 250, since a cursor of 0 is never taken as the
                            // minimum.
                            long maxItemCursor = 0L;
                            long minItemCursor = 0L;
                            if (itemArray != null && itemArray.length() > 0) {
                                int length = itemArray.length();
                                for (int index = 0; index < length; ++index) {
                                    T item = this.parseItem(itemArray.getJSONObject(index));
                                    if (item != null) {
                                        item.displayTime = System.currentTimeMillis();
                                        ItemSnapshot<T> entry = this.toEntry(item);
                                        entries.add(entry);
                                        if (entry.cursor > maxItemCursor) {
                                            maxItemCursor = entry.cursor;
                                        }

                                        if (entry.cursor > 0L && (minItemCursor <= 0L || entry.cursor < minItemCursor)) {
                                            minItemCursor = entry.cursor;
                                        }
                                    }
                                }
                            }

                            request.items = entries;
                            request.hasMore = JsonUtils.getHasMore(dataObject, true);
                            request.loginStatus = dataObject.optInt("login_status", -1);
                            request.topCursor = maxItemCursor;
                            request.bottomCursor = minItemCursor;
                            long minCursorInResponse = dataObject.optLong("min_cursor");
                            long maxCursorInResponse = dataObject.optLong("max_cursor");
                            // Example: topCursor 300 and min_cursor 350 give 350; a min_cursor
                            // that is missing (0) or smaller leaves it.
                            if (request.topCursor < minCursorInResponse) {
                                request.topCursor = minCursorInResponse;
                            }

                            // Example: bottomCursor 250 and max_cursor 200 give 200, and so does a
                            // bottomCursor of 0; a missing max_cursor (0) never replaces it.
                            if ((request.bottomCursor == 0L || request.bottomCursor > maxCursorInResponse) && maxCursorInResponse > 0L) {
                                request.bottomCursor = maxCursorInResponse;
                            }

                            // Only positive ids are kept; changeIds stays null when change_list is
                            // missing or empty.
                            long[] changeList = ParseUtils.parseLongArray(dataObject != null ? dataObject.optJSONArray("change_list") : null);
                            if (changeList != null && changeList.length > 0) {
                                request.changeIds = new ArrayList<>();
                                for (long changedId : changeList) {
                                    if (changedId > 0L) {
                                        request.changeIds.add(Long.valueOf(changedId));
                                    }
                                }
                            }

                            request.fetchTime = System.currentTimeMillis();
                            // Tips are read only for refresh requests. A parse error is swallowed
                            // and leaves tips null, so the fetch still succeeds.
                            if (request.wantsTips) {
                                try {
                                    JSONObject tipsJson = dataObject.optJSONObject("tips");
                                    if (tipsJson != null) {
                                        request.tips = AdModel.fromJson(tipsJson);
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            return true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleMsg(Message message) {
        boolean success = false;
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 11405, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 11405, new Class[]{Message.class}, Void.TYPE);
        } else {
            switch (message.what) {
                case 10:
                    success = true;
                    break;
                case 11:
                    break;
                default:
                    return;
            }
            if (message.obj instanceof UpdateRequest) {
                this.onRequestFinished(success, (UpdateRequest<T>) message.obj);
            }
        }
    }

    /**
     * Saves up to 30 items of type 1 to the cache, with the cursors and last update time, when
     * hasCache() allows it. Any exception while building or saving is only logged.
     */
    public void trySaveTopN() {
        // count includes entries of other types, so topItems is the prefix of items up to the 30th
        // saved entry. Example: with types alternating 1, 2 from index 0, the 30th type-1 entry is
        // at index 58, so count is 59. With fewer than 30 type-1 entries, the whole list is
        // copied.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11407, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11407, new Class[0], Void.TYPE);
        } else if (this.hasCache()) {
            this.accountIdAtSave = this.userId;
            this.mSavedIds.clear();
            List<UpdateRef> refList = new ArrayList<>();
            try {
                boolean withCursor = this.needsCursorInfo();
                Iterator<ItemSnapshot<T>> iterator = this.items.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    ItemSnapshot<T> entry = iterator.next();
                    count++;
                    if (entry.cellType != 1) {
                        continue;
                    }
                    this.mSavedIds.add(entry.item.itemId);
                    UpdateRef ref = new UpdateRef(entry.item.itemId);
                    ref.offset = entry.cursor;
                    ref.timestamp = entry.item.createTime;
                    ref.status = entry.status;
                    ref.displayTime = entry.item.displayTime;
                    JSONObject json = entry.item.toJson();
                    if (withCursor) {
                        json.put("cursor", entry.cursor);
                        json.put("create_time", entry.item.createTime);
                    }
                    ref.text = json.toString();
                    this.onItemSaved(ref, entry.item);
                    refList.add(ref);
                    // save at most 30 items
                    if (refList.size() >= 30) {
                        break;
                    }
                }
                this.topItems.clear();
                if (count > this.items.size()) {
                    count = this.items.size();
                }
                if (count > 0) {
                    this.topItems.addAll(this.items.subList(0, count));
                }
                this.saveCache(this.mAppContext, this.userId, this.mTopCursor, this.mBottomCursor, this.lastUpdateTime, refList);
            } catch (Exception e) {
                Logger.d("BaseUpdateListManager", "trySaveTopN exception: " + e);
            }
        }
    }

    /**
     * A hook for subclasses, also called from onAccountRefresh after a user change; by default it
     * reports an unchanged list.
     */
    public void onAccountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11408, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11408, new Class[0], Void.TYPE);
        } else {
            this.onListUpdated(false);
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int code) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), Integer.valueOf(code)}, this, quickRedirect, false, 11395, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), Integer.valueOf(code)}, this, quickRedirect, false, 11395, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!this.disabled) {
            long oldUserId = this.userId;
            this.userId = 0L;
            if (this.accountManager.isLogin()) {
                this.userId = this.accountManager.getUserId();
            }
            if (oldUserId != this.userId) {
                if (this.mLoading) {
                    // drop the result of the pending request
                    this.mLoading = false;
                    ++this.requestId;
                }
                this.items.clear();
                this.lastUpdateTime = 0L;
                this.mTopCursor = 0L;
                this.mBottomCursor = 0L;
                this.mHasMore = true;
                this.notifyListeners(true, 0, -1, null);
                this.onAccountChanged();
            }
            if (!this.accountManager.isLogin()) {
                this.mHasMore = false;
            }
            for (UpdateListener listener : this.mListeners) {
                if (listener != null) {
                    listener.onAccountRefreshed();
                }
            }
        }
    }

    /**
     * Created and started by startLoad; run hands its request to processRequest on this new
     * thread.
     */
    class FetchThread extends JsonUtils {
        public static ChangeQuickRedirect quickRedirect;
        UpdateRequest<T> request;

        public FetchThread(UpdateRequest<T> request) {
            super("UpdateListManager-Thread");
            this.request = request;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11414, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11414, new Class[0], Void.TYPE);
            } else {
                BaseUpdateListManager.this.processRequest(request);
            }
        }
    }

    /**
     * The fetch thread fills the result fields through fetchItems, and onRequestFinished reads
     * them after the handler message. id, cursor and userId are fixed when startLoad builds it.
     */
    public static class UpdateRequest<T extends BaseUpdateItem> {
        public List<Long> changeIds;
        public List<ItemSnapshot<T>> items;
        public long fetchTime;
        public boolean hasMore;
        public boolean fromLocal;
        public AdModel tips;
        public long topCursor;
        public long bottomCursor;
        public int loginStatus;
        public int errorCode = 18;
        public final int id;
        public final boolean wantsTips;
        public final long cursor;
        public final long userId;
        public int refreshType;

        public UpdateRequest(int id, boolean wantsTips, long cursor, long userId, int refreshType) {
            this.id = id;
            this.wantsTips = wantsTips;
            this.cursor = cursor;
            this.userId = userId;
            this.refreshType = refreshType;
        }
    }

    /**
     * On failure onItemsChanged gets refresh false, the error code as refreshCount and a loadCount
     * of -1. After a refresh loadCount is the number of merged entries; after load-more it is -1.
     */
    public interface UpdateListener {
        void onItemsChanged(boolean refresh, int refreshCount, int loadCount, AdModel adsModel);

        void onAccountRefreshed();

        void onLoadStart();
    }

}
