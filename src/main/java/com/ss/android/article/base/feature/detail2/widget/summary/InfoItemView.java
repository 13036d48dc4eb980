/*
 * Summary item that shows an image with a title and a subtitle taken from an ArticleAdInfo.
 * initViews finds the three child views in item_info_view after the base class inflates it.
 * setInfo and setImage fill them, and setNightMode restyles backgrounds and text colors for the
 * given mode. Both setters need the views that construction looks up.
 */
package com.ss.android.article.base.feature.detail2.widget.summary;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.resources.R;
import com.ss.android.theme.ThemeResources;

/**
 * @description：Item view with an image, a title and a subtitle.
 */
public class InfoItemView extends BaseItemView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * The construction method with padding.
     */
    public InfoItemView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8982, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        this.imageView = (NightModeAsyncImageView) this.findViewById(R.id.store_image);
        this.titleView = (TextView) this.findViewById(R.id.store_title);
        this.subtitleView = (TextView) this.findViewById(R.id.store_subtitle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_info_view;
    }

    /**
     * A null info is ignored and leaves the previous title and subtitle in place. Otherwise the
     * title and description are copied as they are.
     */
    public void setInfo(ArticleAdInfo webUrlInfo) {
        if (PatchProxy.isSupport(new Object[]{webUrlInfo}, this, changeQuickRedirect, false, 8983, new Class[]{ArticleAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webUrlInfo}, this, changeQuickRedirect, false, 8983, new Class[]{ArticleAdInfo.class}, Void.TYPE);
            return;
        }
        if (webUrlInfo != null) {
            this.titleView.setText(webUrlInfo.title);
            this.subtitleView.setText(webUrlInfo.description);
        }

    }

    /**
     * The ratio is width divided by height as floats, so 300 by 200 gives 1.5. A zero height gives
     * Infinity or NaN, not an exception.
     */
    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8984, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8984, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.imageView.setUrl(url);
        this.imageView.setAspectRatio((float) width / (float) height);
    }

    /**
     * Order matters here. super sets the color_froyo_bg background first, then this method
     * overwrites it with color_text_bg, so the item and its image share the text background.
     * Calling super afterwards would undo that.
     */
    @Override
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8985, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8985, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setNightMode(isNightMode);
        Resources res = this.getContext().getResources();
        int bgColorId = ThemeResources.resolveColorId(R.drawable.color_text_bg, isNightMode);
        ViewUtils.setBackgroundResource(this, bgColorId);
        ViewUtils.setBackgroundResource(this.imageView, bgColorId);
        this.titleView.setTextColor(this.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.detail_product_title, isNightMode)));
        this.imageView.applyNightMode(isNightMode);
        // Unlike the title, the subtitle color is not resolved per mode, so the same color state
        // list is used in day and night.
        this.subtitleView.setTextColor(res.getColorStateList(R.color.detail_store_title));
    }
}
