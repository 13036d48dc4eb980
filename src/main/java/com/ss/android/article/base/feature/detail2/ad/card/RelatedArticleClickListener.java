/*
 * Click handler for a related-article card: it turns the article's open URL into a schema carrying
 * the app's common parameters and, if that schema is not empty, logs a click and passes it to
 * AppUtil.isSchemeSupported.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;

public class RelatedArticleClickListener implements View.OnClickListener {
    final RelatedArticleCard card;
    final ArticleInfo article;

    RelatedArticleClickListener(RelatedArticleCard card, ArticleInfo article) {
        this.card = card;
        this.article = article;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7238, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7238, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String schema;
        // The local scheme is replaced before the common parameters are appended.
        schema = AppLog.addCommonParams(AdsAppActivity.replaceLocalScheme(article.mediaModel.openUrl), false);
        // An empty schema ends the click with no event logged; the event uses the card's extraJson
        // from the latest bindData.
        if (!StringUtils.isEmpty(schema)) {
            EventLogger2.logEvent(card.getContext(), "detail_ad", "click", article.mediaModel.mId, 0L, card.extraJson);
            AppUtil.isSchemeSupported(card.getContext(), schema);
        }

    }

}
