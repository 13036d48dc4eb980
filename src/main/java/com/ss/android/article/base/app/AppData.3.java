package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.webkit.WebView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.compat.IoUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.ActionListener;
import com.ss.android.account.model.BaseUser;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.article.base.detail.ArticleLauncher;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.entity.state.CellState;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements ActionListener, ShareFlagHolder, AppLog.ConfigListener,
        LocateHelper.LocateListener {
    /**
     * Minimum gap, in milliseconds, between two refreshes of the same category: 20000 ms is 20 s.
     */
    private static final long CACHEITEM_UPDATEINTERVAL = 20000;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean hasFooter = false;
    protected int dislikeDialogCount = 0;
    protected String localCityName = "";
    protected int mode = 0;
    protected int selection = -1;
    private int cacheIndex;
    private long lastTimeStamp;
    private String locateCategoryText;
    /**
     * Insertion order matters: a refreshed category is moved to the end.
     */
    LinkedHashMap<String, CachedItem> articleMap = new LinkedHashMap<String, CachedItem>();
    public HashMap<Long, CellState> articleStats = new HashMap<Long, CellState>();
    protected WeakValueCache<String, Article> feedCache = new WeakValueCache<String, Article>();
    protected WeakValueCache<String, CellRef> headerCache = new WeakValueCache<String, CellRef>();
    protected HashMap<String, FeedListState> feedPresenters = new HashMap<String, FeedListState>();

    private static class CacheEntry {
        public String url;
        public final String key;
        public String tag;
        public long startTime;
        public long endTime;
        public long duration;
        public long maxTime;
        public long lastTime;
        public int count;
        public CacheEntry(String key) {
            this.key = key;
        }

        public void reset() {
            this.count = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.duration = 0;
            this.lastTime = 0;
            this.maxTime = 0;
            this.tag = null;
            this.url = null;
        }
    }
    /**
     * Keyed by category; getCachedData reads it to decide on a refresh.
     */
    protected final HashMap<String, CacheEntry> stateMap = new HashMap<String, CacheEntry>();


    public boolean shouldPrompt() {
        // Every method starts this way: when a patch is installed for this id, the call is handed
        // to it and the body below never runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5992, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5992,
                    new Class[0], boolean.class);
        }
        // Prompt only when there is no footer, at least four dislike dialogs were counted and the
        // feed is refreshing.
        if (!hasFooter && dislikeDialogCount >= 4 && isFeedRefreshing())
        {
            return true;
        }
        return false;
    }


    @Override
    public Intent createIntent(Context context, int category, int type, JSONObject obj, boolean listen) {
        if (PatchProxy.isSupport(new Object[]{context, category, type, obj, (byte) (listen ? 1 : 0)}, this,
                changeQuickRedirect, false, 6008,
                new Class[]{Context.class, int.class, int.class, JSONObject.class, boolean.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, category, type, obj,
                    (byte) (listen ? 1 : 0)}, this, changeQuickRedirect, false, 6008,
                    new Class[]{Context.class, int.class, int.class, JSONObject.class, boolean.class}, Intent.class);
        }

        String tag = null;
        Intent intent = null;
        // Both a context and the payload are required; without either no intent is built.
        if (context == null || obj == null)
            return null;
        // Category 1 with type 2 opens the app's own launch intent instead of a detail page.
        if (category == 1 && type == 2) {
            intent = AppInstallUtils.getLaunchIntent(context, context.getPackageName());
            if (intent != null) {
                intent.putExtra("view_update", true);
            }

        } else {
            long subgid = obj.optLong("group_id");
            long itemid = obj.optLong("item_id");
            int aggrType = obj.optInt("aggr_type");
            // A missing tag becomes an empty string so the extra is never null.
            tag = obj.optString("tag", "");
            if (tag == null)
                tag = "";
            // A non-positive group id cannot open a detail page.
            if (subgid <= 0) {
                return null;
            }
            Intent detailIntent = new Intent();
            detailIntent.putExtra("view_single_id", true);
            detailIntent.putExtra("group_id", subgid);
            detailIntent.putExtra("item_id", itemid);
            detailIntent.putExtra("aggr_type", aggrType);
            detailIntent.putExtra("tag", tag);

            intent = SingletonRegistry.getInstance(DetailLauncher.class).createDetailIntent(context,
                    detailIntent.getExtras());
            // A listener is added only after the detail intent is built and the caller asked for
            // one.
            if (listen) {
                addListener(new Article(subgid, itemid, aggrType));
            }

        }
        return intent;
    }

    public Intent buildDetailIntent(Context ctx, long cellId, String orderId, String category, String logPb) {
        if (PatchProxy.isSupport(new Object[]{ctx, cellId, orderId, category, logPb}, this, changeQuickRedirect,
                false, 6042, new Class[]{Context.class, long.class, String.class, String.class, String.class},
                Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{ctx, cellId, orderId, category, logPb}, this,
                    changeQuickRedirect, false, 6042,
                    new Class[]{Context.class, long.class, String.class, String.class, String.class}, Intent.class);
        }
        // A non-positive cell id cannot be opened.
        if (cellId <= 0) {
            return null;
        }

        // logPb is passed on as an empty string rather than null; orderId and category are not
        // used.
        if (logPb == null) {
            logPb = "";
        }

        return ArticleLauncher.getInstance().buildDetailIntent(ctx, cellId, logPb);
    }

    @Override
    public String buildUserAgent(Context ctx, WebView wv) {
        if (PatchProxy.isSupport(new Object[]{ctx, wv}, this, changeQuickRedirect, false, 6038,
                new Class[]{Context.class, WebView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ctx, wv}, this, changeQuickRedirect, false, 6038,
                    new Class[]{Context.class, WebView.class}, String.class);
        }
        String ret = super.buildUserAgent(ctx, wv);
        // An empty base user agent is returned unchanged, without the app or network suffix.
        if (!StringUtils.isEmpty(ret)) {
            StringBuilder sb = new StringBuilder(ret);
            NetworkUtils.NetworkType ngitype = NetworkUtils2.getNetworkType(appContext);
            sb.append(" NewsArticle/").append(getAppInfo().getVersion());
            // The network type suffix is left out entirely when there is no connection.
            if (ngitype != NetworkUtils.NetworkType.NONE) {
                sb.append(" NetType/").append(NetworkUtils2.getNetworkTypeName(ngitype));
            }
            ret = sb.toString();
        }
        return ret;
    }

    public FeedListState getPresenter(int feedType, String category) {
        if (PatchProxy.isSupport(new Object[]{feedType, category}, this, changeQuickRedirect, false, 5974,
                new Class[]{int.class, String.class}, FeedListState.class)) {
            return (FeedListState) PatchProxy.accessDispatch(new Object[]{feedType, category}, this,
                    changeQuickRedirect, false, 5974, new Class[]{int.class, String.class}, FeedListState.class);
        }
        FeedListState usd = null;
        String pre = getHistoryKeySuffix(feedType, category);
        // Without a history key there is no state to look up, so null is returned rather than a
        // blank state.
        if (pre == null)
            return null;
        FeedListState feedListState = feedPresenters.get(pre);

        if (feedListState != null) {
            // The stored state is copied, so a caller changing the returned object does not alter
            // the shared entry in feedPresenters.
            usd = new FeedListState(feedListState);
        } else {
            usd = new FeedListState();
        }

        // Only feed type 1 may keep loading more; every other type gets canLoadMore forced off.
        if (feedType != 1) {
            usd.canLoadMore = false;
        }
        return usd;
    }

    @Override
    public ActionDbHelper getLayout(ItemType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 6009,
                new Class[]{ItemType.class}, ActionDbHelper.class)) {
            return (ActionDbHelper) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false,
                    6009, new Class[]{ItemType.class}, ActionDbHelper.class);
        }
        return AppCacheHelper.getInstance(appContext);
    }


    public String getCachedData(String category, boolean urlOnly, boolean request, boolean forced) {
        if (PatchProxy.isSupport(new Object[]{category, (byte) (urlOnly ? 1 : 0), (byte) (request ? 1 : 0),
                (byte) (forced ? 1 : 0)}, this, changeQuickRedirect, false, 6018,
                new Class[]{String.class, boolean.class, boolean.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{category, (byte) (urlOnly ? 1 : 0),
                    (byte) (request ? 1 : 0), (byte) (forced ? 1 : 0)}, this, changeQuickRedirect, false, 6018,
                    new Class[]{String.class, boolean.class, boolean.class, boolean.class}, String.class);
        }
        if (StringUtils.isEmpty(category)) {
            return null;
        }

        CacheEntry usd = stateMap.get(category);
        // The return value is the tag, or the url when urlOnly is set; the request branch never
        // changes it.
        String b = usd != null ? usd.tag : null;

        if (urlOnly) {
            b = usd != null ? usd.url : null;
        }

        if (request) {
            // Nothing is scheduled for a category that has no entry or has never recorded a
            // positive endTime.
            if (usd != null && usd.endTime > 0) {
                long now = System.currentTimeMillis();
                // last is the largest of startTime, duration and maxTime; the three fields are
                // compared as plain longs.
                long lst = (usd.startTime > usd.duration ? usd.startTime : usd.duration);
                long last = (usd.maxTime > lst ? usd.maxTime : lst);
                long sessionInterval = getSessionInterval() * 1000;

                // A refresh needs network and either forced, or both of two gaps: the session
                // interval since the latest of startTime, duration and maxTime, and
                // CACHEITEM_UPDATEINTERVAL since lastTime. Example: a 30 s session interval gives
                // 30000 ms, so with last = 100000 and lastTime = 125000, a call at now = 140000
                // refreshes (40000 > 30000, 15000 is not > 20000? no), so it waits until now >
                // 145000.
                if ((forced || ((now - last > sessionInterval) && (now - usd.lastTime) > CACHEITEM_UPDATEINTERVAL)) && NetworkUtils2.isNetworkAvailable(appContext)) {
                    // Removing before putting back moves the category to the end of articleMap's
                    // insertion order, even when the same item is reused.
                    CachedItem item = articleMap.get(category);
                    if (item != null) {
                        articleMap.remove(category);
                        // A cached item is reused only if it still refers to the same endTime;
                        // otherwise a fresh one replaces it.
                        if (item.endTime != usd.endTime) {
                            item = null;
                        }
                    }
                    if (item == null) {
                        item = new CachedItem(category, usd.endTime, localCityName);
                    }
                    articleMap.put(category, item);
                    reportLastItem();
                }
            }

        }
        return b;

    }

    public List<CellRef> filterFeed(List<CellRef> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 6004,
                new Class[]{List.class}, List.class)) {
            return (List<CellRef>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    6004, new Class[]{List.class}, List.class);
        }
        return FeedListMerger.filter(headerCache, feedCache, list);
    }

    /**
     * 回调
     */
    @Override
    public void onActionResult(int actionType, int result, BaseUser u) {
        if (PatchProxy.isSupport(new Object[]{actionType, result, u}, this, changeQuickRedirect, false, 5952,
                new Class[]{int.class, int.class, BaseUser.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actionType, result, u}, this, changeQuickRedirect, false, 5952,
                    new Class[]{int.class, int.class, BaseUser.class}, void.class);
            return;
        }
        // Events without a user or with a non-positive user id are not logged.
        if (null == u || u.mUserId <= 0)
            return;
        SparseArrayCompat<Object> map = new SparseArrayCompat<Object>();

        // Each result code sets one of two state keys to 1 or 0; any other action or result leaves
        // the map empty.
        if ((actionType == 1009) && (result == 100)) {
            map.put(2, 1);
        } else if ((actionType == 1009) && (result == 101)) {
            map.put(2, 0);
        } else if ((actionType == 1009) && (result == 102)) {
            map.put(1, 1);
        } else if ((actionType == 1009) && (result == 103)) {
            map.put(1, 0);

        }

        // Nothing is logged when no result matched.
        if (map.size() != 0)
            AnalyticsLogger.logUserState(BaseAppData.userStateChangedType, BaseAppData.userStateChangedType,
                    u.mUserId, map);
    }

    @Override
    public void onActionDone(int actionType, BaseUser u) {
        //do nothing yet
    }


    @Override
    public void setItem(int source, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{source, item}, this, changeQuickRedirect, false, 6065,
                new Class[]{int.class, BaseItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{source, item}, this, changeQuickRedirect, false, 6065,
                    new Class[]{int.class, BaseItem.class}, void.class);
            return;
        }
        if (item == null)
            return;
        ActionDbHelper layout = getLayout(item.mItemType);
        // Only articles are written, and only when the layout is an AppCacheHelper; any other item
        // is ignored.
        if (layout != null && layout instanceof AppCacheHelper && item instanceof Article) {
            try {
                Article a = (Article) item;
                JSONObject data = null;
                // Existing extra data is kept and only the like fields are overwritten; empty
                // extra data starts a new object.
                if (StringUtils.isEmpty(a.extraData)) {
                    data = new JSONObject();

                } else {
                    data = new JSONObject(a.extraData);
                }
                data.put("user_like", a.mUserLike);
                data.put("like_count", a.mLikeCount);
                // If parsing extraData fails, the catch leaves both the article and the cache as
                // they were.
                a.extraData = data.toString();
                ((AppCacheHelper) layout).updateArticle(a);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void handleShareAction(int shareType, String shareText, String shareName) {
        if (PatchProxy.isSupport(new Object[]{shareType, shareText, shareName}, this, changeQuickRedirect, false,
                6045, new Class[]{int.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{shareType, shareText, shareName}, this, changeQuickRedirect,
                    false, 6045, new Class[]{int.class, String.class, String.class}, void.class);
            return;
        }
        // The category text is cleared before the empty check, so an empty shareText still wipes
        // the previous value.
        locateCategoryText = "";
        if (StringUtils.isEmpty(shareText)) {
            return;
        }
        setCurrentCityName(shareText);
        // cacheIndex keeps the last shareType even when it matches no case.
        cacheIndex = shareType;
        switch (cacheIndex) {
            // Case 1 records the current time under slot 1 of a new LocateHelper.
            case 1:
                long currentTimeStamp = System.currentTimeMillis();
                LocateHelper happyTraveler = new LocateHelper(this.appContext);
                happyTraveler.setTimestamp(1, currentTimeStamp);
                break;
            case 2:
                locateCategoryText = shareName;
                // falls through to the active feed check
            case 3:
                Activity mContext = this.getCurrentActivity();
                // Pending actions run only when the current activity is a feed view that is
                // active.
                if (mContext instanceof FeedView) {
                    FeedView feedView = (FeedView) mContext;
                    if (feedView.isActive()) {
                        handlePendingAction(feedView.getHostActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void scheduleAlert(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{timeStamp}, this, changeQuickRedirect, false, 5929,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{timeStamp}, this, changeQuickRedirect, false, 5929,
                    new Class[]{long.class}, void.class);
            return;
        }
        lastTimeStamp = timeStamp;
        SharedPreferences prefs = getPrefs(appContext);
        SharedPreferences.Editor ed = prefs.edit();
        // apply writes the value in the background, so a read straight after may still come from
        // memory.
        ed.putLong("upload_contact_version", lastTimeStamp);
        IoUtils.apply(ed);
    }

    public static interface TimeListener {
        void onItemChanged(long groupId);

        void onItemStateChanged(long groupId, boolean reach);
    }


    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (PatchProxy.isSupport(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 6111,
                    new Class[]{Context.class, Intent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 6111,
                        new Class[]{Context.class, Intent.class}, void.class);
                return;
            }
            if (arg1 == null) {
                return;
            }

            String action = arg1.getAction();
            if (!"android.intent.action.PACKAGE_ADDED".equals(action))
                return;

            try {
                String dataStr = arg1.getDataString();
                Logger.debug("AppData", "package added: " + dataStr);
                // The data string of a package broadcast has the form package:name, so skipping
                // eight characters leaves the package name. A null or shorter string throws and is
                // swallowed by the catch.
                if ("com.storm.smart".equals(dataStr.substring(8))) {
                    unregisterAppInstalledReceiver();
                }
            } catch (Exception e) {
                // nothing
            }

        }

    }

    public void sendSubjectItem(long id, long gid, long iid, int atype) {
        if (PatchProxy.isSupport(new Object[]{id, gid, iid, atype}, this, changeQuickRedirect, false, 6026,
                new Class[]{long.class, long.class, long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, gid, iid, atype}, this, changeQuickRedirect, false, 6026,
                    new Class[]{long.class, long.class, long.class, int.class}, void.class);
            return;
        }
        // Both the subject id and group id must be positive; an item id of zero is allowed.
        if (id <= 0 || gid <= 0) {
            return;
        }

        String key = "subject_" + id;
        ImpressionTracker tracker = ImpressionHelper.getInstance().getCachedTarget(1, key);
        if (tracker != null) {
            // The impression is keyed by item id when it is positive, and falls back to group id
            // otherwise.
            tracker.trackImpression(1, String.valueOf(iid > 0 ? iid : gid), String
                    .valueOf(gid), "item_id", iid, "aggr_type", atype);
        }
    }

    public void sendMessageUpdate(long item_id, String category, boolean unread, boolean user) {
        if (PatchProxy.isSupport(new Object[]{item_id, category, (byte) (unread ? 1 : 0), (byte) (user ? 1 : 0)},
                this, changeQuickRedirect, false, 6040,
                new Class[]{long.class, String.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item_id, category, (byte) (unread ? 1 : 0), (byte) (user ? 1 : 0)},
                    this, changeQuickRedirect, false, 6040,
                    new Class[]{long.class, String.class, boolean.class, boolean.class}, void.class);
            return;
        }
        // A non-positive id or an empty category drops the whole update, including the handler
        // message.
        if (item_id <= 0 || StringUtils.isEmpty(category)) {
            return;
        }

        AppCacheHelper ach = AppCacheHelper.getInstance(appContext);
        if (unread && ach != null) {
            // Only unread updates touch the cache, with a key of the form id-category, for example
            // 42-news.
            ach.updateEntry(25, item_id + "-" + category, category);
        }

        Message msg = handler.obtainMessage(23);
        msg.obj = item_id;
        // Both flags are stored inverted: unread true gives arg1 0, user true gives arg2 0.
        // Handlers of message 23 must read them that way.
        msg.arg1 = (unread ? 0 : 1);
        msg.arg2 = (user ? 0 : 1);
        handler.sendMessage(msg);
    }

    public void updateItemState(long groupId, boolean read, int comment, int digg) {
        if (PatchProxy.isSupport(new Object[]{groupId, (byte) (read ? 1 : 0), comment, digg}, this,
                changeQuickRedirect, false, 6093, new Class[]{long.class, boolean.class, int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{groupId, (byte) (read ? 1 : 0), comment, digg}, this,
                    changeQuickRedirect, false, 6093, new Class[]{long.class, boolean.class, int.class, int.class},
                    void.class);
            return;
        }
        updateItemStateDetailed(groupId, read, comment, digg, false);
    }

    /**
     * modify cell state
     * @param gid       group id
     * @param read      is read
     * @param comment   comments' count
     * @param digg      digg count
     * @param bury      is bury
     */
    public void updateItemStateDetailed(long gid, boolean read, int comment, int digg, boolean bury) {
        if (PatchProxy.isSupport(new Object[]{gid, (byte) (read ? 1 : 0), comment, digg, (byte) (bury ? 1 : 0)},
                this, changeQuickRedirect, false, 6094,
                new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{gid, (byte) (read ? 1 : 0), comment, digg, (byte) (bury ? 1 : 0)},
                    this, changeQuickRedirect, false, 6094,
                    new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class);
            return;
        }
        CellState state = articleStats.get(gid);
        // The first report for a gid is stored as given, including a false read flag or zero
        // counts.
        if (state == null) {
            state = new CellState(gid);
            state.commentCount = comment;
            state.isRead = read;
            state.diggCount = digg;
            state.isBuried = bury;
            articleStats.put(gid, state);
        } else {
            boolean modified = false;

            // Merge rule: read and buried flags only ever go from false to true, and counts only
            // ever grow, so a stale or smaller update never undoes newer state.
            if (!state.isRead && read) {
                state.isRead = true;
                modified = true;
            }

            if (state.commentCount < comment) {
                state.commentCount = comment;
                modified = true;
            }

            if (state.diggCount < digg) {
                state.diggCount = digg;
                modified = true;
            }

            if (!state.isBuried && bury) {
                state.isBuried = true;
                modified = true;
            }

            if (modified) {
                articleStats.put(gid, state);
            }
        }
    }

}
