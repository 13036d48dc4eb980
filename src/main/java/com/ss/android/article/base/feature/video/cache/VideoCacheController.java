/*
 * Decides which feed videos to preload through a local caching proxy, and keeps the fetched
 * play-URL answers in memory by video id. tryPreLoadVideoInCell is the entry point: it seeds the
 * cache from the article's stored URL JSON, then either preloads at once from a fresh cached
 * answer or queues a GetPlayUrlThread on VideoGetUrlManager. Fetch results come back to handleMsg
 * on the main-looper handler, which preloads and caches the answer and starts the next queued
 * fetch 100 ms later. The proxy is started on the first eligible cell and sends its events back
 * through report(), which hands them to the same handler for the monitor, a local broadcast and,
 * when isDebugOpen is true, a daily log file. Videos flagged through setPlayFailFlag are skipped
 * by lookup and preloading, and nothing here removes the flag.
 */
package com.ss.android.article.base.feature.video.cache;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.plugin.interfaces.videocache.IReportCallback;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.ttvideoengine.b.VideoStream;
import com.ss.ttvideoengine.b.VideoInfoAnswer;
import com.ss.ttvideoengine.b.Video;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * save video json string by videoId
 */
public class VideoCacheController implements IReportCallback, WeakHandler.IHandler {
    /**
     * When PatchProxy reports through this field that a method has a replacement, that method
     * passes its arguments to PatchProxy.accessDispatch and returns that result instead of running
     * its own body; every method in the class starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes sent to mHandler by this class; handleMsg also handles the literal codes 10 and 11,
     * which this class never sends itself, and GetPlayUrlThread is the only code shown that
     * receives mHandler.
     */
    private static final int MSG_CACHE_LOG_EVNET = 1001;
    private static final int MSG_CACHE_RUN_NEXT = 1002;
    public static final String PROXY_LOG = "proxy_log";
    public static final String ACTION_PROXY_LOG = "action_proxy_log";
    private static final String PRELOAD_PROXY_TAG = "tt_preload_proxy";
    /**
     * Bound to the application instance when the class loads; receivers of ACTION_PROXY_LOG find
     * the JSON text under the PROXY_LOG extra.
     */
    private final static LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());

    private static volatile VideoCacheController instance;
    /**
     * Used only inside tasks on the single-thread fileLogExecutor, so this non-thread-safe
     * formatter is never used by two threads at once.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The handler is weak, so queued messages do not keep this controller alive on their own. It
     * runs on the main looper, as the first getInstance may come from any thread (CacheClearTask).
     */
    private final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Holds the queued fetch work pushed by tryPreLoadVideoInCell; runNext is triggered 100 ms
     * after each fetch result, whether it is an answer (10) or not (11).
     */
    private final VideoGetUrlManager mGetUrlManager = new VideoGetUrlManager();
    /**
     * Maps a video id to its answer and the elapsedRealtime value it was saved with; entries older
     * than 40 minutes are treated as expired and removed only when getDataContainer looks them up.
     */
    private final Map<String, Pair<VideoInfoAnswer, Long>> videoDataCache = new HashMap<>();
    /**
     * Ids of videos that failed to play; getDataContainer and tryPreLoadVideoInCell ignore these
     * ids.
     */
    private final Set<String> playFailedVideos = new HashSet<>();
    /**
     * Set before the proxy is started, so startProxyServer is called at most once for this
     * instance.
     */
    private boolean hasProxySeerverStarted;
    /**
     * Created on the first debug log write and reused afterwards, so file appends run one after
     * another in arrival order.
     */
    private Executor fileLogExecutor;

    private VideoCacheController() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance, and other threads never
     * see a half-built one.
     */
    public static VideoCacheController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11912, new Class[0], VideoCacheController.class)) {
            return (VideoCacheController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11912, new Class[0], VideoCacheController.class);
        } else {
            if (instance == null) {
                synchronized (VideoCacheController.class) {
                    if (instance == null) {
                        instance = new VideoCacheController();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * True only when video caching is enabled and the build channel is allowed; this also lets
     * tryPreLoadVideoInCell preload articles that do not allow preloading.
     */
    public static boolean isDebugOpen() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11918, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11918, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return AppData.getInstance().isVideoCacheEnabled() && DebugChannelUtils.isAllowedChannel(BaseApplication.getInstance());
        }
    }

    /**
     * 2400000 ms is 40 minutes on the monotonic clock. Example: saved at 1,000,000 and checked at
     * 3,500,000 gives 2,500,000 > 2,400,000, so the entry is expired.
     */
    private boolean isOutofTime(long saveTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(saveTime)}, this, changeQuickRedirect, false, 11921, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(saveTime)}, this, changeQuickRedirect, false, 11921, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            return SystemClock.elapsedRealtime() - saveTime > 2400000;
        }
    }

    /**
     * Picks the stream to play, builds the proxy cache key, optionally records the answer, and
     * hands the main URL plus three backups to the proxy. With no video or no stream with a main
     * URL, nothing is cached or preloaded.
     */
    private void tryPreload(VideoInfoAnswer dataContainer, boolean saveCache) {
        if (PatchProxy.isSupport(new Object[]{dataContainer, new Byte(saveCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11915, new Class[]{VideoInfoAnswer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataContainer, new Byte(saveCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11915, new Class[]{VideoInfoAnswer.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Video videoInfo = dataContainer.video;
        if (videoInfo != null) {
            String key = videoInfo.videoId;
            final VideoStream selectedVideoInfo = getSelectedVideoInfo(videoInfo);
            if (selectedVideoInfo != null && !TextUtils.isEmpty(selectedVideoInfo.mainUrl)) {
                String originUrl = MediaHelper.getVideoSource(selectedVideoInfo.mainUrl);

                // The key is the video id plus the definition, so each definition is cached
                // separately. Example: id "abc" with definition "hd" gives "abc" + "hd" = "abchd",
                // and with an empty definition it stays "abc".
                String cacheKey = TextUtils.isEmpty(selectedVideoInfo.definition) ? key : key + selectedVideoInfo.definition;

                // Only fresh fetch results pass true; an answer that is already cached is
                // preloaded with false, so it keeps its original save time and still expires 40
                // minutes after that.
                if (saveCache) {
                    videoDataCache.put(key, Pair.create(dataContainer, SystemClock.elapsedRealtime()));
                }

                String backupUrl1 = MediaHelper.getVideoSource(selectedVideoInfo.backupUrl1);
                String backupUrl2 = MediaHelper.getVideoSource(selectedVideoInfo.backupUrl2);
                String backupUrl3 = MediaHelper.getVideoSource(selectedVideoInfo.backupUrl3);
                // The main URL comes first and backups follow in order, with the cache key passed
                // as the proxy's vid argument.
                VideoCacheManager.inst().preLoad(AppData.getInstance().getPreloadAppId(), cacheKey, originUrl, backupUrl1, backupUrl2, backupUrl3);
            }
        }
    }

    /**
     * Clears only the proxy's cache; videoDataCache and the failed-video set keep their entries.
     */
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11923, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11923, new Class[0], Void.TYPE);
        } else {
            VideoCacheManager.inst().clearCache();
        }
    }

    /**
     * Returns null for an empty id, a failed video, a missing entry or an expired one; an expired
     * entry is also removed here, so later lookups miss without checking the time.
     */
    public VideoInfoAnswer getDataContainer(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 11919, new Class[]{String.class}, VideoInfoAnswer.class)) {
            return (VideoInfoAnswer) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 11919, new Class[]{String.class}, VideoInfoAnswer.class);
        } else {
            if (TextUtils.isEmpty(vid) || playFailedVideos.contains(vid)) {
                return null;
            }
            VideoInfoAnswer dataContainer = null;
            Pair<VideoInfoAnswer, Long> pair = videoDataCache.get(vid);
            if (pair != null) {
                if (!isOutofTime(pair.second)) {
                    dataContainer = pair.first;
                    if (DebugChannelUtils.isAllowedChannel(BaseApplication.getInstance())) {
                        Log.e("url_cache", "get url from cache succeed!");
                    }
                } else {
                    videoDataCache.remove(vid);
                }
            }
            return dataContainer;
        }

    }

    /**
     * Walks video1 to video3. The first non-null stream is taken, and any later stream whose
     * definition equals the getVideoUrl value replaces it, so the last matching stream wins.
     * Example: video1 present, video2 null, video3 matching gives video3. With no preference the
     * value is null, equals never matches, and video1 (or the first non-null stream) is returned.
     * Null when all three are null.
     */
    public VideoStream getSelectedVideoInfo(Video videoInfo) {
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 11916, new Class[]{Video.class}, VideoStream.class)) {
            return (VideoStream) PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 11916, new Class[]{Video.class}, VideoStream.class);
        } else {
            AppData appData = AppData.getInstance();
            String cacheKey = appData.hasVideoDefinitionPreference() ? appData.getVideoUrl() : null;
            VideoStream selectedVideoInfo = null;
            for (VideoStream tempInfo : new VideoStream[]{videoInfo.video1, videoInfo.video2, videoInfo.video3}) {
                if (tempInfo != null && (selectedVideoInfo == null ||
                        (tempInfo.definition != null && tempInfo.definition.equals(cacheKey)))) {
                    selectedVideoInfo = tempInfo;
                }
            }
            return selectedVideoInfo;
        }

    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11917, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11917, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            // A fetch answer is preloaded and cached only if it names a video id and carries a
            // VideoInfoAnswer; either way the queue advances 100 ms later.
            case 10: {
                if (!TextUtils.isEmpty(msg.getData().getString("video_id")) &&
                        msg.obj instanceof VideoInfoAnswer) {
                    tryPreload((VideoInfoAnswer) msg.obj, true);
                }
                mHandler.sendEmptyMessageDelayed(MSG_CACHE_RUN_NEXT, 100);
            }
            break;
            // No usable answer, but the next queued fetch is still started so the queue does not
            // stall.
            case 11:
                mHandler.sendEmptyMessageDelayed(MSG_CACHE_RUN_NEXT, 100);
                break;
            case MSG_CACHE_LOG_EVNET: {
                JSONObject json = (JSONObject) msg.obj;
                if (json != null) {
                    // Type 1 is reported as a preload event. Any other type, including a missing
                    // one that defaults to 2, is reported as a proxy event and also broadcast.
                    if (json.optInt("type", 2) == 1) {
                        MonitorReporter.reportWithService(PRELOAD_PROXY_TAG, "preload", json);
                    } else {
                        MonitorReporter.reportWithService(PRELOAD_PROXY_TAG, "proxy", json);
                        Intent intent = new Intent(ACTION_PROXY_LOG);
                        intent.putExtra(PROXY_LOG, json.toString());
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    if (isDebugOpen()) {
                        final String logText = json.toString();
                        Log.i("TAG_PROXY_" + PROXY_LOG, logText);
                        // Resolved on the main thread before the task is queued; when it is null
                        // the task writes nothing.
                        final File dir = BaseApplication.getInstance().getExternalFilesDir("proxy_logs");
                        if (fileLogExecutor == null) {
                            fileLogExecutor = Executors.newSingleThreadExecutor();
                        }
                        fileLogExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11925, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11925, new Class[0], Void.TYPE);
                                } else if (dir != null) {
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }

                                    // One file per calendar day, opened in append mode, with one
                                    // JSON object per line.
                                    String fileName = sdf.format(new Date()) + ".txt";
                                    File logFile = new File(dir, fileName);
                                    FileOutputStream logFileWriter = null;

                                    try {
                                        logFileWriter = new FileOutputStream(logFile, true);
                                        logFileWriter.write(logText.getBytes("UTF-8"));
                                        logFileWriter.write("\n".getBytes());
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Closed in finally so the stream is released even when a
                                        // write fails; close errors are ignored.
                                        if (logFileWriter != null) {
                                            try {
                                                logFileWriter.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }

            break;
            case MSG_CACHE_RUN_NEXT:
                // Starts the next queued fetch; its result returns to this method as code 10 or
                // 11.
                mGetUrlManager.runNext();
                break;
        }
    }

    public boolean hasFailed(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 11920, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 11920, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Unlike getDataContainer, a null or empty id is not special-cased here.
            return playFailedVideos.contains(vid);
        }

    }

    /**
     * Seeds videoDataCache from the URL JSON stored on the article, keeping the article's
     * timestamp so the entry ages from when it was saved. Any existing entry, even an expired one,
     * prevents seeding; parse errors are printed and the article is skipped.
     */
    public void parseUrlFromArticleIfNeed(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 11913, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 11913, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (article != null && !videoDataCache.containsKey(article.videoId)) {
            Pair<String, Long> cachePair = article.getVideoUrlCache();
            if (cachePair != null && !isOutofTime(cachePair.second)) {
                String jsonStr = cachePair.first;
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        Video videoInfo = new Video();
                        videoInfo.parse(json);
                        // Fills in the article's id when the JSON has none, so tryPreload builds a
                        // non-empty cache key.
                        if (TextUtils.isEmpty(videoInfo.videoId)) {
                            videoInfo.videoId = article.videoId;
                        }
                        VideoInfoAnswer dataContainer = new VideoInfoAnswer();
                        dataContainer.video = videoInfo;
                        videoDataCache.put(article.videoId, Pair.create(dataContainer, cachePair.second));
                        if (DebugChannelUtils.isAllowedChannel(BaseApplication.getInstance())) {
                            Log.e("url_cache", "parse url from article succeed!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called by the proxy; the event is handed to the main-looper handler. It is dropped when json
     * is null or when video diagnosis is enabled in the AB settings.
     */
    @Override
    public void report(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 11924, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 11924, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null && !AppData.getInstance().getAbSettings().isVideoDiagnosisEnabled()) {
            Message.obtain(mHandler, MSG_CACHE_LOG_EVNET, json).sendToTarget();
        }
    }

    public void setPlayFailFlag(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 11922, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 11922, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(vid)) {
            playFailedVideos.add(vid);
        }
    }

    /**
     * Preloads the video in a feed cell when it has a non-live video with an id, preloading is
     * allowed by the article or debug mode, caching is on, the network is up and the video has not
     * failed.
     */
    public void tryPreLoadVideoInCell(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 11914, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 11914, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        if (cellRef != null && cellRef.article != null) {
            Article article = cellRef.article;

            String vid = article.videoId;
            // Runs before the checks below, so the cache is seeded even when this cell is not
            // preloaded.
            parseUrlFromArticleIfNeed(article);
            if (article.hasVideo() && !article.isLiveVideo() && !TextUtils.isEmpty(vid) && (article.isPreloadEnabled() || isDebugOpen()) &&
                    AppData.getInstance().isVideoCacheEnabled() && NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance()) &&
                    !playFailedVideos.contains(vid)) {
                if (!hasProxySeerverStarted) {
                    hasProxySeerverStarted = true;
                    VideoCacheManager.inst().startProxyServer(com.ss.android.common.app.BaseApplication.getInstance(), this);
                }
                // A fresh cached answer is preloaded without being saved again; otherwise a fetch
                // is queued, and its result arrives in handleMsg as code 10.
                VideoInfoAnswer dataContainer = getDataContainer(vid);
                if (dataContainer != null) {
                    tryPreload(dataContainer, false);
                } else {
                    GetPlayUrlThread work = new GetPlayUrlThread(mHandler, article.getFlag10000Level(), vid,
                            article.mItemId, cellRef.listKey, 1, cellRef.getAdId(), false);
                    mGetUrlManager.push(work);
                }
            }
        }
    }
}
