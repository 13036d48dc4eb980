/*
 * Holds a lazily built, process-wide list of domain strings. The first call parses the value
 * returned by AppData's getChannelName as a JSON array and falls back to three built-in domains
 * when that value is empty.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TrustedDomains {

  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once the first load starts; the list is never rebuilt after that.
     */
    private static boolean domainsLoaded;
    /**
     * The same list object is shared by every caller and returned as it is.
     */
    private static List<String> domains = new ArrayList<>();

    public static List<String> getTrustedDomains() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7586, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7586, new Class[0], List.class);
        } else {
            // The first call fills the list; later calls return it without reading AppData again.
            loadTrustedDomains();
            return domains;
        }
    }

    private static void loadTrustedDomains() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7587, new Class[0], Void.TYPE);
        } else {
            // The flag is set before parsing, so a failed parse is not retried, and any entries
            // parsed before the error stay in the list.
            if (!domainsLoaded) {
                domainsLoaded = true;
                String domainsStr = AppData.getInstance4().getChannelName();
                if (!TextUtils.isEmpty(domainsStr)) {
                    try {
                        JSONArray array = new JSONArray(domainsStr);
                        int len = array.length();

                        for (int i = 0; i < len; ++i) {
                            // Each element is turned into a string with optString, in array order.
                            domains.add(array.optString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 未配置时使用默认域名
                    domains.add("www.jinritemai.com");
                    domains.add("temai.snssdk.com");
                    domains.add("temai.ralvotix.com");
                }

            }
        }
    }
}
