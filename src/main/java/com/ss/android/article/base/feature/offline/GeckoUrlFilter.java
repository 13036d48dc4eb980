/*
 * Answers each URL with GeckoUrlMatcher.matches, unless a PatchProxy patch for id 12139 answers
 * first.
 */
package com.ss.android.article.base.feature.offline;

import com.bytedance.ies.filter.UrlFilter;
import com.bytedance.ies.geckoclient.GeckoUrlMatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeckoUrlFilter implements UrlFilter {
    public static ChangeQuickRedirect redirect;

    @Override
    public boolean accept(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, redirect, false, 12139, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, redirect, false, 12139, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Null or empty URLs get whatever the matcher returns for them.
        return GeckoUrlMatcher.matches(url);
    }
}
