/*
 * Buffers push-related JSON log entries and short text lines in memory and hands them out as one
 * JSON string. Loading the class starts a background thread that resolves a fixed list of host
 * names once and stores one "url result" line per host in dnsResults. addPushLog stamps each entry
 * with a local time string and keeps at most 21; buildLogPayload puts them under "logs", adds the
 * DNS lines under "dns" when present, and then empties the buffer. addLog and takeRecentLogsJson
 * keep and hand out plain strings the same way in the static recentLogs list.
 */
package com.bytedance.article.common.pushlog;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushLogManager {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Guarded only by this instance's monitor inside addPushLog and buildLogPayload; code that
     * touches the public list directly does so without that lock.
     */
    public ArrayList<JSONObject> pendingLogs = new ArrayList<>();
    private static volatile PushLogManager instance = null;
    /**
     * Written once by DnsResolveTask under the class lock; it stays null until that thread
     * finishes, so earlier payloads carry no "dns" key.
     */
    public static List<String> dnsResults = null;

    static {
        // Runs when the class is first loaded, e.g. on the first getInstance call, so the lookups
        // start before any payload can be built and run alongside the callers.
        new DnsResolveTask().start();
    }

    private PushLogManager() {
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static PushLogManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 395, new Class[0], PushLogManager.class)) {
            return (PushLogManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 395, new Class[0], PushLogManager.class);
        } else if (instance == null) {
            synchronized (PushLogManager.class) {
                if (instance == null) {
                    instance = new PushLogManager();
                }
            }
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Shared by addLog and takeRecentLogsJson, both static synchronized on the class, the same
     * lock DnsResolveTask uses when it publishes dnsResults.
     */
    public static final List<String> recentLogs = new ArrayList<>();

    /**
     * Formats in the default time zone as month-day hour:minute:second.millis, all zero-padded; a
     * negative input is returned as the plain number, e.g. -5 gives "-5".
     */
    private static String formatTime(long ms) {
        if (PatchProxy.isSupport(new Object[]{new Long(ms)}, null, quickRedirect, true, 398, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(ms)}, null, quickRedirect, true, 398, new Class[]{Long.TYPE}, String.class);
        }
        Calendar c = Calendar.getInstance();
        if (ms >= 0) {
            c.setTimeInMillis(ms);
            return String.format("%tm-%td %tH:%tM:%tS.%tL", c, c, c, c, c, c);
        }
        return Long.toString(ms);
    }

    public static synchronized void addLog(String log) {
        if (PatchProxy.isSupport(new Object[]{log}, null, quickRedirect, true, 401, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{log}, null, quickRedirect, true, 401, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null or empty strings are ignored. The trim happens before the add: at 21 items the
        // oldest is removed and the new one appended, so the list never holds more than 21.
        if (!TextUtils.isEmpty(log)) {
            if (recentLogs.size() > 20) {
                recentLogs.remove(0);
            }
            recentLogs.add(log);
        }
    }

    public static synchronized JSONArray takeRecentLogsJson() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 400, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 400, new Class[0], JSONArray.class);
        } else if (recentLogs.size() > 0) {
            // JSONArray copies the strings, so clearing the list afterwards leaves the returned
            // array intact; null means there was nothing to take.
            JSONArray result = new JSONArray(recentLogs);
            recentLogs.clear();
            return result;
        } else {
            return null;
        }
    }

    private static synchronized JSONArray getDnsResultsJson() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 399, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 399, new Class[0], JSONArray.class);
        } else if (dnsResults != null && dnsResults.size() > 0) {
            return new JSONArray(dnsResults);
        } else {
            return null;
        }
    }

    public synchronized void addPushLog(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 396, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 396, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Null entries are ignored. The caller's object is changed in place: "pushLogTime" is
        // added or overwritten.
        if (json != null) {
            // Same trim as addLog, so at most 21 entries wait for the next payload.
            if (pendingLogs.size() > 20) {
                pendingLogs.remove(0);
            }

            try {
                json.put("pushLogTime", formatTime(System.currentTimeMillis()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            pendingLogs.add(json);
        }
    }

    public synchronized String buildLogPayload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 397, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 397, new Class[0], String.class);
        }
        String result = "";
        // An empty string, not null, is returned when nothing is pending.
        if (pendingLogs.size() == 0) {
            return result;
        }

        StringBuffer buffer = new StringBuffer();
        try {
            JSONObject root = new JSONObject();
            root.put("logs", new JSONArray(pendingLogs));
            JSONArray dnsResults = getDnsResultsJson();
            if (dnsResults != null) {
                root.put("dns", dnsResults);
            }

            buffer.append(root.toString());
        } catch (Throwable ignored) {
        }

        // Cleared whether or not the JSON was built, so each entry goes out in at most one
        // payload; if building threw, the buffer is empty and an empty string is returned.
        pendingLogs.clear();
        result = buffer.toString();
        return result;
    }

    /**
     * Started once from the static block and never restarted, so dnsResults reflects a single
     * round of lookups.
     */
    private static class DnsResolveTask extends NamedThread {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Only the host part of each URL is resolved; the list is rebuilt on each call.
         */
        public List<String> getDnsHosts() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 403, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 403, new Class[0], List.class);
            }
            List<String> dnsHosts = new ArrayList<>();
            dnsHosts.add("http://v4.static-cdn.example/");
            dnsHosts.add("http://v5.static-cdn.example/");
            dnsHosts.add("http://v6.static-cdn.example/");
            dnsHosts.add("http://v7.static-cdn.example/");
            dnsHosts.add("http://v9.static-cdn.example/");
            dnsHosts.add("http://v10.static-cdn.example/");
            return dnsHosts;
        }

        DnsResolveTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 402, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 402, new Class[0], Void.TYPE);
                return;
            }
            String resultOfUrl = "";
            List<String> dnsResultTemp = new ArrayList<>();

            Uri parseUri;
            // Lookups run one after another. Each line is the URL, a space, and either the address
            // getByName returned, an empty string when no host was parsed, or the exception
            // message, which can be null, when resolution failed.
            for (String dnsHost : getDnsHosts()) {
                resultOfUrl = "";
                try {
                    parseUri = Uri.parse(dnsHost);
                    String host = null;
                    if (parseUri != null) {
                        host = parseUri.getHost();
                    }

                    if (!StringUtils.isEmpty(host)) {
                        InetAddress givenHost = InetAddress.getByName(host);
                        resultOfUrl = givenHost.getHostAddress();
                    }
                } catch (Exception e) {
                    resultOfUrl = e.getMessage();
                }

                Logger.log("VideoLogManager", dnsHost + " " + resultOfUrl);
                dnsResultTemp.add(dnsHost + " " + resultOfUrl);
            }

            // The list is built locally and published in one assignment under the class lock, so
            // readers never see it half filled.
            synchronized (PushLogManager.class) {
                PushLogManager.dnsResults = dnsResultTemp;
            }
        }
    }
}
