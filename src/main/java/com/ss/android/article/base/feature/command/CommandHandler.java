/*
 * Applies server commands to locally cached feed items: handleCommand routes each keyed JSON
 * payload, and per-item maps of the last applied command id drop repeats. Item deletes and
 * refreshes are written to ArticleDBHelper and, like related-id deletes, posted to a WeakHandler
 * on the main looper. There handleMsg updates AppData's in-memory cache and calls the registered
 * ItemListener objects. Refreshing a cached item starts a RefreshGroupThread, which fetches fresh
 * detail off the main thread, stores it and posts it back for the listeners. Each method first
 * lets a patch registered in changeQuickRedirect run in its place through PatchProxy.
 */
package com.ss.android.article.base.feature.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.command.handler.ICommandHandler;
import com.ss.android.common.AbsApiThread;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.splash.SplashAdManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles pushed commands that remove, refresh or relate feed items.
 */

public class CommandHandler implements WeakHandler.IHandler, ICommandHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CommandHandler";

    /**
     * These are the message codes for the main-thread handler: a refreshed article from
     * RefreshGroupThread, an item deleted or refreshed by updateItem (arg1 0 deletes, arg1 1
     * refreshes), and an id to announce from postDelete.
     */
    private static final int MSG_GROUP_ITEM_REFRESHED = 21;
    private static final int MSG_ITEM_REMOVED = 22;
    private static final int MSG_MANAGER_DELETE_NOTIFY = 24;

    /**
     * A low-priority worker that re-fetches one article's detail, saves it to the database and
     * posts the new article back as MSG_GROUP_ITEM_REFRESHED; nothing is posted when the fetch
     * yields nothing.
     */
    static class RefreshGroupThread extends AbsApiThread {

        final Context context;
        final Handler handler;
        final Article item;

        public static ChangeQuickRedirect changeQuickRedirect;
        public RefreshGroupThread(Context context, Handler handler, Article article) {
            super("RefreshGroupThread", IRequest.Priority.LOW);
            this.context = context;
            this.handler = handler;
            this.item = article;
        }

        /**
         * Returns the fetched detail's item, or null when the fetch throws or returns no detail;
         * any Throwable is logged so it does not end the thread.
         */
        Article fetchItem(ArticleDBHelper cache, Article article) {
            if (PatchProxy.isSupport(new Object[]{cache,article}, this, changeQuickRedirect, false, 6838, new Class[]{ArticleDBHelper.class,Article.class}, Article.class)) {
                return (Article) PatchProxy.accessDispatch(new Object[]{cache,article}, this, changeQuickRedirect, false, 6838, new Class[]{ArticleDBHelper.class,Article.class}, Article.class);
            }
            ArticleDetail detail = null;
            try {
                detail = ArticleQueryTask.fetchArticleDetail(cache, article, true, "");
            } catch (Throwable e) {
                Logger.e(TAG, "exception in AppData : " + e.toString());
            }
            return (detail != null) ? detail.item : null;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6837, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6837, new Class[0], Void.TYPE);
                return;
            }
            if (Logger.debug())
                Logger.d(TAG, "RefreshGroupThread : start");
            ArticleDBHelper cache = ArticleDBHelper.getInstance(context);
            if (cache != null) {
                Article article = fetchItem(cache, item);
                if (article != null) {
                    // The database copy is written here on the worker thread; only the listener
                    // notification is handed to the main thread.
                    cache.updateArticle(article);
                    // send message to main thread
                    Message msg = handler.obtainMessage(MSG_GROUP_ITEM_REFRESHED, article);
                    handler.sendMessage(msg);
                }
                if (Logger.debug())
                    Logger.d(TAG, "RefreshGroupThread : stop");
            }
        }
    }

    /**
     * Every message sent here is handled by handleMsg on the main thread, whichever thread sent
     * it.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Holds the listeners that handleMsg tells about removed, deleted and changed items.
     */
    private final ListenerList<ItemListener> listeners;

    private final Context context;
    /**
     * Each version map links an item key, or a related id, to the last command id applied to it,
     * so a repeat of the same command id is skipped. groupIdsByKey serves "ug", refreshedGroupIds
     * serves "rg" and relatedIdsMap serves "ra".
     */
    private final LinkedHashMap<String, Long> groupIdsByKey;
    private final LinkedHashMap<String, Long> refreshedGroupIds;
    private final LinkedHashMap<Long, Long> relatedIdsMap;
    private static CommandHandler instance;

    /**
     * Returns the shared instance and creates it on the first call; if the context is null before
     * creation, no instance is made and the method returns null.
     */
    public static CommandHandler getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6824, new Class[]{Context.class}, CommandHandler.class)) {
            return (CommandHandler) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 6824, new Class[]{Context.class}, CommandHandler.class);
        }
        if (instance == null) {
            synchronized (CommandHandler.class) {
                if (instance == null && context != null)
                    instance = new CommandHandler(context);
            }
        }
        return instance;
    }

    /**
     * Returns the value groupIdsByKey holds for key, which is the command id last applied to that
     * item by a "ug" command. It returns -1 for an empty key, when no instance exists yet, or for
     * an unknown key.
     */
    public static long getGroupId(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 6827, new Class[]{String.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 6827, new Class[]{String.class}, Long.TYPE);
        }

        if (StringUtils.isEmpty(key)) {
            return -1;
        }
        CommandHandler handler = instance;
        if (handler != null) {
            // Locks the map itself, the same lock handleGroupUpdates holds while reading and
            // writing it.
            synchronized (handler.groupIdsByKey) {
                Long groupId = handler.groupIdsByKey.get(key);
                if (groupId != null) {
                    return groupId.longValue();
                }
            }
        }
        return -1;
    }

    private CommandHandler(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        listeners = new ListenerList<>();
        refreshedGroupIds = new MaxSizeLinkedHashMap<>(100, 100);
        groupIdsByKey = new MaxSizeLinkedHashMap<>(100, 100);
        relatedIdsMap = new MaxSizeLinkedHashMap<>(100, 100);
    }

    /**
     * Handles "ra": payload key "as" holds comma-separated ids, and each positive id whose
     * recorded command id differs from this one is recorded and passed to postDelete. Example:
     * "7,0,9" with oriId 5 and an empty map posts deletes for 7 and 9, and a second "ra" with
     * oriId 5 posts nothing.
     */
    private void handleRelatedIds(long oriId, JSONObject jsonRA) {
        if (PatchProxy.isSupport(new Object[]{new Long(oriId), jsonRA}, this, changeQuickRedirect, false, 6832, new Class[]{Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oriId), jsonRA}, this, changeQuickRedirect, false, 6832, new Class[]{Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        LinkedHashMap<Long, Long> related_ids = relatedIdsMap;
        // Negative command ids are treated as 0, so they all count as the same version.
        final long ti = (oriId < 0) ? 0 : oriId;

        // optString gives an empty string for a missing key, which splits into one empty token.
        // Long.valueOf then throws NumberFormatException, as it does for any non-numeric token;
        // this ends the loop and reaches the catch in handleCommand.
        String ra = jsonRA.optString("as");
        if (ra != null) {
            String[] ids = ra.split(",");

            for (final String _id : ids) {
                long id = Long.valueOf(_id).longValue();
                if (id <= 0) {
                    continue;
                }

                boolean vc = false; // version check

                // The check and the write happen under one lock, so two calls with the same id
                // cannot both see a mismatch; postDelete runs after the lock is released.
                synchronized (related_ids) {
                    Long version = related_ids.get(id);
                    long mi = (version != null) ? version.longValue() : -1;
                    vc = (mi == ti);

                    if (vc == false) {
                        related_ids.put(id, ti); // update version
                    }
                }

                if (vc == false) {
                    postDelete(id);
                }
            }
        }
    }

    /**
     * Handles "rg" and "ug": "is" is an array of [groupId, itemId] pairs. Each resulting article
     * whose recorded command id differs from oriId is recorded and passed to updateItem with
     * isRefresh as the delete flag, so "rg" deletes and "ug" refreshes.
     */
    private void handleGroupUpdates(long oriId, JSONObject jsonIs, boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Long(oriId), jsonIs, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6831, new Class[]{Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oriId), jsonIs, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6831, new Class[]{Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        LinkedHashMap<String, Long> group_versions = isRefresh ? refreshedGroupIds : groupIdsByKey;
        final long ti = (oriId < 0) ? 0 : oriId;

        if (jsonIs != null) {
            Set<Long> groupIds = new HashSet<>();
            Map<String, Article> articleMap = new HashMap<>();

            JSONArray aggr_ids = jsonIs.optJSONArray("is");
            if (aggr_ids != null) {
                for (int i = 0; i < aggr_ids.length(); i++) {
                    JSONArray ids = aggr_ids.optJSONArray(i);
                    // Skips entries that are not two-element arrays, or whose group id is not
                    // positive.
                    if ((ids == null) || (ids.length() != 2)) {
                        continue;
                    }
                    long gid = ids.optLong(0);
                    if (gid > 0) {
                        long uid = ids.optLong(1);
                        // An item id of 0 or less stands for the whole group, which is expanded
                        // below from the database; otherwise one Article is built from the pair.
                        // Example: [[10,0],[11,22]] queues group 10 for lookup and adds the
                        // article for 11/22.
                        if (uid <= 0) {
                            groupIds.add(Long.valueOf(gid));
                        } else {
                            Article article = new Article(gid, uid, 0);
                            // Keying by getItemKey merges an article listed directly with the same
                            // article found through its group.
                            articleMap.put(article.getItemKey(), article);
                        }
                    }
                }
            }

            // collect all cached items of the listed groups
            ArticleDBHelper cache = ArticleDBHelper.getInstance(context);
            for (Long gid : groupIds) {
                if (gid <= 0)
                    continue;
                List<Article> todoItems = cache.getArticlesByGroupId(gid);
                if (todoItems != null) {
                    for (Article article : todoItems) {
                        if (article == null)
                            continue;
                        articleMap.put(article.getItemKey(), article);
                    }
                }
            }

            Iterator<Article> iterator = articleMap.values().iterator();
            while (iterator.hasNext()) {
                final Article article = iterator.next();
                if ((article == null) || (article.mGroupId <= 0))
                    continue;
                boolean vc = false; // version check

                // Does the same check-and-record under the map's lock as handleRelatedIds, with
                // the item key as the map key; articles without a positive group id are skipped
                // first.
                synchronized (group_versions) {
                    Long version = group_versions.get(article.getItemKey());
                    long mi = (version != null) ? version.longValue() : -1;
                    vc = (mi == ti);

                    if (vc == false) {
                        group_versions.put(article.getItemKey(), Long.valueOf(ti)); // update version
                    }
                }

                if (vc == false) {
                    updateItem(article, isRefresh);
                }
            }
        }
    }

    /**
     * Ignores ids of 0 or less; any other id goes to the main thread, where handleMsg tells
     * listeners through onItemDeleted and then tells the splash ad controller.
     */
    public void postDelete(final long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6833, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6833, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (id <= 0) {
            return;
        }

        Message msg = handler.obtainMessage(MSG_MANAGER_DELETE_NOTIFY);
        msg.obj = id;
        handler.sendMessage(msg);
    }

    /**
     * Routes by key: "rg" and "ug" go to handleGroupUpdates and "ra" goes to handleRelatedIds; any
     * other key is ignored. Every exception, including one from a null key or a malformed payload,
     * is swallowed, so work done before the failure stays in place.
     */
    @Override
    public void handleCommand(long oriId, String key, JSONObject value) {
        if (PatchProxy.isSupport(new Object[]{new Long(oriId), key, value}, this, changeQuickRedirect, false, 6828, new Class[]{Long.TYPE, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oriId), key, value}, this, changeQuickRedirect, false, 6828, new Class[]{Long.TYPE, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (key.equals("rg")) {
                handleGroupUpdates(oriId, value, true);
            } else if (key.equals("ug")) {
                handleGroupUpdates(oriId, value, false);
            } else if (key.equals("ra")) {
                handleRelatedIds(oriId, value);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void addListener(ItemListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6825, new Class[]{ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6825, new Class[]{ItemListener.class}, Void.TYPE);
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * Writes the change to the database on the calling thread, then posts MSG_ITEM_REMOVED. A
     * delete uses arg1 0; a refresh uses arg1 1, with arg2 1 when the item was already in the
     * database before refreshItem. A null item is ignored, and a missing database still sends the
     * message.
     */
    public void updateItem(final BaseItem item, boolean delete) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6834, new Class[]{BaseItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6834, new Class[]{BaseItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }

        final ArticleDBHelper cache = ArticleDBHelper.getInstance(this.context);
        if (delete) {
            if (cache != null)
                cache.deleteItem(item);
            Message msg = handler.obtainMessage(MSG_ITEM_REMOVED);
            msg.obj = item;
            handler.sendMessage(msg);
        } else {
            boolean read = false;
            if (cache != null) {
                // The query runs before refreshItem so the flag shows whether the item existed
                // before this refresh.
                read = (cache.queryItem(item) != null);
                cache.refreshItem(item);
            }

            Message msg = handler.obtainMessage(MSG_ITEM_REMOVED);
            msg.obj = item;
            msg.arg1 = 1;
            msg.arg2 = (read ? 1 : 0);
            handler.sendMessage(msg);
        }
    }

    public void removeListener(ItemListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6826, new Class[]{ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6826, new Class[]{ItemListener.class}, Void.TYPE);
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Runs on the main thread through the WeakHandler and dispatches on the message code; unknown
     * codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6829, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6829, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_GROUP_ITEM_REFRESHED: {
                Article article = (msg.obj instanceof Article) ? (Article) msg.obj : null;
                if ((article == null) || (article.mGroupId <= 0))
                    return;

                String key = article.getItemKey();
                // When AppData already caches this item, the fresh fields are copied into that
                // object and it is the one passed on, so holders of the cached instance see the
                // update.
                Article delegate = AppData.getInstance().getCachedItem(key);
                if (delegate != null) { // already existed
                    delegate.copyFrom(article);
                    article = delegate;
                }

                Iterator<ItemListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ItemListener listener = iterator.next();
                    if (listener != null)
                        listener.onItemChanged(article);
                }
            }
                break;
            case MSG_ITEM_REMOVED: {
                // arg1 0 means delete, and arg2 1 means the database already held the item; any
                // exception from the cast or from dispatchItem is logged and the message is
                // dropped.
                if (msg.obj instanceof BaseItem) {
                    try {
                        dispatchItem((Article) msg.obj, (msg.arg1 == 0), (msg.arg2 == 1));
                    } catch (Exception e) {
                        Logger.e(TAG, "exception in handlemsg : " + e.toString());
                    }
                }
            }
                break;
            case MSG_MANAGER_DELETE_NOTIFY: {
                if (msg.obj instanceof Long) {
                    try {
                        final long id = (Long) msg.obj;

                        // Listeners are told first, then the splash ad controller; an exception
                        // from either is logged, and one thrown by a listener skips the splash
                        // notice.
                        notifyListeners(id);

                        notifySplash(id);
                    } catch (Exception e) {
                        Logger.e(TAG, "exception in handlemsg : " + e.toString());
                    }
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * A delete marks the group deleted in UpdateItemManager, drops the item from AppData's cache
     * and calls onItemRemoved. A refresh starts a RefreshGroupThread only when the item is in the
     * database or, failing that, in AppData's cache; items held in neither are left alone.
     */
    private void dispatchItem(Article article, boolean delete, boolean read) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(delete ? (byte) 1 : (byte) 0), new Byte(read ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6836, new Class[]{Article.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(delete ? (byte) 1 : (byte) 0), new Byte(read ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6836, new Class[]{Article.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (article == null) {
            return;
        }
        AppData app = AppData.getInstance();
        if (delete) {
            UpdateItemManager.getInstance(context).markDeletedBatch(article.mGroupId);

            app.removeCachedItem(article.getItemKey());

            Iterator<ItemListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ItemListener listener = iterator.next();
                if (listener != null)
                    listener.onItemRemoved(article);
            }
        } else { // refresh
            if (read == false) {
                Article delegate = app.getCachedItem(article.getItemKey());
                read = (delegate != null);
            }

            if (read) { // refresh all info
                try {
                    // A failure to start the thread is ignored; the refreshed article comes back
                    // later as MSG_GROUP_ITEM_REFRESHED.
                    new RefreshGroupThread(context, handler, article).start();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    private void notifySplash(final long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6830, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6830, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        SplashAdManager.getSplashAdController(context).onAdDeleted(id);
    }

    private void notifyListeners(final long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6835, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 6835, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Iterator<ItemListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ItemListener listener = iterator.next();
            if (listener != null)
                listener.onItemDeleted(id);
        }
    }

    /**
     * handleMsg makes these callbacks on the main thread: onItemRemoved for deleted items,
     * onItemDeleted with an id from postDelete, and onItemChanged with the refreshed article,
     * which is AppData's cached instance when one exists.
     */
    public interface ItemListener {

        void onItemRemoved(BaseItem article);

        void onItemDeleted(long groupId);

        void onItemChanged(BaseItem previous);
    }

}
