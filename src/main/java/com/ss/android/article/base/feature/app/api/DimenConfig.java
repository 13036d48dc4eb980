/*
 * Caches pixel sizes read from dimension resources into public static fields so layout code can
 * read them without a Context. Loading happens in the static initializer with the application
 * instance, so the first access to any field triggers it; loadDimens can be called again to
 * overwrite the values. If the context or its resources are null, or a resource lookup fails, the
 * fields that were not assigned keep their previous values, which start at zero.
 */
package com.ss.android.article.base.feature.app.api;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.app.BaseApplication;

public class DimenConfig {
    public static ChangeQuickRedirect patchRedirect;
    public static int smallGap;
    public static int mediumGap;
    public static int titleMargin;
    public static int subtitleMargin;
    public static int itemSpacing;
    public static int horizontalPadding;
    public static int verticalPadding;
    public static int iconSize;
    public static int textSize;
    public static int buttonHeight;
    public static int toolbarHeight;
    public static int listDivider;
    public static int cardPadding;
    public static int avatarSize;
    public static int badgeSize;
    public static int footerHeight;
    public static int headerHeight;
    public static int tabHeight;
    public static int popupHorizontalMargin;
    public static int popupVerticalMargin;

    /**
     * Computed with ViewUtils.dpToPx from fixed values of 20 and 44 dp, not from resources, and
     * truncated to int, so a result of 27.5 is stored as 27.
     */
    public static int marginSmallDp;
    public static int marginLargeDp;

    /**
     * Holds the last context passed to loadDimens, including null.
     */
    private static Context appContext;

    static {
        // Runs once when the class is initialized, so BaseApplication must already have its
        // instance by the time any field here is first read.
        loadDimens(BaseApplication.getInstance());
    }

    /**
     * 读取dimen资源并缓存像素值
     */
    public static void loadDimens(Context context) {
        // The target passed to PatchProxy is null because this method is static.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 6532, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 6532, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Assigned before the null check, so a call with null still replaces the stored context.
        appContext = context;

        if (appContext != null && appContext.getResources() != null) {
            // getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at one pixel
            // or more.
            try {
                Resources res = appContext.getResources();
                smallGap = res.getDimensionPixelSize(AppResources.Dimen.gap_small);
                mediumGap = res.getDimensionPixelSize(AppResources.Dimen.gap_large);
                titleMargin = res.getDimensionPixelSize(AppResources.Dimen.title_margin);
                subtitleMargin = res.getDimensionPixelSize(AppResources.Dimen.subtitle_margin);
                horizontalPadding = res.getDimensionPixelSize(AppResources.Dimen.horizontal_padding);
                itemSpacing = res.getDimensionPixelSize(AppResources.Dimen.item_spacing);
                verticalPadding = res.getDimensionPixelSize(AppResources.Dimen.vertical_padding);
                iconSize = res.getDimensionPixelSize(AppResources.Dimen.icon_size);
                textSize = res.getDimensionPixelSize(AppResources.Dimen.text_size);
                buttonHeight = res.getDimensionPixelSize(AppResources.Dimen.btn_height);
                toolbarHeight = res.getDimensionPixelSize(AppResources.Dimen.toolbar_height);
                listDivider = res.getDimensionPixelSize(AppResources.Dimen.list_divider);
                cardPadding = res.getDimensionPixelSize(AppResources.Dimen.card_padding);
                avatarSize = res.getDimensionPixelSize(AppResources.Dimen.avatar_size);
                badgeSize = res.getDimensionPixelSize(AppResources.Dimen.badge_size);
                footerHeight = res.getDimensionPixelSize(AppResources.Dimen.footer_height);
                headerHeight = res.getDimensionPixelSize(AppResources.Dimen.header_height);
                tabHeight = res.getDimensionPixelSize(AppResources.Dimen.tab_height);
                // Both popup margins read the same dimension resource, so they always hold the
                // same value.
                popupHorizontalMargin = res.getDimensionPixelSize(AppResources.Dimen.dislikePopupMargin);
                popupVerticalMargin = res.getDimensionPixelSize(AppResources.Dimen.dislikePopupMargin);
                
                marginSmallDp = (int) ViewUtils.dpToPx(context, 20.0F);
                marginLargeDp = (int) ViewUtils.dpToPx(context, 44.0F);
            } catch (Resources.NotFoundException ignore) {
            }
        }
    }
}
