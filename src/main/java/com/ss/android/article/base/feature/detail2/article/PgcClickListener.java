/*
 * Opens the media page for the title bar's media account. It logs click_titlebar_pgc for the item
 * and starts PgcActivity with the media id, the article's item id and the source label
 * article_top_titlebar.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.pgc.PgcActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;
    /**
     * Fixed when the listener is built, so every tap opens that media id even if the fragment's
     * article changes.
     */
    final long mediaId;

    PgcClickListener(NewArticleDetailFragment fragment, long mediaId) {
        this.fragment = fragment;
        this.mediaId = mediaId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7563, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7563, new Class[]{View.class}, Void.TYPE);
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("item_id", fragment.article.mItemId);
            jo.put("media_id", mediaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.sendEventWithItemId("click_titlebar_pgc");
        PgcActivity.start(fragment.context, mediaId, fragment.article.mItemId, "article_top_titlebar");
    }
}
