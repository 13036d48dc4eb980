package com.bytedance.frameworks.baselib.network.http.util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A cancel handle shared by the requests of one screen or loader: cancelling it aborts the calls
 * in flight and makes later checks of isCanceled() true.
 */
public class HttpHelper {
    private final List<Call> calls = new ArrayList<>();
    private volatile boolean canceled;

    public HttpHelper() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    public synchronized void addCall(Call call) {
        if (canceled) {
            call.cancel();
        } else {
            calls.add(call);
        }
    }

    public synchronized void removeCall(Call call) {
        calls.remove(call);
    }

    public synchronized void cancel() {
        canceled = true;
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    public void cancelAll() {
        cancel();
    }

    public void cancelRequests() {
        cancel();
    }

    public void release() {
        cancel();
    }

    public void stop() {
        cancel();
    }

    public void shutdown() {
        cancel();
    }
}
