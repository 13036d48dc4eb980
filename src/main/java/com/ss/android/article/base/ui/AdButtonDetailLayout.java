/*
 * Detail-page variant of the ad button. It reports non-feed style, so binding skips the feed card
 * checks and the feed padding. It turns card-show logging into a no-op, inflates the detail layout
 * and maps ad types to detail event names.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

/**
 * 详情页广告按钮样式
 */
public class AdButtonDetailLayout extends AdButtonLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdButtonDetailLayout(Context context) {
        super(context);
    }

    public AdButtonDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdButtonDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFeedStyle() {
        return false;
    }

    @Override
    public void sendCardShowEvent() {}

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12195, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12195, new Class[0], String.class);
        }
        // app gives detail_download_ad, action gives detail_call and web gives embeded_ad; form
        // and any other type give an empty name.
        return "app".equals(adModel.type) ? "detail_download_ad" : "action".equals(adModel.type) ? "detail_call"
                : "web".equals(adModel.type) ? "embeded_ad" : "";
    }

    @Override
    public int getInflateLayoutId() {
        return AppResources.Layout2.detailLayout;
    }
    
    /**
     * Empty override, so highlight changes leave the detail button's colours and backgrounds
     * untouched.
     */
    @Override
    public void setHighlighted(boolean isHighlighted) {
    }
}
