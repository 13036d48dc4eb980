package com.ss.android.article.base.feature.detail2.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

/**
 * 详情页数据
 */
public class ArticleDetailState {

    public static ChangeQuickRedirect patchRedirect;
    public long groupId;
    public long mGroupIdCopy;
    public long itemId;
    public Article article;
    public boolean isTop;
    public int aggrType;
    public int displayType = 0;
    public int position = -1;
    public String url;
    public ArticleDetail articleInfo;
    public long timeA = 0L;
    public long timeB = 0L;
    public boolean hasCover;
    public long adId;
    public String logExtra;
    public String downloadAppExtra;
    /** The ad's download parameters from the start intent (DetailParams, ad pages only). */
    public com.ss.android.article.base.feature.detail.model.DownloadBundleModel adInfo;
    public int groupFlags;
    public int articleType;
    public boolean commentEnabled;
    public boolean viewSingleId;
    public long commentGroupId;
    /** log_pb of the featured comment the page was opened for (with commentGroupId). */
    public org.json.JSONObject commentLogPb;
    /** What the page's opener adds to its share events (null: nothing). */
    public DetailExtra extra;
    public long timestamp;
    public boolean loaded;
    public boolean readStats;

    /**
     * Builds a state from a feed cell. A null article leaves itemId, aggrType, groupFlags and
     * articleType at their defaults (0). This also writes the cell's subscribe flag into
     * the shared article object.
     */
    public static ArticleDetailState fromItem(CellRef cellRef) {
        // When a hot patch is installed, it replaces the whole body and its result is returned as
        // is.
        if (PatchProxy.isSupport(new Object[]{cellRef}, null, patchRedirect, true, 7818, new Class[]{CellRef.class}, ArticleDetailState.class)) {
            return (ArticleDetailState) PatchProxy.accessDispatch(new Object[]{cellRef}, null, patchRedirect, true, 7818, new Class[]{CellRef.class}, ArticleDetailState.class);
        }
        ArticleDetailState articleState = new ArticleDetailState();
        articleState.groupId = cellRef.groupId;
        articleState.article = cellRef.article;
        if (articleState.article != null) {
            articleState.article.setSubscribe(cellRef.isSubscribe);
            articleState.mGroupIdCopy = articleState.article.mGroupId;
            articleState.itemId = articleState.article.mItemId;
            articleState.aggrType = articleState.article.mAggrType;
            articleState.groupFlags = articleState.article.groupFlags;
            articleState.articleType = articleState.article.articleType;
        }
        // url and logExtra are set only for a positive groupId, and both take the cell's logExtra
        // value (the page reads url as its log extra too).
        if (articleState.groupId > 0) {
            articleState.url = cellRef.logExtra;
            articleState.logExtra = cellRef.logExtra;
        }
        return articleState;
    }
}
