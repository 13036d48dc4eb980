/*
 * Summary item that pairs an image with a line of text, built on the base inflate-then-lookup
 * flow. initViews finds the image and text views in item_image_text_view. setImage and setText
 * fill them, and setNightMode recolors both the item and the image's backdrop. The setters and
 * setNightMode all need initViews to have run, which construction does.
 */
package com.ss.android.article.base.feature.detail2.widget.summary;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.resources.R;
import com.ss.android.theme.ThemeResources;

/**
 * @description：Summary item with an image and a text.
 */
public class ImageTextItemView extends BaseItemView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView imageView;
    private TextView textView;

    /**
     * The construction method with padding.
     */
    public ImageTextItemView(Context context) {
        super(context);
    }

    /**
     * The lookups follow super.initViews() because the children exist only after the layout is
     * inflated into this view.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8978, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        this.imageView = (NightModeAsyncImageView) this.findViewById(R.id.image);
        this.textView = (TextView) this.findViewById(R.id.text);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_text_view;
    }

    /**
     * The aspect ratio is width over height in float division, so 640 by 480 gives about 1.33. A
     * height of 0 yields Infinity, or NaN when width is also 0, rather than an exception.
     */
    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8979, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8979, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.imageView.setUrl(url);
        this.imageView.setAspectRatio((float) width / (float) height);
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8980, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 8980, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.textView.setText(text);
    }

    /**
     * The image gets its own color_text_bg backdrop for the mode, separate from the item
     * background the base class sets, before the image view applies the mode.
     */
    @Override
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8981, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8981, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setNightMode(isNightMode);
        ViewUtils.setBackgroundResource(this.imageView, ThemeResources.resolveColorId(R.drawable.color_text_bg, isNightMode));
        this.imageView.applyNightMode(isNightMode);
    }

}
