/*
 * Adapts OkHttp's asynchronous callback to a reporter. The body of any received response is read
 * in full and passed to handleResponse, while failures and read errors are only printed.
 */
package com.ss.sys.ces.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReportCallback implements Callback {
	
	final HttpReporter reporter;

	ReportCallback(HttpReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void onFailure(Call call, IOException e) {

		e.printStackTrace();
	}

	@Override
	public void onResponse(Call call, Response response) {

		try {
			byte[] bytes = response.body().bytes();
			reporter.handleResponse(bytes);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
