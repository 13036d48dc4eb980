package com.ss.android.article.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.util.UrlConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Job 7, reading an article: a tap on an article of the stream tab's feed opens the detail page
 * (NewDetailActivity with NewArticleDetailFragment), which asks for the article's content and info,
 * shows the content in its web view, the related articles and the comments, and sends the favorite
 * action from the tool bar; a server error shows the page's error state, whose retry loads the article
 * again. The hosts are local: the API host through UrlConfig, the literal content host through
 * http.proxyHost, and the comment and action hosts (https) through https.proxyHost to a tunnel, with
 * the test's own certificate as the trust store.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox (the package named is one of resource ids only): its http client is built with the trust store set below
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.detail.res")
// the JDK's TLS on both ends (Conscrypt as the first provider fails the JDK's server-side TLS set-up)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ArticleDetailTest {
    private static final String FEED_ITEM = "{\"group_id\":%1$d,\"item_id\":%1$d,\"aggr_type\":1,\"article_type\":0,"
            + "\"title\":\"Local story\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
    private static final String CONTENT = "{\"message\":\"success\",\"data\":{\"group_id\":%1$d,\"item_id\":%1$d,"
            + "\"content\":\"<p>Hello from the local server</p>\"}}";
    private static final String INFO = "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"related_news\",\"data\":["
            + "{\"group_id\":2001,\"item_id\":2001,\"title\":\"Related one\"},{\"group_id\":2002,\"item_id\":2002,\"title\":\"Related two\"}]}]}}";
    private static final String COMMENTS = "{\"message\":\"success\",\"total_number\":2,\"data\":["
            + "{\"comment\":{\"id\":31,\"text\":\"First comment\",\"user_name\":\"Ann\"}},"
            + "{\"comment\":{\"id\":32,\"text\":\"Second comment\",\"user_name\":\"Bob\"}}]}";

    private static SSLContext ssl;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean contentFails;
    /** The feed's article (each test its own: the app's detail caches live on in the sandbox). */
    private volatile long article = 1001;
    private HttpServer server;
    private HttpsServer httpsServer;
    private ServerSocket tunnel;
    private String savedApiHost;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpsServer.createContext("/", this::answer);
        httpsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
        savedApiHost = UrlConfig.API_HOST;
        UrlConfig.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    @After
    public void tearDown() throws IOException {
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        UrlConfig.API_HOST = savedApiHost;
        server.stop(0);
        httpsServer.stop(0);
        tunnel.close();
    }

    /** Before the app starts (it builds its http client once): the https hosts' certificate becomes the trust store. */
    @BeforeClass
    public static void trustHttpsHosts() throws Exception {
        ssl = sslContext();
    }

    @AfterClass
    public static void clearTrustStore() {
        for (String key : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void feedItemOpensTheArticleWithItsComments() throws Exception {
        NewDetailActivity detail = openFromFeed();
        NewArticleDetailFragment page = page(detail);
        FeedServer.await("the article's content in the web view", () -> loaded(page).contains("Hello from the local server"));
        assertTrue(requests.toString(), received("/article/content/lite/14/1/1001/1001/1/"));
        FeedServer.await("the article's info", () -> received("/2/article/information/v17/?group_id=1001&item_id=1001"));

        FeedServer.await("the two comments", () -> comments(page).getCount() == 2);
        assertEquals("Second comment", ((CommentItem) comments(page).getItem(1)).comment.text);
        FeedServer.await("the related articles", () -> listShows(page, "Related two"));

        // the tool bar's favorite: the action goes out, the article and the button keep the state
        View favor = detail.getToolBar().findViewById(com.ss.android.article.base.R.id.favor_button);
        favor.performClick();
        FeedServer.await("the favorite action", () -> received("POST /2/data/item_action/", "group_id=1001"));
        assertTrue(detail.getDetailParams().getCurrentParams().article.mUserRepin);
        assertTrue(favor.isSelected());
    }

    @Test
    public void serverErrorShowsTheErrorState() throws Exception {
        contentFails = true;
        article = 1002;
        NewArticleDetailFragment page = page(openFromFeed());
        FeedServer.await("the error state", () -> page.getErrorView().isShown());
        assertEquals("", loaded(page));

        // the server answers again and the user taps the error view's retry: the content is asked for anew
        contentFails = false;
        long asked = requests.stream().filter(r -> r.contains("/article/content/lite/14/1/1002/1002/1/")).count();
        find(page.getErrorView(), page.getString(com.ss.android.common.res.DetailTextIds.retry_button_text)).performClick();
        FeedServer.await("the article's content after the retry", () -> loaded(page).contains("Hello from the local server"));
        assertTrue(requests.stream().filter(r -> r.contains("/article/content/lite/14/1/1002/1002/1/")).count() > asked);
        // Robolectric's web view reports no progress: the page's 100 comes as from the engine, and the cover goes
        android.webkit.WebView web = page.getView().findViewById(com.ss.android.article.base.R.id.detail_web_view);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(page.getErrorView().isShown());
    }

    /** Starts the app, waits for the feed and taps its article; the detail page opens with the intent the feed built. */
    private NewDetailActivity openFromFeed() throws Exception {
        MainActivity main = AppStartTest.startMain();
        Fragment feed = main.getCurrentFragment();
        ListView list = (ListView) feed.getView().findViewById(android.R.id.list);
        FeedServer.await("the feed's article", () -> AppStartTest.titles(list).contains("Local story"));
        // the user taps the article's cell (its root layout takes the tap)
        View row = find(list, "Local story");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(com.ss.android.article.base.R.id.root_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(NewDetailActivity.class, opened).setup().get();
    }

    private static NewArticleDetailFragment page(NewDetailActivity detail) throws Exception {
        FeedServer.await("the article page", () -> detail.getSupportFragmentManager().getFragments().size() > 0);
        return (NewArticleDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
    }

    private static String loaded(NewArticleDetailFragment page) {
        View web = page.getView().findViewById(com.ss.android.article.base.R.id.detail_web_view);
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** The page's list (the article's extras as its headers, then the comments). */
    private static ListView list(NewArticleDetailFragment page) {
        return (ListView) page.getView().findViewById(com.ss.android.article.base.R.id.detail_list);
    }

    private static CommentListAdapter comments(NewArticleDetailFragment page) {
        return (CommentListAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
    }

    /** Whether a row of the page's list (its headers too, laid out or not) shows the text. */
    private static boolean listShows(NewArticleDetailFragment page, String text) {
        ListView list = list(page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The text view under view that shows text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a request ("METHOD uri body") with every part came in. */
    private boolean received(String... parts) {
        for (String request : requests) {
            boolean all = true;
            for (String part : parts) {
                all &= request.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getPath();
        InputStream in = exchange.getRequestBody();
        requests.add(exchange.getRequestMethod() + " " + uri + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        String body = "{\"message\":\"success\",\"data\":[]}";
        int status = 200;
        if (path.startsWith("/api/news/feed/v46/")) {
            body = "{\"message\":\"success\",\"has_more\":false,\"data\":[{\"content\":" + JSONObject.quote(String.format(FEED_ITEM, article)) + "}]}";
            exchange.getResponseHeaders().add("X-SS-SIGN", FeedServer.md5("CHECKSUM_SALT" + FeedServer.md5(body)));
        } else if (path.startsWith("/article/content/") || path.startsWith("/article/full/")) {
            body = contentFails ? "{\"message\":\"error\"}" : String.format(CONTENT, article);
            status = contentFails ? 500 : 200;
        } else if (path.startsWith("/2/article/information/")) {
            body = INFO;
        } else if (path.startsWith("/article/v1/tab_comments/")) {
            body = COMMENTS;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The https proxy: a CONNECT to the comment or action host is answered and its bytes go to the https server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> connect(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket upstream = new Socket("127.0.0.1", httpsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                head.append((char) c);
            }
            if (!head.toString().startsWith("CONNECT ib.service.example:443 ") && !head.toString().startsWith("CONNECT isub.service.example:443 ")) {
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> pipe(upstream, client));
            back.start();
            pipe(client, upstream);
            back.join();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    /** A certificate for the https hosts, made with the JDK's keytool; it is also the JVM's trust store. */
    private static SSLContext sslContext() throws Exception {
        File store = File.createTempFile("comment-host", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=ib.service.example",
                "-ext", "SAN=dns:ib.service.example,dns:isub.service.example", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        store.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        managers.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }
}
