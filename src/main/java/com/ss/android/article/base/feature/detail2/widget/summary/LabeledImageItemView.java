/*
 * Summary item with an image plus title, description and label texts. After the base class
 * inflates item_labeled_image_view, initViews finds the four child views by their tt_product ids.
 * Each setter writes one of them, and setNightMode recolors the image backdrop, title and
 * description for the given mode. All setters depend on those lookups, which happen during
 * construction.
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
 * @description：Item with image, title, desc, label.
 */
public class LabeledImageItemView extends BaseItemView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView labelView;

    /**
     * The construction method with padding.
     */
    public LabeledImageItemView(Context context) {
        super(context);
    }

    /**
     * The four lookups rely on super.initViews() having already inflated the layout into this
     * view. A missing id leaves that field null, and the matching setter throws.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8970, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8970, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        this.imageView = (NightModeAsyncImageView) this.findViewById(R.id.tt_product_image);
        this.titleView = (TextView) this.findViewById(R.id.tt_product_title);
        this.descView = (TextView) this.findViewById(R.id.tt_product_desc);
        this.labelView = (TextView) this.findViewById(R.id.tt_product_label);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_labeled_image_view;
    }

    /**
     * Each text setter passes its string straight to its TextView, with no null or empty check of
     * its own.
     */
    public void setTitleText(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 8972, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 8972, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.titleView.setText(title);
    }

    public void setDescText(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, false, 8973, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, false, 8973, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.descView.setText(desc);
    }

    public void setLabelText(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 8974, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 8974, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.labelView.setText(label);
    }

    /**
     * The aspect ratio is width divided by height in float arithmetic, so 1080 by 608 gives about
     * 1.78. A zero height gives Infinity or NaN, not an exception.
     */
    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8971, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8971, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.imageView.setUrl(url);
        this.imageView.setAspectRatio((float) width / (float) height);
    }

    /**
     * After super swaps the item background, each child is styled for the mode. The image gets a
     * color_text_bg backdrop, the title the text_title color and the description the
     * detail_product_title color. The label is not recolored here.
     */
    @Override
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8975, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8975, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setNightMode(isNightMode);
        ViewUtils.setBackgroundResource(this.imageView, ThemeResources.resolveColorId(R.drawable.color_text_bg, isNightMode));
        this.titleView.setTextColor(this.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.text_title, isNightMode)));
        this.descView.setTextColor(this.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.detail_product_title, isNightMode)));
        this.imageView.applyNightMode(isNightMode);
    }
}
