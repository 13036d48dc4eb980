/*
 * Binds one related-article grid cell and opens the article when it is tapped. The adapter calls
 * bindViews on the cell and then bind; bindViews must come first because bind, through bindTitle,
 * applyTextSize and applyNightMode, writes to title, image and clickTarget. bind stores the
 * article and origin group id, which onItemClick later reads when ItemClickListener reports a tap.
 * textStyle decides how much is done: 2 sets only the plain title and image and skips size, theme
 * and read marking, while 1 also highlights tags, follows the font-size and night-mode settings
 * and marks the item read on click.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail.util.SpanHighlighter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.resource.values.ResColor;
import com.ss.android.resource.values.ResId;
import com.ss.android.image.AsyncImageView;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedItemHolder extends ImpressionRecord
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Resources resources;
    public NightModeAsyncImageView image;
    public TextView title;

    public View clickTarget;

    /**
     * Theme last applied to this cell; starting at false, applyNightMode changes nothing while the
     * app stays in day mode, so day colours come from the layout.
     */
    public boolean nightMode = false;

    public Article article;

    public Context context;
    /**
     * Group id of the article the grid belongs to; values of 0 or less add no from_gid entry on
     * click.
     */
    private long fromGroupId;

    public AppData appSettings;

    // 1: title with highlighted tags, font size and night mode applied; 2: plain title only
    private int textStyle = 1;

    /**
     * One listener per holder, bound to this holder when the field is initialised and reattached
     * by bindClick on every bindViews.
     */
    private final View.OnClickListener clickListener = new ItemClickListener(this);

    public RelatedItemHolder(Context context, int textStyle) {
        super();

        this.context = context;
        appSettings = AppData.getInstance();
        resources = context.getResources();

        this.textStyle = textStyle;
    }

    private void loadImage(AsyncImageView iv, Article article) {

        if (PatchProxy.isSupport(new Object[]{iv,article}, this, changeQuickRedirect, false, 7019, new Class[]{AsyncImageView.class,Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{iv,article}, this, changeQuickRedirect, false, 7019, new Class[]{AsyncImageView.class,Article.class}, void.class);
        }else {
            if (iv == null || article == null) {
                return;
            }

            // Without a middle image the view is left as it was.
            if (article.middleImage != null) {
                AsyncImageUtils.displayImage(iv,article.middleImage);
            }
        }

    }

    private void bindTitle() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7017, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7017, new Class[]{}, void.class);
        }else {
            if (article == null) {
                return;
            }
            // Text styles other than 1 and 2 set no title text.
            if (textStyle == 2) {
                title.setText(article.title);
            } else if (textStyle == 1) {
                // The local title is the text; this.title is the TextView.
                String title = article.title;
                // A title containing a space gets one more space at the end, so "a b" becomes "a b
                // "; a title without spaces is used as is.
                if (!TextUtils.isEmpty(article.title) && article.title.contains(" ")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(article.title).append(" ");
                    title = builder.toString();
                }
                // Tag words are highlighted in the theme's highlight colour; with no tags the text
                // is set without spans.
                if (article.tags != null && !article.tags.isEmpty()) {
                    int color =
                            resources.getColor(ThemeResources.resolveColorId(ResColor.titleHighlight,
                                    nightMode));
                    CharSequence text = SpanHighlighter.highlightTexts(title, article.tags, color);
                    this.title.setText(text);
                } else
                    this.title.setText(title);
                // A read item, with a positive read timestamp, gets a disabled title; unread ones
                // stay enabled.
                this.title.setEnabled(article.mReadTimestamp <= 0);
            }
        }

    }

    private void applyTextSize() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7018, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7018, new Class[]{}, void.class);
        }else {
            if (textStyle == 2) {
                return;
            }
            int textSizeIndex = appSettings.getFontSize();
            // Settings outside 0 to 3 fall back to index 0; for example setting 2 gives TextSizes
            // entry 16 and setting 5 gives 15.
            if (textSizeIndex < 0 || textSizeIndex > 3) {
                textSizeIndex = 0;
            }
            title.setTextSize(TextSizes.textSizes[textSizeIndex]);
        }

    }

    private void bindClick() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7020, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7020, new Class[]{}, void.class);
        }else {
            clickTarget.setOnClickListener(clickListener);
        }

    }

    public void bindViews(View cvz) {

        if (PatchProxy.isSupport(new Object[]{cvz}, this, changeQuickRedirect, false, 7015, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cvz}, this, changeQuickRedirect, false, 7015, new Class[]{View.class}, void.class);
        }else {
            // All three views are looked up inside the given cell, so they must exist in its
            // layout; bindClick then needs clickTarget to be non-null.
            clickTarget = cvz.findViewById(ResId.relatedItemLayout);
            title = (TextView) cvz.findViewById(ResId.relatedTitle);
            image = (NightModeAsyncImageView) cvz.findViewById(ResId.relatedImage);
            bindClick();
        }

    }

    public void bind(Article article, long fromGroupId) {

        if (PatchProxy.isSupport(new Object[]{article,fromGroupId}, this, changeQuickRedirect, false, 7016, new Class[]{Article.class,long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article,fromGroupId}, this, changeQuickRedirect, false, 7016, new Class[]{Article.class,long.class}, void.class);
        }else {
            // A null article or one without a positive group id leaves the holder and its views as
            // they were.
            if (article == null || article.mGroupId <= 0) {
                return;
            }
            this.article = article;
            this.fromGroupId = fromGroupId;
            bindTitle();
            loadImage(image, article);
            applyTextSize();
            // Night mode runs last and, since article is already set, can read its read timestamp.
            applyNightMode();
        }

    }
    
    void onItemClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7021, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7021, new Class[]{View.class}, void.class);
        }else {
            if (v == null)
                return;
            try
            {
                // The holder is read back from the clicked view's tag, so nothing happens unless
                // that view carries a RelatedItemHolder.
                Object tag = v.getTag();
                RelatedItemHolder holder = null;
                if (tag instanceof RelatedItemHolder) {
                    holder = (RelatedItemHolder)tag;
                }
                long time = System.currentTimeMillis();
                // Taps within 1000 ms of the read timestamp are dropped: with style 1 a click at
                // time t stores t, so a second tap at t + 400 is ignored while one at t + 1500
                // proceeds.
                if (holder == null || holder.article == null
                        || holder.article.mGroupId <= 0
                        || (time - holder.article.mReadTimestamp < 1000L)) {
                    return;
                }
                long groupId = holder.article.mGroupId;
                long itemId = holder.article.mItemId;
                int aggrType = holder.article.mAggrType;
                // Style 1 marks the article read and turns the title to the read colour straight
                // away, without waiting for a rebind.
                if (textStyle != 2) {
                    holder.article.mReadTimestamp = time;
                    holder.title.setSelected(false);
                    if (holder.article.mReadTimestamp > 0)
                    {
                        holder.title.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(ResColor.titleRead, nightMode)));
                    }
                }

                JSONObject jasonObject = new JSONObject();
                if (textStyle == 2) {
                    try {
                        jasonObject.put("item_id", itemId);
                    } catch (JSONException e) {
                    }
                } else {
                    if (fromGroupId > 0) {
                        try {
                            jasonObject.put("from_gid", fromGroupId);
                        } catch (JSONException e) {
                        }
                    }
                    String appUrl = holder.article.outerSchema;
                    // An article with an external schema that AppUtil.openUrl opens in the named
                    // package is logged as that entry and stops here; otherwise the
                    // related-gallery click is logged with the origin group id.
                    if (!StringUtils.isEmpty(appUrl)
                            && AppUtil.openUrl(this.context, "com.youku.phone", appUrl)) {
                        AppUtil.isSchemeSupported(this.context, appUrl);
                        EventLogger2.onEvent(this.context, "detail", "enter_youku");
                        return;
                    }
                    EventLogger2.onEvent(this.context, "detail", "click_related_gallery", fromGroupId, 0);
                }

                // When the host context is a DetailView and its shouldShow returns true, the click
                // ends here.
                if (context instanceof DetailView) {
                    if (((DetailView) context).shouldShow(article))
                    {
                        return;
                    }
                }

                // openPageUrl wins over openUrl; either one is turned into a local scheme and
                // passed to AppUtil.isSchemeSupported, and no activity is started.
                if (!StringUtils.isEmpty(article.openPageUrl)) {
                    String openSchema = LocalSchemeHelper.toLocalScheme(holder.article.openPageUrl);
                    AppUtil.isSchemeSupported(this.context, openSchema);
                    return;
                }
                if (!StringUtils.isEmpty(article.openUrl))
                {
                    String openSchema = LocalSchemeHelper.toLocalScheme(holder.article.openUrl);
                    AppUtil.isSchemeSupported(this.context, openSchema);
                    return;
                }

                // With no URL, the article opens in NewDetailActivity, or NewVideoDetailActivity
                // when FeedListMerger.isFlagSet holds for its group flags, carrying its ids,
                // aggregate type and a click_related source.
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("view_single_id", true);
                intent.putExtra("group_id", groupId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("aggr_type", aggrType);
                intent.putExtra("detail_source", "click_related");
                intent.putExtra("group_flags", holder.article.groupFlags);

                if (FeedListMerger.isFlagSet(holder.article.groupFlags))
                    intent.setClass(context, NewVideoDetailActivity.class);

                if (fromGroupId > 0)
                    intent.putExtra("from_gid", fromGroupId);
                context.startActivity(intent);
            }
            catch (Throwable e) {
                // Any failure while opening is printed and the tap otherwise does nothing.
                e.printStackTrace();
            }
        }

    }

    public void applyNightMode() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7022, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7022, new Class[]{}, void.class);
        }else {
            // Style 2 cells keep layout colours; other cells are restyled only when the app's
            // night setting differs from the one last applied.
            if (textStyle == 2) {
                return;
            }
            if (nightMode == appSettings.isNightMode()) {
                return;
            }
            nightMode = appSettings.isNightMode();
            boolean night = nightMode;
            ThemeDrawables.applyThemedBackground(clickTarget, night);
            // Read items take the read colour and unread ones the unread colour for the current
            // theme.
            if (article.mReadTimestamp > 0) {
                title.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.titleRead, nightMode)));
            } else {
                title.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.titleUnread, night)));
            }
            int relatedAltAlpha = ThemeResources.resolveColorId(ResColor.imageBackground, night);
            ViewUtils.setBackgroundColorRes(image, relatedAltAlpha);
            
            // Night mode greys the image with a filter; day mode passes null to clear any filter
            // set before.
            ColorFilter cf = null;
            if(night) {
                cf = CommonUtils.getGrayFilter();
            }
            image.setColorFilter(cf);
        }

    }
}
