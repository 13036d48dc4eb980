/*
 * Preloads web articles in the background, one fetch at a time, while its host is resumed and the
 * network is up. enqueuePreload puts an article into a bounded access-ordered map and calls
 * preloadNext. preloadNext drains that map until it hands one http(s) URL to the ItemLoader and
 * marks it as currentItem. When a fetch ends, onPreloadDone clears that state, stores the preload
 * time on success and calls preloadNext again, so the preloading flag makes the chain strictly
 * serial. onResume, onPause and onDestroy gate the chain through the resumed and destroyed flags
 * and the loader.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebArticlePreloadHelper implements ImageRecyclable {

    public static ChangeQuickRedirect changeQuickRedirect;

    Context context;

    NetworkStateMonitor networkProvider;

    String userAgent;

    String webViewUserAgent;

    AppData appConfig;

    /**
     * Once set it is never cleared, so after onDestroy no new preload starts even if onResume is
     * called.
     */
    private boolean destroyed = false;

    private boolean resumed = false;

    /**
     * Keyed by group id and holding at most 10 articles.
     */
    PreloadQueue preloadQueue = new PreloadQueue(10, 16);

    /**
     * True from enqueue until onPreloadDone, which blocks any second concurrent fetch.
     */
    boolean preloading = false;

    Article currentItem = null;

    ItemLoader<String, Article, Void, Void, Integer> loader;

    /**
     * With access order on, removeEldestEntry evicts the least recently used article once size
     * passes mMaxSize, so putting an 11th article into a full queue of 10 drops the oldest.
     */
    static class PreloadQueue extends LinkedHashMap<Long, Article> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = -586159710183835312L;
        final int mMaxSize;

        /**
         * Throws IllegalArgumentException for a maxSize of zero or less.
         */
        public PreloadQueue(int maxSize, int initSize) {
            super(initSize, 0.75f, true);
            mMaxSize = maxSize;
            if (mMaxSize <= 0)
                throw new IllegalArgumentException("maxSize <= 0");
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<Long, Article> eldest) {
            if (PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, 10101, new Class[]{Map.Entry.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, 10101, new Class[]{Map.Entry.class}, Boolean.TYPE);
            }
            return size() > mMaxSize;
        }

    }

    /**
     * Instance initializers run before the constructor body, so this listener already exists when
     * the loader is created with it.
     */
    ItemLoader.RequestCallback<String, Article, Void, Void, Integer> loadListener
            = new WebPreloadCallback(this);

    public WebArticlePreloadHelper(Context context, NetworkStateMonitor networkProvider) {
        // A null context throws here; only the application context is kept.
        this.context = context.getApplicationContext();
        this.networkProvider = networkProvider;
        this.loader = new ItemLoader<String, Article, Void, Void, Integer>(8, 1, loadListener);

        appConfig = AppData.getInstance();
        userAgent = appConfig.buildUserAgent(this.context, null);
        webViewUserAgent = AppUtil.getWebViewUserAgent(this.context, (WebView) null);
    }

    /**
     * Returns without work when destroyed, paused, already fetching, queue empty or network
     * absent.
     */
    private void preloadNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10096, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10096, new Class[0], Void.TYPE);
            return;
        } else if (destroyed || !resumed || preloading || preloadQueue.isEmpty())
            return;

        NetworkUtils.NetworkType type = networkProvider.getNetworkType();
        if (type == null || type == NetworkUtils.NetworkType.NONE)
            return;

        // Each visited entry is removed whether or not it qualifies, so articles that fail a check
        // are dropped from the queue, not kept for later.
        Iterator<Map.Entry<Long, Article>> it = preloadQueue.entrySet().iterator();
        long now = System.currentTimeMillis();
        while (it.hasNext()) {
            Map.Entry<Long, Article> ety = it.next();
            Article item = ety.getValue();
            it.remove();
            // An article read 10 seconds ago fails the 30,000 ms gap and is discarded; one read 40
            // seconds ago passes.
            if (item.canPreload(type, false) && now - item.lastRead >= 30 * 1000) {
                String url = item.articleUrl;
                if (CommonUtils.isHttpUrl(url)) {
                    // lastRead is stamped before the fetch so the same article cannot be picked
                    // again within 30 seconds.
                    item.lastRead = now;
                    currentItem = item;
                    preloading = true;
                    // fetch the entry
                    if (Logger.isDebugEnabled())
                        Logger.debug("WebArticlePreloadHelper", "preload web type: " + item.articleUrl);
                    loader.enqueue(url, item, null, null);
                    // Only one article is started per call; the next one starts from
                    // onPreloadDone.
                    return;
                }
            }
        }
    }

    /**
     * Returns the HTTP status, 18 when no response object comes back, or the code AppLog derives
     * from a thrown exception.
     */
    int fetchPage(Article article, String url) {
        if (PatchProxy.isSupport(new Object[]{article, url}, this, changeQuickRedirect, false, 10097, new Class[]{Article.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{article, url}, this, changeQuickRedirect, false, 10097, new Class[]{Article.class, String.class}, Integer.TYPE);
        }
        int sc = 18;
        try {
            List<Header> headList = new ArrayList<>();
            headList.add(new BasicHeader("Accept-Encoding", "gzip"));
            String ua = userAgent;
            // The WebView user agent is used only for web articles that also have the special flag
            // set; others send the app user agent.
            if ((article.isWebArticle() && article.isSpecialFlag())) {
                ua = webViewUserAgent;
            }
            AppUtil.addCustomHeaders(headList, ua, article.wapHeaders);

            DownloadResponse response = AppUtil.requestUrl(url, 512000, headList);
            if (response != null) {
                sc = response.code;
            }
        } catch (Exception e) {
            sc = AppLog.parseErrorCode(e, null);
        }
        return sc;
    }

    /**
     * Clears currentItem and preloading before anything else, so the preloadNext call at the end
     * can start the next fetch.
     */
    void onPreloadDone(int statusCode, String body) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusCode), body}, this, changeQuickRedirect, false, 10098, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusCode), body}, this, changeQuickRedirect, false, 10098, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        final Article item = currentItem;
        currentItem = null;
        preloading = false;
        if (item != null) {
            // Drops any queued entry for the same group id so the article just fetched is not
            // fetched again right away.
            preloadQueue.remove(item.mGroupId);
        }
        if (item != null && body != null) {
            if (Logger.isDebugEnabled())
                Logger.debug("WebArticlePreloadHelper",
                        "preload web done " + item.mGroupId + " " + statusCode + " " + body);

            // Status 0 or 200 counts as success; only then is the preload time written to the
            // article and the database.
            if (statusCode == 0 || statusCode == 200) {
                item.pendingDownload = System.currentTimeMillis();
                ArticleDBHelper.getInstance(context).updatePreloadTime(item.mGroupId, item.mItemId, item.pendingDownload,true);
            }
        }
        preloadNext();
    }


    /**
     * Ignores null items, non-web articles, articles that cannot preload on the current network,
     * and the one being fetched now, but still calls preloadNext.
     */
    public void enqueuePreload(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10092, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10092, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (item != null && item.isWebArticle()
                && item.canPreload(networkProvider.getNetworkType(),false) && item != currentItem) {
            // Removing first and then putting again moves an already queued article to the most
            // recent end of the order.
            preloadQueue.remove(item.mGroupId);
            preloadQueue.put(item.mGroupId, item);
        }
        preloadNext();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10094, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10094, new Class[0], Void.TYPE);
            return;
        }
        // The queue is not cleared and currentItem is left in place; the loader is stopped.
        destroyed = true;
        resumed = false;
        loader.stop();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10093, new Class[0], Void.TYPE);
            return;
        }
        // resumed must be set before preloadNext, whose guard would otherwise return at once.
        resumed = true;
        loader.resume();
        preloadNext();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10095, new Class[0], Void.TYPE);
            return;
        }
        resumed = false;
        loader.pause();
    }

    @Override
    public void onStop() {
        // Unlike onPause, this only clears resumed and leaves the loader running, so a fetch
        // already started can still finish.
        resumed = false;
    }

}
