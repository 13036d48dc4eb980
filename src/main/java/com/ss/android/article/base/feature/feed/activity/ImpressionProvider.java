/*
 * Gives impressions from the host fragment's tabTipHelper to the impression framework;
 * packImpressions returns null while the host has no helper.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.model.ItemFilter;

import java.util.List;

/**
 * Supplies impressions from the tab tip helper; null when that helper is absent.
 */
public class ImpressionProvider implements ImpressionHelper.ImpressionPackProvider {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    ImpressionProvider(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public List<ItemFilter> packImpressions(long ts, boolean flush) {
        // If a patch is registered for this method (index 9368), the call goes to it with flush
        // boxed as a Byte of 1 or 0, and its result is returned in place of the code below.
        if (PatchProxy.isSupport(new Object[]{ts, new Byte(flush ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9368, new Class[]{long.class, boolean.class},
                List.class)) {
            return (List<ItemFilter>) PatchProxy.accessDispatch(new Object[]{ts, new Byte(flush ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, 9368, new Class[]{long.class, boolean.class}, List.class);
        }
        // flush true drains the impressions; false reads them without draining.
        return host.tabTipHelper != null ? flush ? host.tabTipHelper.flushImpressions() : host.tabTipHelper.getImpressions() : null;
    }
}
