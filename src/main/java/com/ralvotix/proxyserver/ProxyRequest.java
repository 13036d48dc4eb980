/*
 * Parses a proxied HTTP GET from a client socket into a byte range, a key, a raw key and a list of
 * upstream URLs, and builds the matching query string for callers. parse reads the header block
 * and keeps the request line and the first Range header. parseRequest then takes the query through
 * extractQuery and splitParams and the range through parseRange, and checks every piece before
 * calling the private constructor. A missing or invalid piece makes parse throw RequestException,
 * which carries the raw header text.
 */
package com.ralvotix.proxyserver;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvotix.proxyserver.util.ProxyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pattern:
 * GET /{path}?rawKey={rawKey}&key={key}&url0={url0}&url1={url1}... HTTP/1.1
 */
public class ProxyRequest {

    /**
     * Byte offsets taken from the Range header; rangeEnd is treated as inclusive by ProxyTask, and
     * -1 means open-ended.
     */
    public final int rangeStart;
    public final int rangeEnd;
    public final String rawKey;
    public final String key;
    public final List<String> urls;

    private ProxyRequest(int rangeStart, int rangeEnd, String rawKey, String key, List<String> urls) {
        // An end of 0 or below counts as open-ended, so only a positive end is checked against the
        // start; for example bytes=500-100 throws IllegalArgumentException, which is unchecked and
        // is not turned into RequestException.
        if (rangeStart < 0
                || (rangeEnd > 0 && rangeEnd < rangeStart)
                || TextUtils.isEmpty(rawKey)
                || TextUtils.isEmpty(key)
                || urls == null
                || urls.isEmpty()) {
            throw new IllegalArgumentException("argument error!");
        }

        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.rawKey = rawKey;
        this.key = key;
        this.urls = urls;
    }

    private static Pair<Integer, Integer> parseRange(String line) {
        Pair<Integer, Integer> pair = null;
        int nameLength = "bytes=".length();
        int index = line.indexOf("bytes=");
        // Needs bytes= after some prefix such as "Range: "; a line without it gives null, and the
        // caller then uses 0 and -1. Example: for "Range: bytes=100-199", index becomes 13, sep is
        // 16, and the pair is (100, 199).
        if (index > 0) {
            index += nameLength;
            int sep = line.indexOf("-", index);
            if (sep < 0) {
                // Range: bytes={start}
                pair = Pair.create(ProxyUtils.parseInt(line.substring(index)), -1);
            } else if (sep == index) {
                // Range: bytes=-{end}
                pair = Pair.create(0, ProxyUtils.parseIntOrDefault(line.substring(sep + 1), -1));
            } else {
                // Range: bytes={start}-{end}
                pair = Pair.create(ProxyUtils.parseInt(line.substring(index, sep)), ProxyUtils.parseIntOrDefault(line.substring(sep + 1), -1));
            }
        }

        return pair;
    }
    public static ProxyRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, ProxyUtils.CHARSET));
        String line;
        String range = null;
        String request = null;
        StringBuilder builder = new StringBuilder();
        // readLine returns null at end of stream, so the loop stops on the blank line that ends
        // the headers or on a closed connection; an empty stream leaves request null and ends in
        // RequestException.
        while (!TextUtils.isEmpty((line = reader.readLine()))) {
            if (request == null) {
                // Request: get video param1=xxxx&param2=xxxxx...
                request = line;
            } else if (range == null && (line.startsWith("Range:") || line.startsWith("range:"))) {
                // Range: bytes=0-8388607
                range = line;
            }
            // Every line, including the request line, is kept so that the exception message shows
            // exactly what was received.
            builder.append(line).append("\n");
        }

        ProxyRequest r = parseRequest(request, range);
        if (r == null) {
            throw new RequestException(builder.toString());
        } else {
            return r;
        }
    }

    private static ProxyRequest parseRequest(String requestLine, String rangeLine) {
        ProxyRequest responseRequest = null;
        // "GET /{path}?param0=value0&param1=value1&param2=value2... HTTP/1.1"
        if (requestLine != null) {
            Map<String, String> params = extractQuery(requestLine);
            if (params != null) {
                int rangeStart = 0;
                int rangeEnd = -1;
                // range
                if (rangeLine != null) {
                    Pair<Integer, Integer> pair = parseRange(rangeLine);
                    rangeStart = pair == null ? 0 : pair.first;
                    rangeEnd = pair == null ? -1 : pair.second;
                }

                String key = params.get("key");
                // key is not URL-decoded, unlike rawKey and the urls, and it must pass
                // isSingleFileName because ProxyTask uses it as the cache key.
                if (!TextUtils.isEmpty(key) && isSingleFileName(key)) {
                    String rawKey = params.get("rawKey");
                    // remember to unescape rawKey
                    rawKey =  !TextUtils.isEmpty(rawKey) ? Uri.decode(rawKey) : null;
                    if (!TextUtils.isEmpty(rawKey)) {
                        List<String> urls = new ArrayList<>();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String k = entry.getKey();
                            // Any parameter whose name starts with url counts; HashMap iteration
                            // order sets the list order, so it need not follow the url0, url1
                            // numbering.
                            if (k.startsWith("url")) {
                                // remember to unescape urls
                                urls.add(Uri.decode(entry.getValue()));
                            }
                        }

                        if (!urls.isEmpty())
                            responseRequest = new ProxyRequest(rangeStart, rangeEnd, rawKey, key, urls);
                    }
                }
            }
        }

        return responseRequest;
    }

    /**
     * Rejects path separators, NUL and the dot entries, so the key stays a single path component.
     */
    private static boolean isSingleFileName(String name) {
        return name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Builds the query that parse expects. rawKey and each URL are passed through Uri.encode and
     * numbered url0, url1 and so on, while key is added as is, so a key containing & or = would
     * not survive splitParams. Returns null when every argument is empty.
     */
    public static String buildQuery(String rawKey, String key, List<String> urls) {
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(rawKey)) {
            builder.append("rawKey").append("=").append(Uri.encode(rawKey));
        }
        if (!TextUtils.isEmpty(key)) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append("key").append("=").append(key);
        }
        if (urls != null && urls.size() > 0) {
            for (int i = 0, len = urls.size(); i < len; i++) {
                String url = urls.get(i);
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append("url").append(i).append("=").append(Uri.encode(url));
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    //  "GET /{path}?param0=value0&param1=value1&param2=value2... HTTP/1.1"
    private static Map<String, String> extractQuery(String line) {
        Map<String, String> map = null;
        int start = line.indexOf(' ');
        // Example: for "GET /v?key=a HTTP/1.1" the middle token is "/v?key=a" and the query is
        // "key=a"; a line without two spaces, without '?', or ending in '?' yields null.
        if (start > 0) {
            int end = line.indexOf(' ', start + 1);
            if (end > start) {
                String path = line.substring(start + 1, end);
                int pos = path.indexOf('?');
                if (pos >= 0 && pos < path.length() - 1) {
                    return splitParams(path.substring(pos + 1));
                }
            }
        }
        return map;
    }

    private static Map<String, String> splitParams(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            if (!TextUtils.isEmpty(param)) {
                // String.split drops trailing empty strings, so "a=" gives one element and "a=b=c"
                // gives three, and both are skipped; this is why values must be percent-encoded. A
                // repeated name keeps its last value.
                String[] e = param.split("=");
                if (e.length == 2) {
                    map.put(e[0], e[1]);
                }
            }
        }
        return map;
    }

    @Override
    public String toString() {
        return "Request{" +
                "from=" + rangeStart +
                ", to=" + rangeEnd +
                ", rawKey='" + rawKey + '\'' +
                ", key='" + key + '\'' +
                ", urls=" + urls +
                '}';
    }
}
