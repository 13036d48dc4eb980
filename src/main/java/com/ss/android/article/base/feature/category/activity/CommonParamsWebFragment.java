/*
 * Web fragment that adds the app's common request parameters to the URLs it loads or reloads, but
 * only for hosts covered by a JSON-array domain whitelist from AppData. loadUrl and reload both
 * route the URL through appendCommonParams. That method splits off any fragment, adds the params
 * plus a common_params_tag marker to the query, and then reattaches the fragment. The marker makes
 * repeated passes over the same URL leave it unchanged.
 */
package com.ss.android.article.base.feature.category.activity;

import android.net.Uri;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.model.NameValuePair;
import com.ss.android.http.legacy.util.ParamsEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class CommonParamsWebFragment extends BrowserCallbackImpl {
    public static ChangeQuickRedirect patchRedirect;

    // Appends the common request params once to urls whose host matches an entry of the domain whitelist.
    public static String appendCommonParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 6793, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 6793, new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            AppData appData = AppData.getInstance();
            // While the feed is disabled, no URL is rewritten.
            if (!appData.isFeedEnabled()) {
                return url;
            }
            try {
                String domainWhiteList = appData.getDomainWhitelist();
                List<String> whiteList = new ArrayList();
                // The whitelist is stored as a JSON array string. A malformed one throws into the
                // catch below before url is touched, so the URL comes back unchanged.
                if (!StringUtils.isEmpty(domainWhiteList)) {
                    JSONArray jsonArray = new JSONArray(domainWhiteList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        whiteList.add(jsonArray.optString(i));
                    }
                }
                if (whiteList.size() <= 0) {
                    return url;
                }
                boolean matched = false;
                // Relative or host-less URLs give an empty host and never match.
                String host = Uri.parse(url).getHost();
                if (!StringUtils.isEmpty(host)) {
                    for (String domain : whiteList) {
                        if (hostMatchesDomain(host, domain)) {
                            matched = true;
                            break;
                        }
                    }
                }
                // The marker check makes the rewrite idempotent: a URL that already carries
                // common_params_tag, such as this.url after one reload, is returned as is.
                if (!matched || url.contains("common_params_tag")) {
                    return url;
                }
                // The fragment is set aside so the params go into the query, and is put back after them.
                String fragment = "";
                int hashIndex = url.indexOf('#');
                if (hashIndex >= 0) {
                    fragment = url.substring(hashIndex);
                    url = url.substring(0, hashIndex);
                }
                if (url.indexOf(63) > 0) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                List<NameValuePair> commonParams = new ArrayList();
                NetworkUtils.addCommonParams((List) commonParams, true);
                // The marker is added last so that later calls can detect a rewritten URL.
                commonParams.add(new NameValuePair("common_params_tag", "common_params_tag"));
                return url + ParamsEncoder.encode(commonParams, "UTF-8") + fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        }
    }

    /**
     * Case-insensitive suffix match on label boundaries. A leading dot on the entry is ignored, so
     * '.Site.net' matches host 'site.net' and 'm.site.net' but not 'mysite.net'. Empty entries,
     * including a lone '.', never match.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (StringUtils.isEmpty(domain)) {
            return false;
        }
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.ENGLISH);
        if (d.length() == 0) {
            return false;
        }
        String h = host.toLowerCase(Locale.ENGLISH);
        return h.equals(d) || h.endsWith("." + d);
    }

    @Override
    public void loadUrl(String url, boolean reportStates) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(reportStates ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6792, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(reportStates ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6792, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The URL is rewritten before the base class loads it.
            super.loadUrl(appendCommonParams(url), reportStates);
        }
    }

    @Override
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6794, new Class[0], Void.TYPE);
            return;
        }
        // The rewritten URL is stored back into this.url so the base reload uses it. A second
        // reload finds the marker and leaves the URL alone.
        this.url = appendCommonParams(this.url);
        super.reload();
    }
}
