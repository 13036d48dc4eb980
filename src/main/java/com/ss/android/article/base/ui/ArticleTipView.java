/*
 * Fills a FrameLayout with one of two tip layouts for an Article and reports its clicks to a
 * TipCallback. The constructor inflates the base layout once. bindData then inflates either the
 * video stub or the article stub, chosen by isDirectShare. It fills the title, duration, abstract
 * and image, and attaches three listeners that share one callback. Call bindData after
 * construction; a later bind finds each stub already replaced and reuses the inflated views.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;

/**
 * A tip view that shows an article in a video or an image/text layout
 *
 */
public class ArticleTipView extends FrameLayout {

    /**
     * Static redirect slot checked at the start of each method: when PatchProxy.isSupport reports
     * a match, the call goes through accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public ArticleTipView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 12588, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 12588, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflating with this as root attaches the layout's views directly to this FrameLayout, so
        // later findViewById calls on this view reach them.
        LayoutInflater.from(context).inflate(AppResources.Layout2.article_tip_view, this);
    }

    public void bindData(Article article, TipCallback callback) {
        if (PatchProxy.isSupport(new Object[]{article, callback}, this, patchRedirect, false, 12589, new Class[]{Article.class, TipCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, callback}, this, patchRedirect, false, 12589, new Class[]{Article.class, TipCallback.class}, Void.TYPE);
            return;
        }
        // A null article leaves the view untouched and attaches no listeners, so clicks do nothing
        // until a non-null article is bound.
        if (article == null) {
            return;
        }
        if (article.isDirectShare()) {
            // ViewStub.inflate replaces the stub in the hierarchy, so on a second bind
            // findViewById returns null here and the null check keeps the stub from being inflated
            // twice.
            ViewStub videoStub = (ViewStub) findViewById(AppResources.Id.video_stub);
            if (videoStub != null) {
                videoStub.inflate();
            }
            View cover = findViewById(AppResources.Id.video_cover_layout);
            // The height follows the screen width, not the view's own width: with a 1080 px
            // screen, 1080 * 9 / 16 gives 607 after integer division, and multiplying first keeps
            // the truncation to the last step.
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            // fixed layout 16:9 ratio
            lp.height = ViewUtils.getScreenWidth(getContext()) * 9 / 16;
            cover.setLayoutParams(lp);
            DrawableButton duration = (DrawableButton) findViewById(AppResources.Id.video_duration);
            if (duration != null) {
                duration.setText(ArticleImageUtils.formatDuration(article.videoDuration), true);
            }
            AsyncImageView coverImage = (AsyncImageView) findViewById(AppResources.Id.video_cover_image);
            if (coverImage != null) {
                // The URL comes from the share image, otherwise from the cover URL.
                if (article.getShareImage() != null) {
                    coverImage.setUrl(ImageInfo.createImage(article.getShareImage()).url);
                } else {
                    coverImage.setUrl(article.getCoverUrl());
                }
            }
            TextView title = (TextView) findViewById(AppResources.Id.tip_title);
            if (title != null) {
                title.setText(article.title);
            }
        } else {
            // The article content container is made visible before its stub is inflated; the video
            // branch leaves that container as the layout declares it.
            ViewUtils.setViewVisibility(findViewById(AppResources.Id.article_tip_content), View.VISIBLE);
            ViewStub imgStub = (ViewStub) findViewById(AppResources.Id.article_stub);
            if (imgStub != null) {
                imgStub.inflate();
            }
            TextView title = (TextView) findViewById(AppResources.Id.tip_title);
            if (title != null) {
                title.setText(article.title);
            }
            TextView abstractText = (TextView) findViewById(AppResources.Id.tip_abstract);
            if (abstractText != null) {
                abstractText.setText(article.abstractText);
            }
            // Without hasImage the tip image view keeps its layout visibility and gets no URL.
            if (article.hasImage) {
                AsyncImageView imgView = (AsyncImageView)findViewById(AppResources.Id.tip_image);
                ViewUtils.setViewVisibility(imgView, View.VISIBLE);
                if (imgView != null) {
                    // Same source order as the video cover: the share image first, the cover URL
                    // as fallback.
                    if (article.getShareImage() != null) {
                        imgView.setUrl(ImageInfo.createImage(article.getShareImage()).url);
                    } else {
                        imgView.setUrl(article.getCoverUrl());
                    }
                }
            }
        }

        // The close icon reports onConfirm, the action button reports onAction(false), and a click
        // anywhere else on this view reports onAction(true); all three share the given callback,
        // which may be null.
        ImageView cancel = (ImageView) findViewById(AppResources.Id.tip_close);
        if (cancel != null) {
            cancel.setOnClickListener(new PositiveClickListener(this, callback));
        }
        Button action = (Button) findViewById(AppResources.Id.tip_action);
        if (action != null) {
            action.setOnClickListener(new NegativeClickListener(this, callback));
        }
        setOnClickListener(new ContainerClickListener(this, callback));
    }

    /**
     * Receiver for the three click outcomes; isContainerClicked tells a tap on the whole tip apart
     * from a tap on the action button.
     */
    public interface TipCallback {
        void onConfirm();
        void onAction(boolean isContainerClicked);
    }
}
