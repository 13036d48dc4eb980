/*
 * Supplies impression ids for items in one of the detail page's related lists, with index
 * selecting which list of the loader's articleInfo is used. positionToId first tries a key built
 * from an Article, then lets the answer-list and card-list rules replace it. Whenever no better
 * key exists, it falls back to the base adapter's id. useFullPath adds the video id to keys built
 * by ItemKeyUtils.buildKey.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;
import com.ss.android.article.base.feature.model.RelatedVideoCard;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.RelatedWenda;
import com.ss.android.article.base.utils.ItemKeyUtils;

import java.util.List;

public class ItemUrlProvider extends CommonImpressionAdapter {

     public static ChangeQuickRedirect patchRedirect;
     final int index;
     final boolean useFullPath;
     final DataLoader owner;

    ItemUrlProvider(DataLoader rvb, String cat, int subTab, int index, boolean useFullPath) {
        super(cat, subTab);
        this.owner = rvb;
        this.index = index;
        this.useFullPath = useFullPath;
    }

    @Override
    public String positionToId(int pos) {
        // At most one of these three lists is set, chosen by index. Indexes 8 and 11 use
        // relatedVideoCards, 9 uses relatedVideos, 10 uses galleryList and 17 uses wendaList. Any
        // other index leaves all three null.
        List<Article> articles = null;
        List<RelatedVideoCard> cards = null;
        List<RelatedWenda> list = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, patchRedirect, false, 8629, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, patchRedirect, false, 8629, new Class[]{Integer.TYPE}, String.class);
        }
        String url;
        if (this.owner.articleInfo != null) {
            switch (this.index) {
                case 8:
                    cards = this.owner.articleInfo.relatedVideoCards;
                    break;
                case 9:
                    articles = this.owner.articleInfo.relatedVideos;
                    break;
                case 10:
                    articles = this.owner.articleInfo.galleryList;
                    break;
                case 11:
                    cards = this.owner.articleInfo.relatedVideoCards;
                    break;
                case 17:
                    list = this.owner.articleInfo.wendaList;
                    break;
            }
        }
        // For article lists (indexes 9 and 10) at a valid position, a positive group id gives a
        // group and item key. Otherwise the id is the open-page URL, then the open URL, then the
        // base id.
        if (pos >= 0 && articles != null && pos < articles.size()) {
            Article article = articles.get(pos);
            if (article == null) {
                url = super.positionToId(pos);
            } else if (article.mGroupId > 0) {
                url = ItemKeyUtils.buildKey(article.mGroupId, article.mItemId, this.useFullPath ? article.videoId : null);
            } else {
                // openPageUrl wins when it is not empty. For example, an empty openPageUrl with
                // openUrl set yields openUrl.
                url = !TextUtils.isEmpty(article.openPageUrl) ? article.openPageUrl : article.openUrl;
                if (TextUtils.isEmpty(url)) {
                    url = super.positionToId(pos);
                }
            }
        } else {
            url = super.positionToId(pos);
        }
        // For index 17 the id becomes questionId_answerId, so question 12 with answer 34 gives
        // 12_34. A null entry keeps the id found above.
        if (this.index == 17 && list != null && pos < list.size()) {
            RelatedWenda info = list.get(pos);
            if (info != null) {
                url = info.questionId + "_" + info.answerId;
            }
        }
        // Card lists replace the id with a key built from the card's article. A card without an
        // article keeps the base id.
        if ((this.index == 8 || this.index == 11) && cards != null && pos < cards.size()) {
            Article article = cards.get(pos).card;
            if (article != null) {
                String videoId = this.useFullPath ? article.videoId : null;
                url = ItemKeyUtils.buildKey(article.mGroupId, article.mItemId, videoId);
            }
        }
        return url;
    }
}
