/*
 * Decides whether URLs may be opened, using host and scheme lists. isSafeUrl matches a URL's
 * lowercased host against the built-in domain list and then the settings list, and a host matches
 * a domain when it is equal to it or ends in a dot followed by it. isSchemeAllowed and
 * isAdClickIntercepted build their scheme sets from the LazyHolder lists and app settings on their
 * first call and reuse those sets afterwards, so later settings changes do not reach them.
 * isAdJumpBlocked combines a settings switch, the ad id and BaseAppData's URL check.
 */
package com.ss.android.article.base.feature.app.api;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ttstat.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.common.util.LazyHolder;
import com.ss.android.newmedia.BaseAppData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SchemeChecker {

    /**
     * Built once in the static block and read only through get().
     */
    private static final LazyHolder<List<String>> safeDomainSource;
    private static final LazyHolder<List<String>> safeSchemeSource;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until the first isSchemeAllowed call fills it.
     */
    private static Set<String> allowedSchemes;
    /**
     * Stays null until the first isAdClickIntercepted call fills it.
     */
    private static Set<String> interceptSchemes;

    static {
        safeDomainSource = new SafeDomainSource();
        safeSchemeSource = new SafeSchemeSource();
    }

    /**
     * Returns whether an ad jump to the given URL should be stopped.
     */
    public static boolean isAdJumpBlocked(long adId, String url) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(adId), url}, null, patchRedirect, true, 6538, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(adId), url}, null, patchRedirect, true, 6538, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // With this setting on, the ad id is ignored and the answer is simply whether BaseAppData
        // intercepts the URL.
        final boolean isAutoJump = AppData.getInstance4().getAppSettings().shouldInterceptAdJump();
        if (isAutoJump) {
            return BaseAppData.getInstance3().isInterceptUrl(url);
        }
        // With the setting off, only a URL with no positive ad id can be blocked: an id of 0 with
        // an intercepted URL returns true, while an id of 5 returns false for any URL.
        if ((adId > 0L) || (!BaseAppData.getInstance3().isInterceptUrl(url))) {
            return false;
        }
        return true;
    }

    public static boolean isSafeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 6533, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 6533, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // A URL with no host, such as a bare "sslocal:detail", is rejected here before any list is
        // checked.
        String host = Uri.parse(url).getHost();
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        // Lowercasing lets hosts of any case match lowercase entries; the domain entries
        // themselves are not lowercased.
        host = host.toLowerCase();

        // The built-in list is checked first, so the settings list is fetched only when it has no
        // match.
        return matchesAnyDomain(host, safeDomainSource.get()) || matchesAnyDomain(host, AppData.getInstance4().getAppSettings().getSafeDomainList());
    }

    /**
     * Returns true when the scheme, or the scheme parsed from the URI if none is given, equals an
     * allowed entry, or when the URI text starts with an allowed entry.
     */
    public static boolean isSchemeAllowed(String uriString, String scheme) {
        if (PatchProxy.isSupport(new Object[]{uriString, scheme}, null, patchRedirect, true, 6536, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uriString, scheme}, null, patchRedirect, true, 6536, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }
        if (TextUtils.isEmpty(scheme)) {
            scheme = Uri.parse(uriString).getScheme();
        }
        // Merges the built-in schemes, the allowed-scheme array and the ad auto-jump scheme list,
        // and the set removes duplicates.
        if (allowedSchemes == null) {
            allowedSchemes = new HashSet();
            allowedSchemes.addAll(safeSchemeSource.get());
            AppSettings appSettings = AppData.getInstance4().getAppSettings();
            allowedSchemes.addAll(JsonUtils.toList(appSettings.getAllowedSchemeArray()));
            allowedSchemes.addAll(JsonUtils.toList(appSettings.getAdAutoJumpAllowedSchemeList()));
        }
        // a uri without a scheme can still match by prefix
        scheme = scheme != null ? scheme.toLowerCase() : null;
        Iterator iterator = allowedSchemes.iterator();
        String tempScheme;
        // Empty entries are skipped, since any string starts with the empty string and would
        // otherwise allow every URI.
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            tempScheme = (String) iterator.next();
        } while (TextUtils.isEmpty(tempScheme) || ( !TextUtils.equals(scheme, tempScheme) && !uriString.startsWith(tempScheme)));

        return true;
    }

    /**
     * Tries each domain in list order and stops at the first match; a null or empty host or list
     * gives false.
     */
    private static boolean matchesAnyDomain(String url, List<String> domains) {
        if (PatchProxy.isSupport(new Object[]{url, domains}, null, patchRedirect, true, 6534, new Class[]{String.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url, domains}, null, patchRedirect, true, 6534, new Class[]{String.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(url) || CollectionUtils.isEmpty(domains)) {
            return false;
        }
        for (String s : domains) {
            if (isDomainMatch(url, s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs the whole lowercased URL to equal an entry, so a longer URL that merely begins with an
     * entry is not intercepted.
     */
    public static boolean isAdClickIntercepted(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 6537, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 6537, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The settings list is read only once; when it is empty, every call returns false.
        if (interceptSchemes == null) {
            interceptSchemes = new HashSet();
            interceptSchemes.addAll(JsonUtils.toList(AppData.getInstance4().getAppSettings().getAdClickJumpInterceptSchemeList()));
        }
        return !TextUtils.isEmpty(url) && interceptSchemes.contains(url.toLowerCase());
    }

    /**
     * Matches only on whole label boundaries: "m.domain1.example" matches "domain1.example", but
     * "xdomain1.example" does not, because the suffix must follow a dot.
     */
    private static boolean isDomainMatch(String uriDomain, String safeDomain) {
        if (PatchProxy.isSupport(new Object[]{uriDomain, safeDomain}, null, patchRedirect, true, 6535, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uriDomain, safeDomain}, null, patchRedirect, true, 6535, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(uriDomain) || StringUtils.isEmpty(safeDomain)) {
            return false;
        }
        if (uriDomain.equals(safeDomain)) {
            return true;
        } else
            return uriDomain.endsWith("." + safeDomain);

    }


}
