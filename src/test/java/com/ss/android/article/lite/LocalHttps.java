package com.ss.android.article.lite;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ss.android.account.SpipeData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test support: the code's literal https hosts reach a {@link LocalServer}. The JVM's
 * https.proxyHost/https.proxyPort point at a tunnel here that ends each CONNECT's TLS with a
 * certificate made for the given hosts (trusted through javax.net.ssl.trustStore) and passes the
 * requests on to the server in plain http (HttpsURLConnection's default socket factory trusts it
 * too). close() stops it and clears the settings. An app that builds its http client as it starts
 * needs this made before (a @BeforeClass, see AccountLoginTest).
 */
public final class LocalHttps implements AutoCloseable {
    private static final String PASSWORD = "local-https";
    private final ServerSocket tunnel;
    private final File keyStore;
    private final SSLSocketFactory savedFactory;

    public LocalHttps(LocalServer server, String... hosts) throws Exception {
        keyStore = File.createTempFile("local-https", ".p12");
        keyStore.delete();
        StringBuilder names = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : hosts) {
            names.append(",dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "local",
                "-keyalg", "RSA", "-dname", "CN=local", "-ext", names.toString(), "-validity", "2")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals("keytool", 0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        int plainPort = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                SSLContext tls = null;
                while (true) {
                    Socket client = tunnel.accept();
                    try {
                        if (tls == null) {
                            // made at the first CONNECT, so with the security providers of a running test (made
                            // before Robolectric adds its own, as from a @BeforeClass, the JDK's TLS then fails)
                            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                            keys.init(store, PASSWORD.toCharArray());
                            SSLContext made = SSLContext.getInstance("TLS");
                            made.init(keys.getKeyManagers(), null, null);
                            tls = made;
                        }
                        // the CONNECT request: its lines up to the empty one
                        InputStream in = client.getInputStream();
                        for (int c, ends = 0; ends < 4 && (c = in.read()) >= 0; ) {
                            ends = c == '\r' || c == '\n' ? ends + 1 : 0;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                        secure.setUseClientMode(false);
                        Socket plain = new Socket(InetAddress.getLoopbackAddress(), plainPort);
                        pipe(secure.getInputStream(), plain.getOutputStream());
                        pipe(plain.getInputStream(), secure.getOutputStream());
                    } catch (IOException | GeneralSecurityException dropped) {
                        // ends only this connection (a client that went before its CONNECT was answered, or TLS that
                        // could not be set up yet, which the next CONNECT tries again); the tunnel goes on
                        dropped.printStackTrace();
                        client.close();
                    }
                }
            } catch (IOException closed) {
                // close() ends the tunnel
            }
        });
        accept.setDaemon(true);
        accept.start();
        // HttpsURLConnection keeps the JVM's first default context: it gets one that trusts the certificate
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // made before the run's first test (a @BeforeClass), that default is the JDK's, and close() leaves it to all later
        // tests: its TLS classes are set up now, with the JDK's providers; set up by a later https request, under Robolectric's
        // provider, they fail (ExceptionInInitializerError), which ends the thread that asked (AppLog's sender, for good)
        savedFactory.createSocket().close();
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void pipe(InputStream from, OutputStream to) {
        Thread copy = new Thread(() -> {
            byte[] b = new byte[8192];
            try {
                for (int n; (n = from.read(b)) > 0; ) {
                    to.write(b, 0, n);
                    to.flush();
                }
                to.close();
            } catch (IOException ended) {
                // either side closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    @Override
    public void close() throws IOException {
        for (String key : new String[]{"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
                "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        tunnel.close();
        keyStore.delete();
    }

    /**
     * A user who signed in before: the account host (isub.service.example, through a LocalHttps on the
     * server) answers the session with user 42, Ann, when the app asks for the account.
     */
    public static void signIn(LocalServer server, Context context) throws InterruptedException {
        server.reply("/2/user/info/", 200, null, "{\"message\":\"success\",\"data\":{\"user_id\":42,\"name\":\"Ann\",\"session_key\":\"s1\"}}"
                .getBytes(StandardCharsets.UTF_8));
        SpipeData.getInstance().refreshAccount(context);
        LocalServer.idleUntil("signed in", () -> SpipeData.getInstance().isLogin());
    }
}
