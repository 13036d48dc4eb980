package com.ss.android.article.lite;

import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.feed.datasource.FeedModelCache;
import com.ss.android.article.base.feature.feed.datasource.FeedPreloadManager;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;
import com.ss.android.article.base.feature.video.VideoCategoryManager;
import com.ss.android.common.util.UrlConfig;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Test support: a local server (a LocalServer) in the place of the app's hosts, one per sandbox. start() points
 * UrlConfig's hosts at it and, for the content host that the feed names literally, the JVM's
 * http.proxyHost/http.proxyPort; stop() undoes both. Feed lists (/api/news/feed/v46/) are signed
 * with X-SS-SIGN as RequestValidator checks it, md5("CHECKSUM_SALT" + md5(body)), unless wrongSign
 * is set. Articles: a first page of items 1-4 (item 3 untitled), a refresh (min_behot_time) 21-24,
 * a load more (max_behot_time) 11-14, each with two dislike reasons (the second names it); in the video
 * channels (video, subv_*) the same items 30 ids on, as videos with a cover; the short-video channel
 * (hotsoon_video) and short-video channels (ugc_video*) short videos 51-54 (each with its sslocal://awemevideo
 * link), its load more 55-58 (older), or a server error while failMore is set; the video tab's channel list
 * "Funny" and "Movies" (unless a test answers it);
 * the answers a test adds. Everything else answers an empty success. The item whose id a test sets in
 * gallery comes as a gallery (gallary_flag 1); an item a test sets in streamItem (its content JSON) comes
 * after the stream's first page; with lastPage set, feed lists say there is no more (has_more false); while
 * failFeed is set, every feed list is a server error (500); tips (a JSON object) goes with every feed list, and so does
 * subEntrances (a JSON array) as its sub_entrance_list.
 */
public final class FeedServer {
    private static FeedServer instance;

    public final List<String> feedQueries = new CopyOnWriteArrayList<>();
    /** Answers a test adds for other paths (the start of a path to its JSON), and every path asked for. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile boolean wrongSign;
    public volatile boolean failMore;
    public volatile boolean failFeed;
    public volatile long gallery;
    public volatile String streamItem;
    public volatile boolean lastPage;
    public volatile String tips;
    public volatile String subEntrances;
    private final LocalServer server;
    /** The first page's time (its items are 1-4 s older). */
    public final long now = System.currentTimeMillis() / 1000;
    private String[] savedHosts;

    private FeedServer() throws IOException {
        server = new LocalServer(Collections.emptyMap());
        server.answerer = this::answer;
    }

    public static FeedServer start() throws IOException {
        if (instance == null) {
            instance = new FeedServer();
        }
        instance.feedQueries.clear();
        instance.answers.clear();
        instance.requests.clear();
        instance.wrongSign = false;
        instance.failMore = false;
        instance.failFeed = false;
        instance.gallery = 0;
        instance.streamItem = null;
        instance.lastPage = false;
        instance.tips = null;
        instance.subEntrances = null;
        newProcess();
        // and on a new install: the database that an earlier test's app opened is not this app's
        ReflectionHelpers.setStaticField(ArticleDBHelper.class, "instance", null);
        String host = instance.server.proxyAll().url();
        instance.savedHosts = new String[]{UrlConfig.API_HOST, UrlConfig.SECONDARY_HOST, UrlConfig.ALT_HOST};
        UrlConfig.API_HOST = host;
        UrlConfig.SECONDARY_HOST = host;
        UrlConfig.ALT_HOST = host;
        return instance;
    }

    /**
     * Each test starts the app anew (Robolectric keeps statics between tests), as a new process would: the feed
     * models that an earlier app kept or preloaded, the video tab's channel list and the refresh ads' manager are gone (its database stays), and taps are taken again (a tap
     * at an earlier test's end left them off).
     */
    public static void newProcess() {
        try {
            Field providers = FeedModelCache.class.getDeclaredField("providers");
            providers.setAccessible(true);
            ((Map<?, ?>) providers.get(FeedModelCache.getInstance())).clear();
            Field preloaded = FeedPreloadManager.class.getDeclaredField("preloadTasks");
            preloaded.setAccessible(true);
            ((Map<?, ?>) preloaded.get(FeedPreloadManager.getInstance())).clear();
            Field enabled = DebouncedClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            ReflectionHelpers.setStaticField(VideoCategoryManager.class, "sInstance", null);
            ReflectionHelpers.setStaticField(RefreshAdManager.class, "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        UrlConfig.API_HOST = savedHosts[0];
        UrlConfig.SECONDARY_HOST = savedHosts[1];
        UrlConfig.ALT_HOST = savedHosts[2];
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private LocalServer.Reply answer(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String body = "{\"message\":\"success\",\"data\":[]}";
        requests.add(exchange.getRequestURI().toString());
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (path.startsWith(answer.getKey())) {
                body = answer.getValue();
            }
        }
        boolean failed = failFeed && path.startsWith("/api/news/feed/v46/")
                || failMore && query.contains("category=hotsoon_video") && query.contains("max_behot_time=");
        if (path.startsWith("/api/news/feed/v46/")) {
            feedQueries.add(query);
            body = failed ? "{\"message\":\"error\"}" : feed(query);
            exchange.getResponseHeaders().add("X-SS-SIGN", md5((wrongSign ? "" : "CHECKSUM_SALT") + md5(body)));
        } else if (path.startsWith("/video_api/get_category/v1/") && !answers.containsKey("/video_api/get_category/v1/")) {
            body = "{\"message\":\"success\",\"data\":[{\"category\":\"subv_funny\",\"name\":\"Funny\",\"type\":4},"
                    + "{\"category\":\"subv_movie\",\"name\":\"Movies\",\"type\":4}]}";
        }
        return new LocalServer.Reply(failed ? 500 : 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A video's cover (the feed draws it at the list's width, 16:9). */
    private static final String COVER = "{\"url\":\"http://img.example/vID.jpg\",\"width\":640,\"height\":360}";

    /** What makes an item of the video channels (ids 31-34) a video that plays on its detail page at once. */
    private static final String VIDEO = ",\"has_video\":true,\"video_id\":\"vID\",\"group_flags\":131137,"
            + "\"video_detail_info\":{\"video_id\":\"vID\",\"direct_play\":1},\"video_style\":2,\"video_duration\":95,"
            + "\"large_image\":" + COVER + ",\"large_image_list\":[" + COVER + "]";

    private String feed(String query) {
        boolean more = query.contains("max_behot_time=");
        boolean shortVideo = query.contains("category=hotsoon_video") || query.contains("category=ugc_video");
        boolean video = query.contains("category=video&") || query.contains("category=subv_");
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            String item;
            if (shortVideo) {
                int id = (more ? 54 : 50) + i;
                item = "{\"cell_type\":49,\"id\":" + id + ",\"behot_time\":" + (now - (more ? 10 : 0) - i)
                        + ",\"raw_data\":{\"title\":\"Clip " + id + "\",\"group_id\":" + id + ",\"detail_schema\":\"sslocal://awemevideo?group_id=" + id + "\"}}";
            } else {
                int page = (query.contains("min_behot_time=") ? 20 : more ? 10 : 0) + i;
                long time = now + (page > 20 ? 100 : page > 10 ? -100 : 0) - i;
                int id = (video ? 30 : 0) + page;
                item = "{\"group_id\":" + id + ",\"item_id\":" + id + ",\"title\":\"" + (id == 3 ? "" : "Story " + id)
                        + "\",\"behot_time\":" + time + ",\"cursor\":" + time + (video ? VIDEO.replace("ID", String.valueOf(id)) : "") + (id == gallery ? ",\"gallary_flag\":1" : "")
                        + ",\"filter_words\":[{\"id\":\"1:1\",\"name\":\"Seen it\"},{\"id\":\"2:" + id + "\",\"name\":\"Less like Story " + id + "\"}]}";
            }
            data.append(i > 1 ? "," : "").append("{\"content\":").append(JSONObject.quote(item)).append('}');
        }
        if (streamItem != null && !shortVideo && !video && !more && !query.contains("min_behot_time=")) {
            data.append(",{\"content\":").append(JSONObject.quote(streamItem)).append('}');
        }
        return "{\"message\":\"success\",\"has_more\":" + !lastPage + (tips != null ? ",\"tips\":" + tips : "")
                + (subEntrances != null ? ",\"sub_entrance_list\":" + subEntrances : "") + ",\"data\":[" + data + "]}";
    }
}
