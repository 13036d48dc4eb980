/*
 * Signs URLs for the launch-crash network utilities by delegating to the application's
 * AntiSpamManager. The body bytes are wrapped in a one-element Object array and passed with the
 * flag true to signUrl, and its string is returned unchanged. A PatchProxy redirect, when present,
 * returns its own string instead.
 */
package com.ss.android.article.lite;

import com.bytedance.article.common.launchcrash.launchNetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.network.AntiSpamManager;

public class NetworkSignProvider implements launchNetUtils.UrlSigner {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    NetworkSignProvider(ArticleApplication application) {
        this.application = application;
    }

    @Override public String sign(String url, byte[] data) {
        return PatchProxy.isSupport(new Object[]{url, data}, this, changeRedirect, false, 13993, new Class[]{String.class, byte[].class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url, data}, this, changeRedirect, false, 13993, new Class[]{String.class, byte[].class}, String.class) : AntiSpamManager.getInstance(application).signUrl(url, true, new Object[]{data});
    }
}
