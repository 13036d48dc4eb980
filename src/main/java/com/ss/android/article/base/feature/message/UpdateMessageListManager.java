/*
 * Manages the message and notification update lists. At start, initialize2 locks the manager and
 * starts LoadListTask, which reads the cached list from preferences in the background. Its
 * onLoaded unlocks the manager, shows the cache if nothing is loaded yet for the same account, and
 * calls loadIfNeeded(2) when the list is still empty. buildRequestUrl fetches pages for list types
 * 4 and 5, parseItem turns each JSON object into an UpdateMessageItem, and saveCache writes lists
 * back through SaveListTask. Cache keys are scoped by a preference name picked from listType and
 * actionType, so each kind of list keeps its own cache.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.update.comment.BaseUpdateListManager;
import com.ss.android.article.base.feature.update.model.BaseUpdateItem;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateRef;
import com.ss.android.common.util.NetworkClient;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateMessageListManager extends BaseUpdateListManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional filter, sent as action_type and used by getPrefName to pick the cache file. A null
     * or empty value sends no filter.
     */
    private String actionType;
    /**
     * When true, every request carries from_home=1.
     */
    private boolean fromHome = false;
    /**
     * Set through setUserId from the constructor. A positive value is sent as user_id and lets a
     * URL be built even without a login.
     */
    protected long targetUserId;

    /**
     * Reads the cached list off the main thread in doInBackground, then applies it on the main
     * thread in onPostExecute.
     */
    class LoadListTask extends AsyncTask<Void, Void, UpdateRequest<UpdateMessageItem>> {
        public static ChangeQuickRedirect patchRedirect;

        public UpdateRequest<UpdateMessageItem> loadList(Void... params) {
            UpdateRequest<UpdateMessageItem> updateRequest = null;
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 10489, new Class[]{Void[].class}, UpdateRequest.class)) {
                return (UpdateRequest) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 10489, new Class[]{Void[].class}, UpdateRequest.class);
            }
            // Reads last_time, user_id and update_list under the same buildKey names that
            // SaveListTask writes.
            String prefName = UpdateMessageListManager.this.getPrefName();
            long t = AppPreferences.getInstance().getLong(prefName, UpdateMessageListManager.this.buildKey(prefName, "last_time"), 0);
            long uid = AppPreferences.getInstance().getLong(prefName, UpdateMessageListManager.this.buildKey(prefName, "user_id"), 0);
            String listJson = AppPreferences.getInstance().getString(prefName, UpdateMessageListManager.this.buildKey(prefName, "update_list"), null);
            List<ItemSnapshot<UpdateMessageItem>> items = new ArrayList();
            if (!StringUtils.isEmpty(listJson)) {
                try {
                    if (Logger.isDebug() && !StringUtils.isEmpty(listJson)) {
                        Logger.debug("UpdateMessageListManager LoadListTask", listJson);
                    }
                    // A parse exception ends the loop silently and keeps the items parsed so far.
                    // Single items rejected by fromJson are skipped without stopping the loop.
                    JSONArray array = new JSONArray(listJson);
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject item = array.getJSONObject(i);
                        UpdateMessageItem updateMessageItem = UpdateMessageListManager.this.parseMessageItem(item);
                        if (updateMessageItem != null) {
                            items.add(new ItemSnapshot(updateMessageItem));
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Returns null when nothing was parsed or the stored user id is not positive; for
            // example, three cached items with user_id 0 give no request.
            if (!items.isEmpty() && uid > 0) {
                updateRequest = new UpdateRequest(0, false, 0L, uid, 2);
                updateRequest.items = items;
                // fetchTime is 0 when no last_time was ever saved.
                updateRequest.fetchTime = t;
            }
            return updateRequest;
        }

        public void onLoaded(UpdateRequest<UpdateMessageItem> request) {
            boolean empty = true;
            if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 10490, new Class[]{UpdateRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 10490, new Class[]{UpdateRequest.class}, Void.TYPE);
                return;
            }
            // Clears the lock set by initialize2 before applying, so later loads are not held
            // back. notifyRefresh runs here only when applyResult did not already call it.
            UpdateMessageListManager.this.locked = false;
            if (!applyResult(request)) {
                UpdateMessageListManager.this.notifyRefresh();
            }
            if (!UpdateMessageListManager.this.items.isEmpty()) {
                empty = false;
            }
            // Still empty after applying the cache (no cache, another user's cache, or not logged
            // in), so a load is requested.
            if (empty) {
                UpdateMessageListManager.this.loadIfNeeded(2);
            }
        }

        // Shows the cached list while nothing has been loaded yet for the same account.
        private boolean applyResult(UpdateRequest<UpdateMessageItem> request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 10491, new Class[]{UpdateRequest.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 10491, new Class[]{UpdateRequest.class}, Boolean.TYPE)).booleanValue();
            }
            // The cache is rejected if data has already arrived, the request is null or empty, the
            // list already has items, or the cache belongs to another user. The user check applies
            // only when userId is positive.
            if (UpdateMessageListManager.this.hasData || request == null || request.items == null || request.items.isEmpty() || !UpdateMessageListManager.this.items.isEmpty() || (UpdateMessageListManager.this.userId > 0 && UpdateMessageListManager.this.userId != request.userId)) {
                return false;
            }
            // The cached items are kept in topItems with the saving account id even when they are
            // not shown below.
            UpdateMessageListManager.this.accountIdAtSave = request.userId;
            UpdateMessageListManager.this.topItems.clear();
            UpdateMessageListManager.this.topItems.addAll(request.items);
            // While a load is running or no one is logged in, the cache stays in topItems only.
            // Returning false makes onLoaded call notifyRefresh.
            if (UpdateMessageListManager.this.mLoading || !UpdateMessageListManager.this.accountManager.isLogin()) {
                return false;
            }
            // The list is non-empty here, so index 0 and size-1 are valid. Paging continues from
            // the bottom cursor because mHasMore is set true.
            UpdateMessageListManager.this.mTopCursor = ((ItemSnapshot) request.items.get(0)).cursor;
            UpdateMessageListManager.this.mBottomCursor = ((ItemSnapshot) request.items.get(request.items.size() - 1)).cursor;
            UpdateMessageListManager.this.mHasMore = true;
            UpdateMessageListManager.this.firstPage = true;
            UpdateMessageListManager.this.items.addAll(UpdateMessageListManager.this.topItems);
            UpdateMessageListManager.this.notifyListeners(true, 0, -1, null);
            UpdateMessageListManager.this.notifyRefresh();
            return true;
        }

        @Override
        public UpdateRequest<UpdateMessageItem> doInBackground(Void... params) {
            return loadList(params);
        }

        @Override
        public void onPostExecute(UpdateRequest<UpdateMessageItem> request) {
            onLoaded(request);
        }
    }

    /**
     * Writes one list to preferences in the background. The time and user id are fixed at
     * construction; the list is the reference passed in.
     */
    class SaveListTask extends AsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect patchRedirect;
        private long lastTime;
        private List<UpdateRef> updateList;
        private final long userId;

        public SaveListTask(long time, List<UpdateRef> list, long uid) {
            this.userId = uid;
            this.lastTime = time;
            this.updateList = list;
        }

        public Void saveList(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 10492, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 10492, new Class[]{Void[].class}, Void.class);
            }
            // An empty list writes nothing, so the previous cache, with its time and user, stays
            // in place.
            if (this.updateList.isEmpty()) {
                return null;
            }
            try {
                JSONArray array = new JSONArray();
                for (UpdateRef r : this.updateList) {
                    // Each ref's text must parse as a JSON object. One bad entry throws, is logged
                    // below, and nothing is saved for this call.
                    array.put(new JSONObject(r.text));
                }
                String json = array.toString();
                if (Logger.isDebug() && !StringUtils.isEmpty(json)) {
                    Logger.debug("UpdateMessageListManager SaveListTask", json);
                }
                String prefName = UpdateMessageListManager.this.getPrefName();
                // All three keys go into one editor and are applied together, so the list, time
                // and user id are committed as a set.
                SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor(prefName);
                editor.putLong(AppPreferences.getPrefixedKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "last_time")), this.lastTime);
                editor.putString(AppPreferences.getPrefixedKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "update_list")), json);
                editor.putLong(AppPreferences.getPrefixedKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "user_id")), this.userId);
                IoUtils.applyEditor(editor);
            } catch (Exception e) {
                Logger.error("UpdateMessageListManager", "save update list exception: " + e);
            }
            return null;
        }

        @Override
        public Void doInBackground(Void... params) {
            return saveList(params);
        }
    }

    @Override
    public ItemSnapshot toEntry(BaseUpdateItem updateItem) {
        return wrapItem((UpdateMessageItem) updateItem);
    }

    public UpdateMessageListManager(Context context, long userId, int listType) {
        super(context, listType);
        setUserId(userId);
    }

    public UpdateMessageListManager(Context context, long userId, int listType, String actionType) {
        super(context, listType);
        setUserId(userId);
        setActionType(actionType);
    }

    @Override
    public boolean hasCache() {
        return true;
    }

    @Override
    public boolean needsCursorInfo() {
        return true;
    }

    /**
     * Only list types 4 and 5 may fetch, matching the two base URLs chosen in buildRequestUrl.
     */
    @Override
    public boolean isNetworkAllowed(int listType) {
        return listType == 4 || listType == 5;
    }

    /**
     * Joins the preference name and key with "@"; for example, ("sp_update_msg", "last_time")
     * gives "sp_update_msg@last_time".
     */
    String buildKey(String prefName, String key) {
        if (PatchProxy.isSupport(new Object[]{prefName, key}, this, patchRedirect, false, 10484, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{prefName, key}, this, patchRedirect, false, 10484, new Class[]{String.class, String.class}, String.class);
        }
        return prefName + "@" + key;
    }

    /**
     * Sets syncing and locked before starting LoadListTask. LoadListTask.onLoaded clears locked
     * once the cache has been applied.
     */
    @Override
    public void initialize2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10480, new Class[0], Void.TYPE);
            return;
        }
        this.syncing = true;
        this.locked = true;
        new LoadListTask().execute(new Void[0]);
    }

    @Override
    public String buildRequestUrl(UpdateRequest request, NetworkUtils.NetworkType networkType) {
        if (PatchProxy.isSupport(new Object[]{request, networkType}, this, patchRedirect, false, 10481, new Class[]{UpdateRequest.class, NetworkUtils.NetworkType.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request, networkType}, this, patchRedirect, false, 10481, new Class[]{UpdateRequest.class, NetworkUtils.NetworkType.class}, String.class);
        }
        // Performs the GET itself and returns the response text. It returns null when there is
        // neither a target user nor a login, or when the request throws.
        UrlBuilder urlBuilder = new UrlBuilder();
        // Any other list type leaves the base URL unset.
        if (this.listType == 4) {
            urlBuilder.setBaseUrl(ApiUrls.dongtaiMsgList);
        } else if (this.listType == 5) {
            urlBuilder.setBaseUrl(ApiUrls.dongtaiNotificationList);
        }
        if (this.targetUserId <= 0 && !this.accountManager.isLogin()) {
            return null;
        }
        // A non-positive page size falls back to 20.
        int pageCount = getPageSize(true, networkType);
        if (pageCount <= 0) {
            pageCount = 20;
        }
        urlBuilder.addParam("count", pageCount);
        if (this.fromHome) {
            urlBuilder.addParam("from_home", 1);
        }
        if (this.targetUserId > 0) {
            urlBuilder.addParam("user_id", this.targetUserId);
        }
        // A cursor of 0 adds no cursor parameter. Otherwise it is sent as min_cursor when
        // wantsTips is set, and as max_cursor when it is not.
        if (request.cursor > 0) {
            String cursorKey;
            if (request.wantsTips) {
                cursorKey = "min_cursor";
            } else {
                cursorKey = "max_cursor";
            }
            urlBuilder.addParam(cursorKey, request.cursor);
        }
        if (!StringUtils.isEmpty(this.actionType)) {
            urlBuilder.addParam("action_type", this.actionType);
        }
        String response = null;
        try {
            // Exceptions are printed and leave response null, the same result as an unbuildable
            // request.
            response = NetworkClient.get(204800, urlBuilder.toString());
            if (Logger.isDebug() && !StringUtils.isEmpty(response)) {
                Logger.debug("UpdateMessageListManager", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public BaseUpdateItem parseItem(JSONObject obj) {
        return parseMessageItem(obj);
    }

    /**
     * Shared by parseItem and LoadListTask, so network pages and the cache parse items the same
     * way, null for invalid ones.
     */
    public UpdateMessageItem parseMessageItem(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 10486, new Class[]{JSONObject.class}, UpdateMessageItem.class)) {
            return (UpdateMessageItem) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 10486, new Class[]{JSONObject.class}, UpdateMessageItem.class);
        }
        return UpdateMessageItem.fromJson(obj);
    }

    public ItemSnapshot<UpdateMessageItem> wrapItem(UpdateMessageItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10487, new Class[]{UpdateMessageItem.class}, ItemSnapshot.class)) {
            return (ItemSnapshot) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10487, new Class[]{UpdateMessageItem.class}, ItemSnapshot.class);
        }
        return new ItemSnapshot(item);
    }

    @Override
    public void onItemsFetched(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 10488, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 10488, new Class[]{List.class}, Void.TYPE);
        } else if (this.listType == 4 && list != null && list.isEmpty()) {
        }
    }

    @Override
    public void removeIds(List list) {
    }

    /**
     * Hands the list to SaveListTask with lastTime and the account id. topCursor, resultBottomTime
     * and the context are not stored.
     */
    @Override
    public void saveCache(Context context, long accountId, long topCursor, long resultBottomTime, long lastTime, List list) {
        if (PatchProxy.isSupport(new Object[]{context, Long.valueOf(accountId), Long.valueOf(topCursor), Long.valueOf(resultBottomTime), Long.valueOf(lastTime), list}, this, patchRedirect, false, 10483, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(accountId), Long.valueOf(topCursor), Long.valueOf(resultBottomTime), Long.valueOf(lastTime), list}, this, patchRedirect, false, 10483, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE);
        } else {
            new SaveListTask(lastTime, list, accountId).execute(new Void[0]);
        }
    }

    /**
     * List types other than 4 all share "sp_update_notification". Type 4 splits by actionType:
     * "comment" and "digg" get their own files, and any other or null action uses "sp_update_msg".
     */
    public String getPrefName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10485, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10485, new Class[0], String.class);
        }
        if (this.listType != 4) {
            return "sp_update_notification";
        }
        if ("comment".equals(this.actionType)) {
            return "sp_update_reply_msg";
        }
        if ("digg".equals(this.actionType)) {
            return "sp_update_digg_msg";
        }
        return "sp_update_msg";
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    /**
     * Sets targetUserId, not the userId field that applyResult compares against.
     */
    public void setUserId(long userId) {
        this.targetUserId = userId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
