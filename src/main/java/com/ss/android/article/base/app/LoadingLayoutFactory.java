/*
 * Chooses the pull-to-refresh header view for a PullToRefreshBase from the loadingAnimationStyle
 * value in its styled attributes. Style 0 gives the library's rotate layout, 1 its flip layout and
 * 3 FeedAdHeaderLayout. Every other value gives the app's ArticleLoadingLayout.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.ui.ArticleLoadingLayout;
import com.ss.android.article.base.ui.FeedAdHeaderLayout;

public class LoadingLayoutFactory implements PullToRefreshBase.LoadingLayoutCreator {
  public static ChangeQuickRedirect patchRedirect;
  final BaseApplication owner;

  LoadingLayoutFactory(BaseApplication paramBaseApplication) {
    this.owner = paramBaseApplication;
  }

  @Override
  public LoadingLayout createLoadingLayout(Context paramContext, PullToRefreshBase.Mode paramMode, PullToRefreshBase.Orientation paramOrientation, TypedArray paramTypedArray)
  {
    if (PatchProxy.isSupport(new Object[] { paramContext, paramMode, paramOrientation, paramTypedArray }, this, patchRedirect, false, 6126, new Class[] { Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class }, LoadingLayout.class)) {
      return (LoadingLayout)PatchProxy.accessDispatch(new Object[] { paramContext, paramMode, paramOrientation, paramTypedArray }, this, patchRedirect, false, 6126, new Class[] { Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class }, LoadingLayout.class);
    }
    int i;
    // With no attributes or no value set, the style defaults to 2, which falls to the default
    // branch; example: a header declared without the attribute gets ArticleLoadingLayout.
    if (paramTypedArray != null) {
      i = paramTypedArray.getInteger(AppResources.Styleable.loadingAnimationStyle, 2);
    }
    else {
      i = 2;
    }
    switch (i) {
    default:
      return new ArticleLoadingLayout(paramContext, paramMode, paramOrientation, paramTypedArray);
    case 1:
      return PullToRefreshBase.AnimationStyle.FLIP.createLoadingLayout(paramContext, paramMode, paramOrientation, paramTypedArray);
    case 0:
      return PullToRefreshBase.AnimationStyle.ROTATE.createLoadingLayout(paramContext, paramMode, paramOrientation, paramTypedArray);
    // This case has no body, so 3 leaves the switch and reaches the FeedAdHeaderLayout return
    // after it; only 3 gets there, because every other case returns inside the switch.
    case 3:
    }
    return new FeedAdHeaderLayout(paramContext, paramMode, paramOrientation, paramTypedArray);
  }
}
