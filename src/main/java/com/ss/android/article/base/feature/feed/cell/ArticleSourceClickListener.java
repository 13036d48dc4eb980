package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;

/**
 * Click listener for the article source: opens the item's source open URL.
 */
public class ArticleSourceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    ArticleSourceClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9817, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9817, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // An empty or null source open URL does nothing. Otherwise isSchemeSupported opens it; its
        // result is not used.
        if (!StringUtils.isEmpty(holder.item.sourceOpenUrl)) {
            AppUtil.isSchemeSupported(holder.context, holder.item.sourceOpenUrl);
        }
    }
}
