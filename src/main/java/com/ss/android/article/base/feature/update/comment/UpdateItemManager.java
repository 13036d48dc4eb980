/*
 * Keeps one shared in-memory UpdateItem per item key, fetches and refreshes items through two
 * ItemLoader queues whose callbacks live elsewhere, and saves changed items to the database
 * through a handler bound to the main looper. mergeItems is the central step: fresh items are
 * folded into the cached instances, so every holder of a snapshot sees the same object. Deletions
 * flow in two ways: deleteComment starts a DeleteCommentThread with this handler, and DeleteResult
 * messages with what 10001 reach handleTaskResult, which marks items deleted or strips replies.
 * Three listener lists receive load, change, delete and read-state events, and static per-category
 * message caches are created lazily on first request.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ShareActionManager;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.message.UpdateMessageListManager;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.account.SpipeData;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.model.ItemActionV3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 管理动态详情的缓存、刷新与删除
 */
public class UpdateItemManager implements WeakHandler.MessageHandler {

    /**
     * Each method first asks PatchProxy whether a replacement is registered under its numeric id;
     * if so, the call is dispatched there and its result returned, and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed as the type of a DeleteCommentThread started by deleteComment.
     */
    static final int COMMENT_TYPE = 4;
    /**
     * In refreshItem this type switches the query key from id to comment_id, so the id passed is
     * read as a comment id.
     */
    static final int REPLY_TYPE = 5;
    /**
     * Must match the what used by saveItem (the literal 10) for handleMsg to write the item to the
     * database.
     */
    static final int MSG_SAVE_MESSAGE = 10;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static UpdateItemManager sInstance;
    /**
     * These caches are static, so they outlive any one manager instance and are shared by all
     * callers.
     */
    private static UpdateMessageListManager typeFiveMsgCache;
    private static UpdateMessageListManager commentMsgCache;
    private static UpdateMessageListManager diggMsgCache;
    private static UpdateMessageListManager defaultMsgCache;

    /**
     * Maps a category string to one of three lazily built caches: "comment" and "digg" each get
     * their own, and any other value, null included, shares the default cache built with an empty
     * category. Each cache is given the application context, not the caller's context. Example:
     * getMessageCache(ctx, "digg") twice returns the same instance; "like" and null both return
     * defaultMsgCache.
     */
    public static UpdateMessageListManager getMessageCache(Context context, String category) {
        if (PatchProxy.isSupport(new Object[]{context, category}, null, patchRedirect, true, 11458, new Class[]{Context.class, String.class}, UpdateMessageListManager.class)) {
            return (UpdateMessageListManager) PatchProxy.accessDispatch(new Object[]{context, category}, null, patchRedirect, true, 11458, new Class[]{Context.class, String.class}, UpdateMessageListManager.class);
        }
        UpdateMessageListManager messageCache;
        if ("comment".equals(category)) {
            if (commentMsgCache == null) {
                commentMsgCache = new UpdateMessageListManager(context.getApplicationContext(),
                        0, 4, "comment");
            }
            messageCache = commentMsgCache;
        } else if ("digg".equals(category)) {
            if (diggMsgCache == null) {
                diggMsgCache = new UpdateMessageListManager(context.getApplicationContext(),
                        0, 4, "digg");
            }
            messageCache = diggMsgCache;
        } else {
            if (defaultMsgCache == null) {
                defaultMsgCache = new UpdateMessageListManager(context.getApplicationContext(),
                        0, 4, "");
            }
            messageCache = defaultMsgCache;
        }
        return messageCache;
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static UpdateItemManager getInstance(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, null, patchRedirect, true, 11451, new Class[]{Context.class}, UpdateItemManager.class)) {
            return (UpdateItemManager) PatchProxy.accessDispatch(new Object[]{appContext}, null, patchRedirect, true, 11451, new Class[]{Context.class}, UpdateItemManager.class);
        }
        if (sInstance == null) {
            sInstance = new UpdateItemManager(appContext);
        }
        return sInstance;
    }

    /**
     * Built with a different constructor from the per-category caches, taking no category string.
     */
    public static UpdateMessageListManager getTypeFiveMsgCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 11459, new Class[]{Context.class}, UpdateMessageListManager.class)) {
            return (UpdateMessageListManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 11459, new Class[]{Context.class}, UpdateMessageListManager.class);
        }
        if (typeFiveMsgCache == null) {
            typeFiveMsgCache = new UpdateMessageListManager(context.getApplicationContext(),
                    0, 5);
        }
        return typeFiveMsgCache;
    }


    /**
     * Application context, so the manager never holds on to an activity.
     */
    final Context appContext;
    /**
     * Fetch path: loadItem enqueues the item id as key and the request type as parameter; the
     * callback does the work.
     */
    ItemLoader.RequestCallback<Long, Integer, Void, Void, UpdateItem> fetchCallback;
    ItemLoader<Long, Integer, Void, Void, UpdateItem> fetchQueue;
    Handler handler;
    private final SpipeData accountManager;
    public final ListenerList<ItemChangeListener> changeListeners;
    /**
     * A snapshot set and read by callers only; nothing in this class consumes it.
     */
    private ItemSnapshot<UpdateItem> pendingItem;
    /**
     * Id of the account whose items are cached, 0 when logged out. It keys database saves in
     * handleMsg and is compared in refreshUserState to decide whether to drop the cache.
     */
    private long userId;
    /**
     * Refresh path: tryRefresh enqueues the item id as key, the current item as first parameter
     * and the request type as second.
     */
    ItemLoader.RequestCallback<Long, UpdateItem, Integer, Void, UpdateItem> refreshCallback;
    private ListenerList<ItemListener> itemListeners;
    /**
     * Keyed by UpdateItem.getItemKey(). getItem looks up with String.valueOf(itemId), so it finds
     * an entry only where getItemKey produced that same string.
     */
    protected WeakValueCache<String, UpdateItem> itemMap;
    private ListenerList<ReadStateListener> readStateListeners;
    ItemLoader<Long, UpdateItem, Integer, Void, UpdateItem> refreshQueue;

    /**
     * The user id is read once here; a later login or logout is picked up only when
     * refreshUserState runs.
     */
    public UpdateItemManager(Context appContext) {
        this.userId = 0;
        this.itemListeners = new ListenerList();
        this.readStateListeners = new ListenerList();
        this.changeListeners = new ListenerList();
        this.pendingItem = null;
        this.itemMap = new WeakValueCache();
        this.fetchCallback = new UpdateItemLoader(this);
        this.fetchQueue = new ItemLoader(3, 1, this.fetchCallback);
        this.refreshCallback = new UpdateItemRefresher(this);
        this.refreshQueue = new ItemLoader(5, 1, this.refreshCallback);
        this.appContext = appContext.getApplicationContext();
        this.accountManager = SpipeData.getInstance();
        if (this.accountManager.isLogin()) {
            this.userId = this.accountManager.getUserId();
        }
        // The handler runs on the main looper, so handleMsg, and with it the save and
        // delete-result handling, runs on the main thread.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * 刷新详情
     *
     * @param itemId  动态id，type为5时为评论id
     * @param oldItem 已有的详情，用于带上modify_time
     * @param type    来源，小于0时不传
     */
    UpdateItem refreshItem(long itemId, UpdateItem oldItem, int type) {
        // Runs a blocking GET and returns null on any failure, so callers cannot tell a network
        // error from an unsuccessful or empty response.
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), oldItem, new Integer(type)}, this, patchRedirect, false, 11464, new Class[]{Long.TYPE, UpdateItem.class, Integer.TYPE}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{new Long(itemId), oldItem, new Integer(type)}, this, patchRedirect, false, 11464, new Class[]{Long.TYPE, UpdateItem.class, Integer.TYPE}, UpdateItem.class);
        }
        UpdateItem newItem = null;
        try {
            UrlBuilder http = new UrlBuilder(ApiUrls.dongtaiDetail);
            // Example: refreshItem(42, null, 5) sends comment_id=42&source=5; refreshItem(42, old,
            // -1) sends id=42 plus old's modify_time and no source.
            http.addParam(type == REPLY_TYPE ? "comment_id" : "id", itemId);
            if (oldItem != null) {
                http.addParam("modify_time", oldItem.modifyTime);
            }
            if (type >= 0) {
                http.addParam("source", type);
            }
            // An empty response leaves newItem null.
            String response = NetworkUtils2.executeGet(-1, http.build());
            if (!StringUtils.isEmpty(response)) {
                JSONObject data = new JSONObject(response);
                if (JsonUtils.isApiSuccess(data)) {
                    JSONObject item = data.optJSONObject("data");
                    // A missing or empty data object is treated as no result, not as an error.
                    if (item != null && item.length() > 0) {
                        // The new item takes the id from the response, which can differ from
                        // itemId when the request was made by comment id.
                        long updateId = item.optLong("id");
                        newItem = new UpdateItem(updateId);
                        newItem.parseFromJson(item);
                        // Stamping the fetch time lets tryRefresh throttle refreshes to one a
                        // minute, and makes syncItem treat the result as fresh, since it needs
                        // displayTime > 0.
                        newItem.displayTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (Exception e) {
            // Parse and network exceptions alike end here; the method then returns null.
            Logger.d("UpdateItemMgr", "refresh update detail exception: " + e);
        }
        return newItem;
    }

    public ItemSnapshot<UpdateItem> getPendingItem() {
        return this.pendingItem;
    }

    /**
     * Returns a new snapshot around the cached instance, or null when the id is not positive or
     * nothing is cached under it.
     */
    public ItemSnapshot<UpdateItem> getItemWrapper(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 11462, new Class[]{Long.TYPE}, ItemSnapshot.class)) {
            return (ItemSnapshot) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 11462, new Class[]{Long.TYPE}, ItemSnapshot.class);
        }
        UpdateItem item = getItem(itemId);
        if (item == null) {
            return null;
        }
        return new ItemSnapshot(item);
    }

    /**
     * Single-item form of mergeItems: returns a snapshot of the cached instance when one existed,
     * otherwise of item itself, which becomes the cached one. A null item returns null.
     */
    public ItemSnapshot<UpdateItem> mergeItem(UpdateItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 11460, new Class[]{UpdateItem.class}, ItemSnapshot.class)) {
            return (ItemSnapshot) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 11460, new Class[]{UpdateItem.class}, ItemSnapshot.class);
        } else if (item == null) {
            return null;
        } else {
            List<ItemSnapshot<UpdateItem>> items = new ArrayList<>();
            ItemSnapshot<UpdateItem> itemWrapper = new ItemSnapshot<>(item);
            items.add(itemWrapper);
            items = mergeItems(items, this.accountManager.isLogin());
            if (items == null || items.isEmpty()) {
                return itemWrapper;
            }
            return items.get(0);
        }
    }

    /**
     * Returns one snapshot per input, in input order, and an empty list for null or empty input. A
     * new key stores the incoming item and returns its own snapshot; an existing key copies the
     * incoming fields into the cached item and returns a snapshot of that cached object, so
     * callers converge on a single instance. Each snapshot's item must be non-null.
     */
    public List<ItemSnapshot<UpdateItem>> mergeItems(List<ItemSnapshot<UpdateItem>> items, boolean activeLoad) {
        if (PatchProxy.isSupport(new Object[]{items, new Byte(activeLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11461, new Class[]{List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{items, new Byte(activeLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11461, new Class[]{List.class, Boolean.TYPE}, List.class);
        }
        this.itemMap.size();
        List<ItemSnapshot<UpdateItem>> mainResults = new ArrayList();
        if (items != null && !items.isEmpty()) {
            WeakValueCache<String, UpdateItem> mainCache = this.itemMap;
            Iterator it = items.iterator();
            while (it.hasNext()) {
                ItemSnapshot<UpdateItem> snapshot = (ItemSnapshot) it.next();
                String mainKey = snapshot.item.getItemKey();
                UpdateItem mainItem = mainCache.get(mainKey);
                if (mainItem == null) {
                    mainCache.put(mainKey, snapshot.item);
                    mainResults.add(snapshot);
                } else {
                    mainItem.copyFromItem(snapshot.item);
                    mainResults.add(new ItemSnapshot(mainItem));
                }
                // An embedded origin item is merged into the cache the same way but is not added
                // to the returned list.
                UpdateItem originItem = snapshot.item.origin;
                if (originItem != null) {
                    String originKey = originItem.getItemKey();
                    UpdateItem originMainItem = mainCache.get(originKey);
                    if (originMainItem == null) {
                        mainCache.put(originKey, originItem);
                    } else {
                        originMainItem.copyFromItem(originItem);
                    }
                }
            }
        }
        return mainResults;
    }


    public void loadItem(long itemId, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), new Integer(type)}, this, patchRedirect, false, 11467, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId), new Integer(type)}, this, patchRedirect, false, 11467, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (itemId > 0) {
            this.fetchQueue.enqueue(Long.valueOf(itemId), Integer.valueOf(type), null, null);
        }
    }

    public void deleteComment(long dongtai_id, long comment_id) {
        if (PatchProxy.isSupport(new Object[]{new Long(dongtai_id), new Long(comment_id)}, this, patchRedirect, false, 11481, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dongtai_id), new Long(comment_id)}, this, patchRedirect, false, 11481, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (comment_id > 0) {
            // The event is logged before the delete thread starts, so it records the confirmation
            // even if the delete later fails.
            EventLogger2.onEvent(this.appContext, "comment", "delete_confirm");
            new DeleteCommentThread(this.appContext, this.handler, comment_id, COMMENT_TYPE, true).start();
        }
    }

    /**
     * A deleted item takes the markDeleted path and sends no onItemLoaded. Otherwise the item is
     * merged, stamped, saved and announced; when item is null, listeners get onItemLoaded with a
     * null snapshot. Listeners are keyed by comment_id, not by the item's own id.
     */
    public void updateItem(long comment_id, UpdateItem item) {
        if (PatchProxy.isSupport(new Object[]{new Long(comment_id), item}, this, patchRedirect, false, 11466, new Class[]{Long.TYPE, UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(comment_id), item}, this, patchRedirect, false, 11466, new Class[]{Long.TYPE, UpdateItem.class}, Void.TYPE);
        } else if (comment_id > 0) {
            if (item == null || !item.deleted) {
                ItemSnapshot<UpdateItem> snapshot;
                if (item != null) {
                    snapshot = mergeItem(item);
                } else {
                    snapshot = null;
                }
                if (snapshot != null) {
                    // The stamp goes on the cached instance returned by mergeItem, so later
                    // tryRefresh calls on it wait a minute.
                    snapshot.item.displayTime = System.currentTimeMillis();
                    saveItem(snapshot.item);
                }
                Iterator<ItemListener> iterator = this.itemListeners.iterator();
                while (iterator.hasNext()) {
                    ItemListener listener = iterator.next();
                    if (listener != null) {
                        listener.onItemLoaded(comment_id, snapshot);
                    }
                }
                return;
            }
            markDeleted(comment_id);
        }
    }

    /**
     * Only fans the state out to read-state listeners; nothing is cached or saved. Ids that are
     * not positive are ignored.
     */
    public void notifyReadState(long commentId, boolean read) {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId), new Byte(read ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11465, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId), new Byte(read ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11465, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (commentId > 0) {
            Iterator<ReadStateListener> iterator = this.readStateListeners.iterator();
            while (iterator.hasNext()) {
                ReadStateListener listener = iterator.next();
                if (listener != null) {
                    listener.onReadStateChanged(commentId, read);
                }
            }
        }
    }

    public void showConfirmDialog(Context context, DialogInterface.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{context, clickListener}, this, patchRedirect, false, 11476, new Class[]{Context.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, clickListener}, this, patchRedirect, false, 11476, new Class[]{Context.class, DialogInterface.OnClickListener.class}, Void.TYPE);
        } else if (context != null && clickListener != null) {
            NightModeDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
            builder.setMessage(AppResources.ArticleStrings.delete_confirm_message);
            // The cancel button has no listener, so it only dismisses the dialog.
            builder.setNegativeButton(AppResources.ArticleStrings.label_cancel, null);
            builder.setPositiveButton(AppResources.ArticleStrings.label_confirm, clickListener);
            builder.show();
        }
    }

    /**
     * The dialog is shown only when the comment's author is the logged-in user and the network is
     * up; a comment with no user passes 0, which checkCanOperate rejects. Confirming hands pos,
     * item and comment to ReplyClickListener.
     */
    public void performAction(Context context, UpdateItem item, Comment comment, int pos) {
        if (PatchProxy.isSupport(new Object[]{context, item, comment, new Integer(pos)}, this, patchRedirect, false, 11479, new Class[]{Context.class, UpdateItem.class, Comment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, comment, new Integer(pos)}, this, patchRedirect, false, 11479, new Class[]{Context.class, UpdateItem.class, Comment.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && item != null && comment != null && checkCanOperate(comment.user != null ? comment.user.userId : 0)) {
            showConfirmDialog(context, new ReplyClickListener(this, pos, item, comment));
        }
    }

    /**
     * Removes every comment whose id equals replyid from item.socialState.comments, which must be
     * non-null.
     */
    void removeReply(UpdateItem item, long replyid) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(replyid)}, this, patchRedirect, false, 11480, new Class[]{UpdateItem.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(replyid)}, this, patchRedirect, false, 11480, new Class[]{UpdateItem.class, Long.TYPE}, Void.TYPE);
        } else if (replyid > 0 && item != null) {
            boolean deleted = false;
            Iterator it = item.socialState.comments.iterator();
            while (it.hasNext()) {
                if (((Comment) it.next()).id == replyid) {
                    it.remove();
                    deleted = true;
                }
            }
            // The count drops by one even when several entries matched: two entries with id 7 are
            // both removed, but commentCount falls from 10 to 9.
            if (deleted) {
                UpdateItem updateItem = item;
                updateItem.commentCount--;
                saveItem(item);
                Iterator<ItemListener> iterator = this.itemListeners.iterator();
                while (iterator.hasNext()) {
                    ItemListener listener = iterator.next();
                    if (listener != null) {
                        // Each listener first hears the parent item changed, then the reply id
                        // deleted.
                        listener.onItemChanged(item.itemId);
                        listener.onItemDeleted(replyid);
                    }
                }
            }
        }
    }

    /**
     * Only acts when both items are non-null and share an itemId. A deleted src marks dst and the
     * cache deleted and stops there.
     */
    public void syncItem(UpdateItem dst, UpdateItem src) {
        if (PatchProxy.isSupport(new Object[]{dst, src}, this, patchRedirect, false, 11469, new Class[]{UpdateItem.class, UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dst, src}, this, patchRedirect, false, 11469, new Class[]{UpdateItem.class, UpdateItem.class}, Void.TYPE);
        } else if (dst != null && src != null && dst.itemId == src.itemId) {
            if (src != null && src.deleted) {
                dst.deleted = true;
                markDeleted(src.itemId);
                return;
            }
            // The cache is updated from src before dst, so cached holders see src even when dst is
            // not copied below.
            mergeItem(src);
            dst.displayTime = System.currentTimeMillis();
            // Only a src with a display time, such as one built by refreshItem, is copied into
            // dst, saved and announced; otherwise dst keeps its data and only gets a new
            // displayTime.
            if (src.displayTime > 0) {
                dst.copyFromItem(src);
                saveItem(dst);
                Iterator<ItemListener> iterator = this.itemListeners.iterator();
                while (iterator.hasNext()) {
                    ItemListener listener = iterator.next();
                    if (listener != null) {
                        listener.onItemChanged(dst.itemId);
                    }
                }
            }
        }
    }

    public void setPendingItem(ItemSnapshot<UpdateItem> item) {
        this.pendingItem = item;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 11482, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 11482, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_SAVE_MESSAGE /*10*/:
                // msg.obj is the item passed to saveItemAsync; it is saved under the user id
                // current at handling time.
                if (msg.obj instanceof UpdateItem) {
                    ArticleDBHelper.getInstance(this.appContext).saveUpdateItem(this.userId, (UpdateItem) msg.obj);
                }
                break;
            // Delete results from DeleteCommentThread arrive under this what.
            case 10001:
                if (msg.obj instanceof DeleteCommentThread.DeleteResult) {
                    handleTaskResult((DeleteCommentThread.DeleteResult) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only types 5 and 6 with a positive dongtaiId are handled; every other result is dropped.
     */
    void handleTaskResult(DeleteCommentThread.DeleteResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 11483, new Class[]{DeleteCommentThread.DeleteResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 11483, new Class[]{DeleteCommentThread.DeleteResult.class}, Void.TYPE);
        } else if (result != null && result.dongtaiId > 0) {
            if (result.type == 5 || result.type == 6) {
                ItemActionV3 replyAction;
                // A positive error code skips all local changes and instead broadcasts a delete
                // ItemActionV3 for the result's dongtai id through ShareActionManager.
                if (result.errorCode > 0) {
                    replyAction = new ItemActionV3("delete", result.dongtaiId, result.type, System.currentTimeMillis(), null);
                    ShareActionManager.getInstance().dispatchEvent(replyAction);
                    return;
                }
                // Every positive id in dongtaiIds is marked deleted, cached or not, so change
                // listeners hear about each one.
                for (Long longValue : result.dongtaiIds) {
                    long dongtaiId = longValue.longValue();
                    if (dongtaiId > 0) {
                        markDeleted(dongtaiId);
                    }
                }
                // Each pair is (comment id, reply id); the reply is stripped only when that
                // comment's detail is in the cache, and pairs with a non-positive id are skipped.
                for (Pair<Long, Long> pair : result.replyPairs) {
                    long commentId = pair.first.longValue();
                    long replyId = pair.second.longValue();
                    if (commentId > 0 && replyId > 0) {
                        UpdateItem detailItem = getItem(commentId);
                        if (detailItem != null) {
                            removeReply(detailItem, replyId);
                        }
                    }
                }
            }
        }
    }

    public void addItemListener(ItemListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 11453, new Class[]{ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 11453, new Class[]{ItemListener.class}, Void.TYPE);
        } else if (listener != null) {
            // Null listeners are dropped here; event loops also skip null entries.
            this.itemListeners.add(listener);
        }
    }

    public void addChangeListener(ItemChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 11471, new Class[]{ItemChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 11471, new Class[]{ItemChangeListener.class}, Void.TYPE);
        } else {
            // Unlike addItemListener, null isn't filtered here; the loops in markDeleted and
            // markDeletedBatch skip null entries.
            this.changeListeners.add(listener);
        }
    }

    public void logDelete(String where) {
        if (PatchProxy.isSupport(new Object[]{where}, this, patchRedirect, false, 11484, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{where}, this, patchRedirect, false, 11484, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(where)) {
            EventLogger2.onEvent(this.appContext, "delete", where);
        }
    }

    public void refreshUserState(boolean lockdown, int postType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lockdown ? (byte) 1 : (byte) 0), new Integer(postType)}, this, patchRedirect, false, 11457, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lockdown ? (byte) 1 : (byte) 0), new Integer(postType)}, this, patchRedirect, false, 11457, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.itemMap.size();
        // A logged-out user counts as 0, so logging out also counts as a change.
        long nextUid = this.accountManager.isLogin() ? this.accountManager.getUserId() : 0;
        // Clearing on a change keeps one account's items from being served to another. Example:
        // userId 100, then logout gives 0, so the cache is cleared; a repeat call with 0 leaves it
        // as is.
        if (this.userId != nextUid) {
            this.userId = nextUid;
            this.itemMap.clear();
        }
    }

    /**
     * Returns true once the refresh is queued, not when it finishes, and false for a null item or
     * a skipped refresh.
     */
    public boolean tryRefresh(UpdateItem item, boolean force, int requestType) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(force ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, patchRedirect, false, 11468, new Class[]{UpdateItem.class, Boolean.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(force ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, patchRedirect, false, 11468, new Class[]{UpdateItem.class, Boolean.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (item == null) {
            return false;
        } else {
            if (!force) {
                // Unless forced, items shown less than 60000 ms ago, or any item while offline,
                // are not refreshed. Example: displayTime 30 s ago returns false; 90 s ago
                // enqueues. A displayTime of 0 always counts as old enough.
                if (System.currentTimeMillis() - item.displayTime < 60000 || !NetworkUtils2.isNetworkAvailable(this.appContext)) {
                    return false;
                }
            }
            this.refreshQueue.enqueue(Long.valueOf(item.itemId), item, Integer.valueOf(requestType), null);
            return true;
        }
    }

    /**
     * Ids that are not positive return null without touching the cache.
     */
    public UpdateItem getItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 11463, new Class[]{Long.TYPE}, UpdateItem.class)) {
            return (UpdateItem) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 11463, new Class[]{Long.TYPE}, UpdateItem.class);
        } else if (itemId <= 0) {
            return null;
        } else {
            String key = String.valueOf(itemId);
            return this.itemMap.get(key);
        }
    }

    public void saveItem(UpdateItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 11470, new Class[]{UpdateItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 11470, new Class[]{UpdateItem.class}, Void.TYPE);
        } else if (item != null) {
            // The message is obtained from this.handler with what 10, which handleMsg treats as a
            // save of msg.obj under the current user id. A null item is ignored.
            ArticleDBHelper.getInstance(this.appContext).saveItemAsync(item, this.handler.obtainMessage(10));
        }
    }

    public void removeItemListener(ItemListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 11454, new Class[]{ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 11454, new Class[]{ItemListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.itemListeners.remove(listener);
        }
    }

    public void removeChangeListener(ItemChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 11472, new Class[]{ItemChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 11472, new Class[]{ItemChangeListener.class}, Void.TYPE);
        } else {
            this.changeListeners.remove(listener);
        }
    }

    /**
     * A cached item is flagged and saved; change listeners get onItemRemoved even when nothing was
     * cached under the id.
     */
    void markDeleted(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 11473, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 11473, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (id > 0) {
            UpdateItem item = getItem(id);
            if (item != null) {
                item.deleted = true;
                saveItem(item);
            }
            Iterator<ItemChangeListener> it = this.changeListeners.iterator();
            while (it.hasNext()) {
                ItemChangeListener listener = it.next();
                if (listener != null) {
                    listener.onItemRemoved(id);
                }
            }
        }
    }

    /**
     * Change listeners supply the ids to delete through collectReplies, so with no listeners
     * nothing happens. Only cached items among the collected ids are flagged and saved; uncached
     * ids are skipped and no onItemRemoved is sent.
     */
    public void markDeletedBatch(long rootId) {
        if (PatchProxy.isSupport(new Object[]{new Long(rootId)}, this, patchRedirect, false, 11474, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(rootId)}, this, patchRedirect, false, 11474, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (rootId > 0 && !this.changeListeners.isEmpty()) {
            Set<Long> ancestorIds = new HashSet();
            Iterator<ItemChangeListener> iterator = this.changeListeners.iterator();
            while (iterator.hasNext()) {
                ItemChangeListener listener = iterator.next();
                if (listener != null) {
                    listener.collectReplies(rootId, ancestorIds);
                }
            }
            if (!ancestorIds.isEmpty()) {
                for (Long childAncestorId : ancestorIds) {
                    UpdateItem updateItem = getItem(childAncestorId.longValue());
                    if (updateItem != null) {
                        updateItem.deleted = true;
                        saveItem(updateItem);
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: a non-positive id fails silently, a logged-out user gets a
     * not-logged-in toast, another user's id fails silently, and no network gets a network toast.
     * True means the logged-in user owns the id and is online.
     */
    public boolean checkCanOperate(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, patchRedirect, false, 11475, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, patchRedirect, false, 11475, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (userId <= 0) {
            return false;
        } else {
            if (!this.accountManager.isLogin()) {
                ViewUtils.displayToastWithIcon(this.appContext, AppResources.Drawable2.ic_toast_warning, AppResources.ArticleStrings.toast_not_login);
                return false;
            } else if (this.accountManager.getUserId() != userId) {
                return false;
            } else {
                if (NetworkUtils2.isNetworkAvailable(this.appContext)) {
                    return true;
                }
                ViewUtils.displayToastWithIcon(this.appContext, AppResources.Drawable2.ic_toast_warning, AppResources.ArticleStrings.toast_network_unavailable);
                return false;
            }
        }
    }

    /**
     * Item events: onItemLoaded from updateItem, onItemChanged from removeReply and syncItem, and
     * onItemDeleted from removeReply, carrying the reply id.
     */
    public interface ItemListener {
        void onItemChanged(long itemId);

        void onItemDeleted(long replyId);

        void onItemLoaded(long itemId, ItemSnapshot<UpdateItem> itemSnapshot);
    }

    /**
     * collectReplies fills the given set with ids for markDeletedBatch to flag deleted;
     * onItemRemoved is sent by markDeleted.
     */
    public interface ItemChangeListener {
        void collectReplies(long rootId, Set<Long> ids);

        void onItemRemoved(long itemId);
    }

    /**
     * Notified only through notifyReadState.
     */
    public interface ReadStateListener {
        void onReadStateChanged(long commentId, boolean read);
    }
}
