/*
 * One run makes at most one request and, when a handler is given, sends exactly one message. No
 * network, an empty reply, a reply that is not an API success and any thrown error all end as the
 * failure code; an API success gives the list even when it is empty.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.dialog.AlertItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the server alerts (the market rating prompt among them; has_market tells the server whether a
 * market app can take the rating) and reports 10003 with the list of valid AlertItems, or 10004 when
 * the fetch fails - the codes AlertManager handles.
 */
public class MarketRatingTask extends JsonUtils {
    static final String ALERT_URL = "https://settings.example/service/2/app_alert/";

    private final Context context;
    private final Handler handler;
    private final boolean hasMarket;

    public MarketRatingTask(Context context, Handler handler, boolean hasMarket) {
        this.context = context;
        this.handler = handler;
        this.hasMarket = hasMarket;
    }

    @Override
    public void run() {
        List<AlertItem> alerts = null;
        try {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                // The flag goes as 1 or 0, so hasMarket true ends the url with ?has_market=1.
                String response = NetworkUtils2.executeGet(-1, ALERT_URL + "?has_market=" + (hasMarket ? 1 : 0));
                if (!StringUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    if (isApiSuccess(json)) {
                        // The list is created only on API success, so a success with no usable
                        // items still reports 10003 with an empty list rather than failure.
                        alerts = new ArrayList<>();
                        JSONArray data = json.optJSONArray(KEY_DATA);
                        // A missing data array is covered by this condition and simply yields the
                        // empty list.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            if (item != null) {
                                AlertItem alert = new AlertItem(item);
                                // Items that fail isValid are dropped silently; the rest keep the
                                // server's order.
                                if (alert.isValid()) {
                                    alerts.add(alert);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // A partly built list is discarded, so an error midway through the array reports 10004
            // instead of a partial list.
            alerts = null;
        }
        if (handler != null) {
            handler.sendMessage(alerts != null ? handler.obtainMessage(10003, alerts) : handler.obtainMessage(10004));
        }
    }
}
