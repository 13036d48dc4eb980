/*
 * Holds the app-wide subscription state as a lazily created singleton that passes most work to a
 * SubscribeManager2 store, with ArticleDBHelper as the persistent fallback for lookups.
 * getInstance creates the instance on first use from the application context. Construction records
 * the current login state and registers an AccountRefreshListener, which resets the store when
 * that state changes. Most list and mutating methods first call checkMainThread, so they throw
 * unless run on the Android main thread. Most methods first ask PatchProxy whether
 * changeQuickRedirect routes them elsewhere; if so, the call is forwarded and the normal body is
 * skipped.
 */
package com.ss.android.article.base.feature.subscribe.data;

import android.content.Context;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscribeManager {

    /**
     * Implementations are handed to the store by addCallback and taken back by removeCallback;
     * onReward carries an EntryEvent.
     */
    public interface Callback {
        void onReward(EntryEvent event);
    }

    /**
     * The single instance; written only by init under the class lock.
     */
    private static SubscribeManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context rather than the caller's, so the long-lived singleton does not keep a
     * caller's activity alive; used for the store and the database helper.
     */
    private Context appContext;
    /**
     * Flag only set and read through setReady and isReady; no other method here consults it.
     */
    private boolean ready;
    /**
     * Package-private so AccountRefreshListener can query the current login state through it.
     */
    SpipeData accountManager;
    private com.ss.android.account.action.AccountRefreshListener accountListener;
    /**
     * Store that does the list, loading and subscription work; reset by AccountRefreshListener
     * when the login state changes.
     */
    SubscribeManager2 subscribeStore;
    /**
     * Login state last seen; compared with accountManager.isLogin() on each successful account
     * refresh.
     */
    boolean loggedIn;

    /**
     * If no instance exists, it tries init with the context from AppData and swallows any failure.
     * It throws IllegalStateException if that still leaves the instance null, and otherwise
     * returns the existing one. Being synchronized on the class together with init, it cannot
     * build two instances.
     */
    public static synchronized SubscribeManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 11192, new Class[0], SubscribeManager.class)) {
            return (SubscribeManager)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 11192, new Class[0], SubscribeManager.class);
        } else {
            if (SubscribeManager.instance == null) {
                try {
                    init(AppData.getInstance().getCommonAppData().getContext());
                } catch (Throwable ignored) {
                }

                if (SubscribeManager.instance == null) {
                    throw new IllegalStateException("SubscribeManager has not initialized.");
                }
            }

            return SubscribeManager.instance;
        }
    }

    /**
     * A null context is ignored, and a call after a successful one returns without change, so only
     * the first non-null context is ever used.
     */
    public static synchronized void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, 11193, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, 11193, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            if (SubscribeManager.instance != null) {
                return;
            }

            SubscribeManager.instance = new SubscribeManager(context);
        }
    }

    /**
     * The store and loggedIn are set before registerAccountListener runs, so the listener's first
     * comparison is against the state at construction.
     */
    private SubscribeManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.accountManager = SpipeData.getInstance();
        this.subscribeStore = new SubscribeManager2(this.appContext);
        this.loggedIn = this.accountManager.isLogin();
        if (Logger.isDebugEnabled()) {
            Logger.debug("SubscribeManager", "initial login status: " + this.accountManager.isLogin());
        }

        this.registerAccountListener();
    }

    private void registerAccountListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11194, new Class[0], Void.TYPE);
        } else {
            // The null check keeps a repeated call from adding a second listener to
            // accountManager.
            if (this.accountListener == null) {
                this.accountListener = new AccountRefreshListener(this);
                this.accountManager.addAccountListener(this.accountListener);
            }

        }
    }

    public void addCallback(Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 11195, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 11195, new Class[]{Callback.class}, Void.TYPE);
        } else {
            // Throws off the main thread before the store sees the callback.
            this.checkMainThread();
            this.subscribeStore.addListener(callback);
        }
    }

    public void removeCallback(Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 11196, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 11196, new Class[]{Callback.class}, Void.TYPE);
        } else {
            this.checkMainThread();
            this.subscribeStore.removeListener(callback);
        }
    }

    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11197, new Class[0], Void.TYPE);
        } else {
            this.checkMainThread();
            this.subscribeStore.refresh();
        }
    }

    public void updateList(List<EntryGroup> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 11198, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 11198, new Class[]{List.class}, Void.TYPE);
        } else {
            this.checkMainThread();
            this.subscribeStore.copyEntries(items);
        }
    }

    public void unsubscribe(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 11199, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 11199, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.checkMainThread();
            this.subscribeStore.fetchEntry(id);
        }
    }

    /**
     * Main-thread only; the caller's list goes to the store's copySubscribeList, and isSubscribed
     * reads it afterwards as the in-memory entries.
     */
    public void fillList(List<EntryItemWrapper> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 11200, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 11200, new Class[]{List.class}, Void.TYPE);
        } else {
            this.checkMainThread();
            this.subscribeStore.copySubscribeList(list);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isSubscribed(long id, boolean _default) {
        // Boolean arguments go into PatchProxy's argument array as byte 1 or 0, while the Class
        // array still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{id, _default ? (byte)1 : 0}, this, changeQuickRedirect, false, 11202, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{id, _default ? (byte)1 : 0}, this, changeQuickRedirect, false, 11202, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        } else {
            List<EntryItemWrapper> list = new ArrayList();
            // Because it goes through fillList, this lookup also throws when called off the main
            // thread.
            this.fillList(list);
            Iterator iterator = list.iterator();

            EntryItemWrapper w;
            do {
                if (!iterator.hasNext()) {
                    // Reached only when no in-memory wrapper matched; the database answers and
                    // receives _default unchanged. For example, id 7 with no matching wrapper
                    // returns whatever ArticleDBHelper reports for 7.
                    return ArticleDBHelper.getInstance(this.appContext).isSubscribed(id, _default);
                }

                w = (EntryItemWrapper)iterator.next();
            } while(w.item == null || w.id != id);

            return w.item.isSubscribed();
        }
    }

    public void refreshIfNotLoaded(int pageSize) {
        if (PatchProxy.isSupport(new Object[]{pageSize}, this, changeQuickRedirect, false, 11203, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageSize}, this, changeQuickRedirect, false, 11203, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.checkMainThread();
            // A new page is requested only while the store is not already loading, so repeated
            // calls during a load add nothing.
            if (!this.subscribeStore.isLoading()) {
                this.subscribeStore.loadNextPage();
            }
        }

    }

    public boolean isLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11204, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11204, new Class[0], Boolean.TYPE);
        } else {
            return this.subscribeStore.isLoading();
        }
    }

    public void scheduleSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11205, new Class[0], Void.TYPE);
        } else {
            // Not thread-checked; gives the store the interval in milliseconds from
            // getRefreshInterval, e.g. 1800000 with the default.
            this.subscribeStore.refreshIfExpired(this.getRefreshInterval());
        }

    }

    private void checkMainThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0], Void.TYPE);
        } else {
            // A thread without a Looper gets null from myLooper, which also differs from the main
            // Looper and throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("All methods of SubscribeManager must be called in UI Thread");
            }

        }
    }

    public void setSubscribed(long id, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{id, subscribed ? (byte)1 : 0}, this, changeQuickRedirect, false, 11207, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, subscribed ? (byte)1 : 0}, this, changeQuickRedirect, false, 11207, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            this.checkMainThread();
            // Main-thread only; the store updates the subscription state for the id.
            this.subscribeStore.setSubscribed(id, subscribed);
        }
    }

    public void insertEntry(EntryItemWrapper entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, 11208, new Class[]{EntryItemWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, 11208, new Class[]{EntryItemWrapper.class}, Void.TYPE);
        } else {
            this.checkMainThread();
            // A null entry is ignored without touching the database or the store.
            if (entry != null) {
                // The database write happens before the store's checkPendingUpdate call.
                ArticleDBHelper.getInstance(this.appContext).insertEntry(entry);
                this.subscribeStore.checkPendingUpdate();
            }

        }
    }

    // Configured interval in seconds (default 1800, at least 60), returned in milliseconds.
    public long getRefreshInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0], Long.TYPE)) {
            return (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0], Long.TYPE);
        } else {
            // Example: a stored -1 becomes 1800 and returns 1800000; a stored 30 is raised to 60
            // and returns 60000; a stored 600 returns 600000.
            long minute = AppData.getInstance().getInitialRecordTime();
            if (minute < 0L) {
                minute = 1800L;
            }

            if (minute < 60L) {
                minute = 60L;
            }

            return minute * 1000L;
        }
    }

    public boolean needsSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0], Boolean.TYPE);
        } else {
            return this.subscribeStore.isLoaded();
        }
    }

    public boolean hasAnySubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0], Boolean.TYPE);
        } else {
            return this.subscribeStore.hasNewData();
        }
    }

    public void saveAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE);
        } else {
            // Not thread-checked; delegates to the store's clearUpdateFlags.
            this.subscribeStore.clearUpdateFlags();
        }
    }

    public void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE);
        } else {
            // Not thread-checked; delegates to the store's clearDirty.
            this.subscribeStore.clearDirty();
        }
    }

    public void subscribe(EntryItem entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, 11214, new Class[]{EntryItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, 11214, new Class[]{EntryItem.class}, Void.TYPE);
        } else {
            // Not thread-checked; always passes true with the entry to applySubscription.
            this.subscribeStore.applySubscription(entry, true);
        }
    }
}
