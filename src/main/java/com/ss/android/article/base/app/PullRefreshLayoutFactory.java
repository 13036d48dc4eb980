/*
 * Chooses the loading layout for pull-to-refresh views from their animation-style attribute.
 * onCreate's non-split branch in BaseApplication installs it as the creator.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.ui.DefaultLoadingLayout;
import com.ss.android.article.base.ui.FeedAdHeaderLayout;

public class PullRefreshLayoutFactory implements PullToRefreshBase.LoadingLayoutCreator {
    public static ChangeQuickRedirect quickRedirect;
    final BaseApplication owner;

    PullRefreshLayoutFactory(BaseApplication baseApplication) {
        this.owner = baseApplication;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.LoadingLayoutCreator
    public LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        LoadingLayout layout;
        if (PatchProxy.isSupport(new Object[]{context, mode, scrollDirection, attrs}, this, quickRedirect, false, 6123, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode, scrollDirection, attrs}, this, quickRedirect, false, 6123, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class);
        }
        // The style defaults to 2 when attrs is null or the attribute is unset.
        int style = attrs != null ? attrs.getInteger(AppResources.Styleable.pull_to_refresh_animation_style, 2) : 2;
        // 0 gives the library's ROTATE layout, 1 its FLIP layout, and 3 the FeedAdHeaderLayout.
        // Style 2 and any other value fall to DefaultLoadingLayout; for example, null attrs give 2
        // and so DefaultLoadingLayout.
        switch (style) {
            case 0:
                layout = PullToRefreshBase.AnimationStyle.ROTATE.createLoadingLayout(context, mode, scrollDirection, attrs);
                break;
            case 1:
                layout = PullToRefreshBase.AnimationStyle.FLIP.createLoadingLayout(context, mode, scrollDirection, attrs);
                break;
            case 3:
                layout = new FeedAdHeaderLayout(context, mode, scrollDirection, attrs);
                break;
            default:
                layout = new DefaultLoadingLayout(context, mode, scrollDirection, attrs);
                break;
        }
        return layout;
    }
}
