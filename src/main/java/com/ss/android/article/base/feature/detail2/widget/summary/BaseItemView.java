/*
 * Base for the summary item views: a RelativeLayout whose content comes from the layout resource a
 * subclass names in getLayoutRes(). Construction calls initViews, which sets a themed background,
 * inflates that layout into this view and, in padding mode 0, adds a thin border. Subclasses call
 * super.initViews() first and then find their child views. setNightMode swaps the background, and
 * subclasses extend it to recolor their children.
 */
package com.ss.android.article.base.feature.detail2.widget.summary;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.resources.R;
import com.ss.android.theme.ThemeResources;

public abstract class BaseItemView extends RelativeLayout {

    /**
     * Only 0 adds the border padding in initViews. The two-argument constructor assigns this
     * before initViews reads it.
     */
    protected int paddingMode = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The construction method with padding.
     */
    public BaseItemView(Context context) {
        super(context);
        this.initViews();
    }

    /**
     * The construction method that sets padding mode.
     */
    public BaseItemView(Context context, int paddingMode) {
        super(context);
        this.paddingMode = paddingMode;
        this.initViews();
    }

    /**
     * Runs from the constructor, before any subclass constructor body or field initializer. A
     * subclass field given an initializer would therefore be reset after this method assigns it.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8976, new Class[0], Void.TYPE);
            return;
        }

        // The initial background uses the app's night mode; setNightMode later replaces it with
        // the mode it is given.
        this.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.color_froyo_bg, AppData.getInstance().isNightMode()));
        // The (int) cast truncates, so if dip2Px returns 0.75 the border padding is 0.
        int lineWidth = (int) ViewUtils.dip2Px(this.getContext(), 0.5F);
        inflate(this.getContext(), this.getLayoutRes(), this);
        // Padding mode 0 leaves a thin border around the content.
        if (this.paddingMode == 0) {
            this.setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
        }
    }

    public abstract int getLayoutRes();

    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8977, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8977, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.color_froyo_bg, isNightMode));
    }
}
