/*
 * Builds the row of third-party platform icons on an account panel and the animation that slides
 * icons in. createPlatformView reads the configured platform list through loadPlatforms from the
 * login strategy in SingletonRegistry. It adds a WeChat icon when that list is empty or contains
 * "weixin", wraps the row in a horizontal scroll view centred in the parent, and appends the icon
 * to the caller's iconList. Each icon's click goes through PlatformClickListener, which maps the
 * view id to a platform name for the OnPlatformSelectedListener. buildSlideAnimator combines
 * per-icon translate and fade animators into one AnimatorSet. isWeChatInstalled checks whether
 * that app's package is installed.
 */
package com.ss.android.account.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResources;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.common.util.AppInstallUtils;

import im.quar.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SharePanelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * iconList must be a non-null, mutable list, because the created icon is appended to it. The
     * new scroll view is added to parent as a side effect, and parent keeps it even though the
     * return value is a single view.
     */
    public static View createPlatformView(Context context, RelativeLayout parent,
                                          List<ImageView> iconList,
                                          List<ImageView> scrollAnimList,
                                          OnPlatformSelectedListener platformListener) {
        if (PatchProxy.isSupport(new Object[]{context, parent, iconList, scrollAnimList, platformListener}, null, changeQuickRedirect, true, 5070, new Class[]{Context.class, RelativeLayout.class, List.class, List.class, OnPlatformSelectedListener.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, parent, iconList, scrollAnimList, platformListener}, null, changeQuickRedirect, true, 5070, new Class[]{Context.class, RelativeLayout.class, List.class, List.class, OnPlatformSelectedListener.class}, View.class);
        }

        LinearLayout platform = new LinearLayout(context);
        platform.setGravity(Gravity.CENTER);
        platform.setOrientation(LinearLayout.HORIZONTAL);

        Resources res = context.getResources();
        // getDimensionPixelSize rounds the size to a whole pixel count, and
        // getDimensionPixelOffset truncates the spacing.
        int iconSize = res.getDimensionPixelSize(AccountResources.DimenResources.ICON_SIZE);
        int iconPadding = res.getDimensionPixelOffset(AccountResources.DimenResources.ICON_SPACING);

        // The scaled size is applied to both width and height, so the icon is square.
        int autoIconSize = AutoUtils.scaleValue(iconSize);
        AutoUtils.scaleValue(iconPadding);
        // One listener instance serves every icon, because the view id set on each icon tells them
        // apart.
        PlatformClickListener clickListener = new PlatformClickListener(platformListener);

        List<String> enabledPlatforms = loadPlatforms();
        List<ImageView> list = new ArrayList<>();
        // An empty configured list counts as no restriction, so WeChat is shown by default. A
        // non-empty list without "weixin", such as ["qzone_sns"], adds no icon here and leaves the
        // row empty.
        if (enabledPlatforms.isEmpty() || enabledPlatforms.contains("weixin")) {
            ImageView wxIcon = new AlphaImageView(context);
            // This id must be the WEIXIN_ICON_ID that PlatformClickListener compares against, or a
            // click reports an empty platform name.
            wxIcon.setId(AccountResources.IdResources.WEIXIN_ICON_ID);
            wxIcon.setImageResource(AccountResources.DrawableResources.WEIXIN_ICON_DRAWABLE);
            wxIcon.setOnClickListener(clickListener);
            platform.addView(wxIcon,
                    new LinearLayout.LayoutParams(autoIconSize, autoIconSize));
            iconList.add(wxIcon);
            list.add(wxIcon);
        }

        // The scroll view lets the row grow wider than the parent and scroll instead of being
        // clipped.
        HorizontalScrollView itemLayout = new HorizontalScrollView(context);
        itemLayout.addView(platform, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred both ways within the parent RelativeLayout, at the row's natural size.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(itemLayout, params);
        itemLayout.setId(AccountResources.IdResources.SHARE_SCROLL_VIEW_ID);

        // Returns the first entry of iconList, or the icon row when it is empty. That may be an icon
        // added by the caller before this call, not necessarily the one created here.
        return iconList.isEmpty() ? platform : iconList.get(0);
    }

    /**
     * Every view gets a translateX animator from -offset to 0. Views in allList also get a 100 ms
     * fade-in, and a view in both lists gets two translate animators. Empty lists give an empty
     * set, and the caller must start the returned set.
     */
    public static AnimatorSet buildSlideAnimator(int offset, List<ImageView> halfList, List<ImageView> allList) {
        if (PatchProxy.isSupport(new Object[]{offset, halfList, allList}, null, changeQuickRedirect, true, 5072, new Class[]{Integer.TYPE, List.class, List.class}, AnimatorSet.class)) {
            return (AnimatorSet) PatchProxy.accessDispatch(new Object[]{offset, halfList, allList}, null, changeQuickRedirect, true, 5072, new Class[]{Integer.TYPE, List.class, List.class}, AnimatorSet.class);
        }
        List<Animator> animators = new ArrayList<Animator>();
        for (ImageView iv : halfList) {
            animators.add(ViewAnimations.translateX(iv, -offset, 0));
        }

        for (ImageView iv : allList) {
            animators.add(ViewAnimations.translateX(iv, -offset, 0));
            animators.add(ViewAnimations.fadeIn(iv, 100L));
        }
        AnimatorSet animSet = new AnimatorSet();
        // playTogether starts every animator at once, so all icons move in step rather than one
        // after another.
        animSet.playTogether(animators);
        return animSet;
    }

    /**
     * Returns an empty list when the strategy returns no array, which createPlatformView treats as
     * allowing WeChat. Null entries and empty strings are skipped, and non-string entries are
     * turned into their string form by optString.
     */
    private static List<String> loadPlatforms() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5071, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5071, new Class[0], List.class);
        }
        List<String> platforms = new ArrayList<>();
        JSONArray array = SingletonRegistry.getInstance(LoginNavigator.class).getLoginStrategy().getPlatforms();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    String platform = array.optString(i);
                    if (!TextUtils.isEmpty(platform)) {
                        platforms.add(platform);
                    }
                }
            }
        }
        return platforms;
    }

    /**
     * Compares against the fixed package name in the literal below.
     */
    public static boolean isWeChatInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5073, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5073, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return AppInstallUtils.isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * Receives the platform name from PlatformClickListener: "weixin", "qzone_sns", or an empty
     * string for an unrecognised view id.
     */
    public interface OnPlatformSelectedListener {
        void onPlatformSelected(String str);
    }
}
