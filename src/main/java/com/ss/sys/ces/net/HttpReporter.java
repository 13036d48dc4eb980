/*
 * Base for reporters that send a byte payload over OkHttp and hand the reply body to the
 * subclass's handleResponse. The constructor builds one client with a TLS SSLContext and 10-second
 * connect and read timeouts. post then enqueues an asynchronous call, and a ReportCallback routes
 * the response back. url starts empty, so a subclass must set it before post is called.
 */
package com.ss.sys.ces.net;

import android.content.Context;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import com.ss.sys.ces.util.SdkOptions;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpReporter {
	private static final String TAG = HttpReporter.class.getSimpleName();

	public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	public static final MediaType OCTET_TYPE = MediaType.parse("application/octet-stream");

	public String url = "";

	private OkHttpClient client;
	private String sslProtocol = "TLS";
	private String sessionId = "";
	public Context context;
	private SdkOptions options = null;
	
	public HttpReporter(Context context, String sid, SdkOptions options) {
		this.context = context;
		sessionId = sid;
		this.options = options;
		initClient();
	}

	private void initClient() {
		OkHttpClient.Builder b = new OkHttpClient.Builder();
		
		try {
			// If TLS setup throws, the builder keeps OkHttp's default socket factory, and the
			// client is still built with its timeouts.
			SSLContext sslContext = SSLContext.getInstance(sslProtocol);
			
			// default trust managers: the server certificate is verified
			sslContext.init(null, null, new SecureRandom());
			
			b.sslSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		client = b.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
	}

	/**
	 * Sends a GET when method matches GET in any case, and otherwise POSTs data as octet-stream.
	 * Both requests carry the session id as a cookie, and the method returns before any reply
	 * arrives.
	 */
	public synchronized void post(String method, byte[] data) {
		Request request = null;
		try {
			if (method.equalsIgnoreCase("GET")) {
				request = new Request.Builder().addHeader("Cookie", "sessionid=" + sessionId)
					.url(url).build();
			} else {
				RequestBody body = RequestBody.create(OCTET_TYPE, data);
				request = new Request.Builder().addHeader("Cookie", "sessionid=" + sessionId)
					.url(url).post(body).build();
			}
			client.newCall(request).enqueue(new ReportCallback(this));
		} catch (Throwable e) {
		}
	}

	public abstract boolean handleResponse(byte[] data);
}
