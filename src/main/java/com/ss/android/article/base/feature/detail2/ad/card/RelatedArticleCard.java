/*
 * Card in the article detail view for a related article. initViews pads the card and finds its
 * image, title, source and content views; bindData fills them from the article's media model and
 * builds the log extras; setNightMode recolors them. The extras are kept on the card in extraJson
 * and read by RelatedArticleClickListener when the card is clicked, so bindData must run before a
 * click is handled.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.widget.summary.BaseItemView;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.res.detail.ResColor;
import com.ss.android.res.detail.ResDrawable;
import com.ss.android.res.detail.ResId;
import com.ss.android.res.detail.ResLayout;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedArticleCard extends BaseItemView {
    public static ChangeQuickRedirect patchRedirect8;
    private NightModeAsyncImageView imageView;
    private TextView titleView;
    private TextView sourceView;
    private EllipsisTextView contentView;

    /**
     * Keys of extraJson: it holds log_extra and item_id, and media_id only when the article has
     * media info.
     */
    private final String logExtraKey = "log_extra";
    private final String itemIdKey = "item_id";
    private final String mediaIdKey = "media_id";

    /**
     * Package-visible so the click listener can send it as the event extras; replaced on each
     * bindData.
     */
    JSONObject extraJson;

    public RelatedArticleCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return ResLayout.related_article_card;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, 7235,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false,
                    7235, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        // The padding is cast to int, so any fraction of a pixel is dropped, and the same value
        // goes on all four sides.
        int pad = (int) ViewUtils.dipToPx(getContext(), 12.5f);
        setPadding(pad, pad, pad, pad);
        imageView = (NightModeAsyncImageView) findViewById(ResId.related_image);
        titleView = (TextView) findViewById(ResId.related_title);
        sourceView = (TextView) findViewById(ResId.related_source);
        contentView = (EllipsisTextView) findViewById(ResId.related_content);
    }

    public void bindData(final ArticleInfo article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect8, false, 7236, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect8, false, 7236, new Class[]{ArticleInfo.class}, Void.TYPE);
            return;
        }
        // The ratio is width over height in float; a zero height gives an infinite or NaN ratio
        // rather than an exception.
        imageView.setUrl(article.mediaModel.imageUrl);
        imageView.setAspectRatio((float) article.mediaModel.width / (float) article.mediaModel.height);
        titleView.setText(article.mediaModel.title);
        contentView.setText(article.mediaModel.description);

        // extraJson is replaced before the puts, so a JSONException leaves a partly filled new
        // object rather than the previous one.
        try {
            extraJson = new JSONObject();
            extraJson.put(logExtraKey, article.mediaModel.mLogExtra);
            extraJson.put(itemIdKey, article.itemId);
            if (article.mediaInfo != null) {
                extraJson.put(mediaIdKey, article.mediaInfo.mediaId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new listener holding this article is attached on every bind.
        setOnClickListener(new RelatedArticleClickListener(this, article));
    }

    @Override
    public void setNightMode(boolean isNight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, 7237,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false,
                    7237, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Base night-mode handling runs first, then this card sets its own colors on top.
        super.setNightMode(isNight);
        Resources res = getResources();
        imageView.applyNightMode(isNight);
        titleView.setTextColor(res.getColorStateList(ResColor.card_title_text));
        sourceView.setTextColor(res.getColorStateList(ResColor.card_source_text));
        contentView.setTextColor(res.getColorStateList(ResColor.card_content_text));
        // The source label and card backgrounds are resolved through ThemeResources for the night
        // flag; text colors come from color state lists.
        int mSourceResId = ThemeResources.resolveColorId(ResDrawable.card_source_bg, isNight);
        sourceView.setBackgroundResource(mSourceResId);
        int mBgResId = ThemeResources.resolveColorId(ResDrawable.card_bg, isNight);
        setBackgroundResource(mBgResId);
    }
}
