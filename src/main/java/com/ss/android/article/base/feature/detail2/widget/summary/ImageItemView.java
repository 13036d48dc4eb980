/*
 * Summary item that shows only an image. It inflates item_image_view and keeps the image view
 * found there, which setNightMode recolors after the base background is swapped.
 */
package com.ss.android.article.base.feature.detail2.widget.summary;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.resources.R;

/**
 * @description：The non-text summary view as Desc(Image)
 */
public class ImageItemView extends BaseItemView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView imageView;

    /**
     * The construction method with padding.
     */
    public ImageItemView(Context context) {
        super(context);
    }

    /**
     * super.initViews() must run first, because it inflates the layout that image_view is looked
     * up in. If the layout lacks that id, imageView stays null and setNightMode throws.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8968, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        this.imageView = findViewById(R.id.image_view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_view;
    }

    /**
     * Calls super first for the item background, then lets the image view apply the mode itself.
     */
    @Override
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8969, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8969, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setNightMode(isNightMode);
        this.imageView.applyNightMode(isNightMode);
    }
}
