/*
 * openLink only preloads an article's images through AsyncImageUtils.preloadUrls, passing the
 * context along. A null article, or one with no images set, leads to no call.
 */
package com.ss.android.article.base.feature.detail.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.AsyncImageUtils;

public class ArticleLinkOpener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openLink(Context context, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, null, changeQuickRedirect, true, 7043, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, null, changeQuickRedirect, true, 7043, new Class[]{Context.class, Article.class}, Void.TYPE);
        } else if (article != null) {
            // Only one source is preloaded, checked in this order: largeImageList when non-null,
            // else middleImage, else the first imageList entry.
            if (article.largeImageList != null) {
                AsyncImageUtils.preloadUrls(article.largeImageList, context);
            } else if (article.middleImage != null) {
                AsyncImageUtils.preloadUrls(article.middleImage, context);
            } else if (article.imageList != null && article.imageList.size() > 0) {
                AsyncImageUtils.preloadUrls(article.imageList.get(0), context);
            }
        }
    }
}
