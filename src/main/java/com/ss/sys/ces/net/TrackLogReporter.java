/*
 * Reporter whose url carries a protocol version and its creation time in seconds. Its response
 * handler accepts any reply and always returns true.
 */
package com.ss.sys.ces.net;

import android.content.Context;

import java.util.Calendar;

import com.ss.sys.ces.util.SdkOptions;

public class TrackLogReporter extends HttpReporter {
	public int count = 0;

	public TrackLogReporter(Context context, String sessionId, SdkOptions options) {
		super(context, sessionId, options);
		long curTimestamp = Calendar.getInstance().getTimeInMillis();
		// Dividing by 1000 drops the milliseconds, so 1700000000123 becomes ts=1700000000.
		url = "https://collector.example/do/tl?ver=0.4&ts=" + curTimestamp / 1000;
	}

	@Override
	public boolean handleResponse(byte[] data) {
		if (data != null) {
			try {
				String content = new String(data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return true;
	}
}
