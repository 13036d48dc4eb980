/*
 * Pages through a data source for a list. loadMore asks the subclass for a Call, then either
 * enqueues it on the network with this object as callback or, for a first or forced load when
 * shouldLoadInBackground is true, runs loadData on a shared worker thread through PageLoadTask,
 * whose result returns on the main thread through PostResultTask. Both paths end in handleData,
 * which appends the page to items via applyData, records hasMore, notifies listeners and clears
 * the loading state; onFailure clears that state and reports the error. The flags loading,
 * forceLoad, canLoadMore and currentCall carry one load cycle across these calls.
 */
package com.ss.android.article.common.pagelist;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于加载分页数据源的工具类
 */
public abstract class PageList<P, T> implements com.bytedance.retrofit2.Callback<P> {
    /**
     * When PatchProxy.isSupport reports a patch for a method below, that method returns through
     * PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true so the first loadMore goes ahead; it is set from checkHasMore after each
     * non-null page, or to false when createCall returns null, and only forceLoad gets past a
     * false value.
     */
    private boolean canLoadMore = true;
    /**
     * Plain ArrayList iterated by the notify methods, so adding or removing a listener from inside
     * a callback throws ConcurrentModificationException.
     */
    private final List<PageListListener> listeners = new ArrayList<>();
    /**
     * Static and single-threaded: background loads of every PageList instance run one at a time,
     * in submission order.
     */
    private static final ExecutorService loadExecutor =
            Executors.newSingleThreadExecutor(new com.bytedance.common.utility.concurrent.DefaultThreadFactory("PageList"));
    /**
     * Carries background results back onto the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 用户标记是否强制触发网络
     */
    private boolean forceLoad;
    /**
     * True from loadMore until handleData's cleanup or onFailure; while set, loadMore is ignored,
     * including across the background-then-network sequence.
     */
    private boolean loading;

    private long lastLoadTime;


    /**
     * 所有加载的数据项均存储于此，方便外部进行访问
     */
    protected final List<T> items = new ArrayList<>();

    /**
     * Last non-null page passed to handleData; it stays null until the first one arrives, which
     * keeps needsFullLoad true.
     */
    private P data;

    /**
     * Request of the load in progress; package-visible because PageLoadTask reads it on the worker
     * thread, and set back to null when a load ends.
     */
    Call<P> currentCall;

    /**
     * Returning null here marks the list as exhausted instead of starting a load.
     */
    public abstract Call<P> createCall();

    /**
     * The default false keeps every load on the network path; it is consulted only for a first or
     * forced load.
     */
    public boolean shouldLoadInBackground() {
        return false;
    }

    /**
     * When true, a background result is followed by a network load within the same cycle.
     */
    public boolean isCacheDisabled() {
        return false;
    }

    /**
     * 检查所加载的数据中是否还有更多内容
     *
     * @param data 刚刚加载的数据
     * @return true：还有更多内容，false:没有更多内容
     */
    public abstract boolean checkHasMore(P data);

    /**
     * 将数据中的数据项追加到数据项列表中
     *
     * @param data  PageList子类获知类型的数据
     * @param items 已加载的全部数据项
     */
    public abstract void applyData(P data, List<T> items);


    /**
     * 使用给定的数据来更新需要展示到列表中的数据
     *
     * @param data 补充的和需要展示的数据，来自本地或网络
     */
    void handleData(P data, boolean loaded) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(loaded ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 13617, new Class[]{Object.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(loaded
                            ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13617,
                    new Class[]{Object.class, boolean.class}, void.class);
            return;
        }
        // Decides whether this call ends the current load cycle.
        boolean cleanup;
        // Background result with cache disabled: the network request starts before the background
        // page is applied, and loading and currentCall stay set for it; its response re-enters
        // here with loaded false and ends the cycle.
        if (loaded && isCacheDisabled()) {
            cleanup = false;
            // 后台加载完成后继续进行网络加载，加载状态保持不变
            startNetworkLoad();
        } else {
            cleanup = true;
        }

        // Read before this.data is assigned, since that assignment makes needsFullLoad false; e.g.
        // the first page arrives with data null and reports complete true, while the second
        // reports false unless forceLoad is set.
        boolean complete = needsFullLoad();
        // A null page (failed or cancelled background load, a response whose body() is null, or
        // load(null)) changes nothing and notifies no one, but still ends the cycle when cleanup
        // is true.
        if (null != data) {
            canLoadMore = checkHasMore(data);

            applyData(data, items);
            this.data = data;

            // fromCache is true here exactly when the page came through the background path.
            notifyLoading(complete, loaded);
        }
        // Clearing forceLoad here makes markForceLoad last for one load only.
        if (cleanup) {
            loading = false;
            forceLoad = false;
            currentCall = null;
        }
    }

    /**
     * 标记需要强制进行加载，在本次加载结束后自动失效
     */
    public final void markForceLoad() {
        forceLoad = true;
    }

    /**
     * Applies externally supplied data like a network page; because loaded is false it also clears
     * loading, forceLoad and currentCall, even while a request is pending.
     */
    public void load(P data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 13613, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 13613, new Class[]{Object.class}, void.class);
            return;
        }
        handleData(data, false);
    }

    private void notifyLoading(boolean complete, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13618, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(complete
                            ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 13618, new Class[]{boolean.class, boolean.class},
                    void.class);
            return;
        }
        // Each listener gets complete (a first or forced load) and whether the page came from the
        // background path.
        for (PageListListener l : listeners) {
            l.onLoading(complete, fromCache);
        }
    }

    private void notifyLoaded(boolean complete, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13619, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(complete
                            ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 13619, new Class[]{boolean.class, boolean.class},
                    void.class);
            return;
        }
        for (PageListListener l : listeners) {
            l.onLoaded(complete, fromCache);
        }
    }

    /**
     * 后台拉取结果后，拿结果丢到主线程处理
     */
    final void postResult(P result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 13616, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 13616, new Class[]{Object.class}, void.class);
            return;
        }
        // Background results reach handleData only through this post, so listener callbacks run on
        // the main thread rather than the worker.
        mainHandler.post(new PostResultTask(this, result));
    }

    private void startNetworkLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13611, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13611, new Class[0], void.class);
            return;
        }
        // Listeners get onLoaded before the request goes out, with complete telling whether it is
        // a first or forced load.
        notifyLoaded(needsFullLoad(), false);
        // This object is the callback, so the outcome arrives in onResponse or onFailure.
        currentCall.enqueue(this);
    }

    private void startBackgroundLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13612, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13612, new Class[0], void.class);
            return;
        }
        // fromCache is passed as true for the background path.
        notifyLoaded(needsFullLoad(), true);
        // The task reads currentCall, which loadMore sets before calling here.
        loadExecutor.submit(new PageLoadTask(this));
    }

    /**
     * The default yields no data, so a background load delivers a null page unless a subclass
     * overrides this to read through the call.
     */
    public P loadData(Call<P> call) throws Exception {
        return null;
    }

    /**
     * 读取更多内容
     */
    public final void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13607, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13607, new Class[0], void.class);
            return;
        }
        // A call during a running load is dropped, not queued.
        if (loading) {
            return;
        }
        // Once checkHasMore has returned false, only markForceLoad or reload lets another load
        // start.
        if (!canLoadMore && !forceLoad) {
            return;
        }

        Call<P> call = createCall();

        // A null call ends the list without starting a load or notifying listeners.
        if (call == null) {
            canLoadMore = false;
            return;
        }

        // Set before either start method runs, because both hand off work that later reads
        // currentCall and clears these fields.
        loading = true;
        currentCall = call;

        // The background path applies only to a first or forced load with shouldLoadInBackground
        // true; later pages always go to the network.
        if (!needsFullLoad() || !shouldLoadInBackground()) {
            startNetworkLoad();
        } else {
            startBackgroundLoad();
        }
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 标记强制加载并重新加载
     */
    public final void reload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13608, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13608, new Class[0], void.class);
            return;
        }
        // forceLoad makes needsFullLoad true and gets past canLoadMore; items is not cleared here,
        // so applyData decides what a forced load does to the existing list. If a load is already
        // running, loadMore returns at once, the flag makes that running load report complete as
        // true, and its cleanup then clears it.
        markForceLoad();
        loadMore();
    }


    @Override
    public void onResponse(Call<P> call, SsResponse<P> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 13614, new Class[]{Call.class, SsResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 13614, new Class[]{Call.class, SsResponse.class}, void.class);
            return;
        }
        // A null body is treated by handleData as no new page.
        handleData(response.body(), false);
    }

    @Override
    public void onFailure(Call<P> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, patchRedirect, false, 13615, new Class[]{Call.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, patchRedirect, false, 13615, new Class[]{Call.class, Throwable.class}, void.class);
            return;
        }
        // Computed before forceLoad is reset so the error reports whether a first or forced load
        // failed; data and canLoadMore are kept, so loadMore can be called again.
        boolean complete = needsFullLoad();
        loading = false;
        forceLoad = false;
        currentCall = null;

        for (PageListListener listener : listeners) {
            listener.onError(complete, t);
        }

    }

    /**
     * 添加监听器
     *
     * @param listener {@link PageListListener}
     */
    public final void addListener(PageListListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13609, new Class[]{PageListListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13609, new Class[]{PageListListener.class}, void.class);
            return;
        }
        // No duplicate check: a listener added twice is notified twice, and removeListener drops
        // only the first occurrence.
        this.listeners.add(listener);
    }

    /**
     * 移除监听器
     *
     * @param listener {@link PageListListener}
     */
    public final void removeListener(PageListListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13610, new Class[]{PageListListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13610, new Class[]{PageListListener.class}, void.class);
            return;
        }
        this.listeners.remove(listener);
    }


    public final P getData() {
        return data;
    }

    public final boolean hasMore() {
        return canLoadMore;
    }

    public final boolean needsFullLoad() {
        // True before the first page arrives or while a forced load is pending; it picks the
        // background path and becomes the complete argument sent to listeners.
        return data == null || forceLoad;
    }

    public boolean isLoading() {
        return loading;
    }

    public final boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13625, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13625, new Class[0], boolean.class)).booleanValue();
        }
        return items.isEmpty();
    }

    public final List<T> copyItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13626, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13626, new Class[0], List.class);
        }
        // Returns a snapshot, so later appends by applyData don't change a list already handed
        // out.
        List<T> list = new ArrayList<>(items.size());
        list.addAll(items);
        return list;
    }
}
