/*
 * Overlays a short-video detail page with either a loading indicator or an error view, each shown
 * together with the container itself. showLoading and showError make the container visible and
 * swap which child is showing, and hide() collapses all three. The is-shown checks require both
 * the container and the child to be visible. Clicks on the error view and on the close button go
 * to ErrorRetryClickListener and ErrorBackClickListener, both built with this layout.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;

/**
 * The child views come from short_video_detail_error_layout and are looked up once in initView.
 */
public class ShortVideoDetailErrorLayout extends RelativeLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private View placeholderView;
  private View errorView;
  private View loadingView;
  private View closeButton;
  /**
   * Package-visible and set through setErrorCallback; it stays null until then.
   */
  ErrorCallback errorCallback;

  public ShortVideoDetailErrorLayout(Context context) {
    super(context);
    initView();
  }

  public ShortVideoDetailErrorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ShortVideoDetailErrorLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21265, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21265, new Class[0], Void.TYPE);
      return;
    }
    LayoutInflater.from(getContext()).inflate(LayoutRes2.short_video_detail_error_layout, this);
    placeholderView = findViewById(IdRes2.placeholder_view);
    errorView = findViewById(IdRes2.error_view);
    loadingView = findViewById(IdRes2.loading_view);
    closeButton = findViewById(IdRes2.error_close_button);
    // Both listeners are created with this layout, so they are bound to this instance.
    errorView.setOnClickListener(new ErrorRetryClickListener(this));
    closeButton.setOnClickListener(new ErrorBackClickListener(this));
  }

  public void showLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21266, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21266, new Class[0], Void.TYPE);
      return;
    }
    // The container is made visible first, so calling this on a hidden layout still shows the
    // loading view.
    ViewUtils.setViewVisibility(this, View.VISIBLE);
    ViewUtils.setViewVisibility(errorView, View.GONE);
    ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
  }

  public void showError() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21267, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21267, new Class[0], Void.TYPE);
      return;
    }
    // Mirrors showLoading: the loading view is hidden before the error view is shown, so the two
    // are not left visible together by these calls.
    ViewUtils.setViewVisibility(this, View.VISIBLE);
    ViewUtils.setViewVisibility(loadingView, View.GONE);
    ViewUtils.setViewVisibility(errorView, View.VISIBLE);
  }

  /**
   * True while either the error view or the loading view is showing, so it is also true during
   * loading.
   */
  public boolean isErrorShowing() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21268, new Class[0], Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21268, new Class[0], Boolean.TYPE);
    }
    if (isErrorViewShown() || isLoadingShown()) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isErrorViewShown() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21269, new Class[0], Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21269, new Class[0], Boolean.TYPE);
    }
    // A visible error child inside a GONE container does not count, so hide() alone is enough to
    // make this false.
    if (ViewUtils.isViewVisible(this) &&
            ViewUtils.isViewVisible(errorView)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isLoadingShown() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21270, new Class[0], Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21270, new Class[0], Boolean.TYPE);
    }
    if (ViewUtils.isViewVisible(this) &&
            ViewUtils.isViewVisible(loadingView)) {
      return true;
    } else {
      return false;
    }
  }

  public void hide() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21271, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21271, new Class[0], Void.TYPE);
      return;
    }
    // All three are set to GONE, so the next showLoading or showError starts with neither child
    // visible.
    ViewUtils.setViewVisibility(this, View.GONE);
    ViewUtils.setViewVisibility(loadingView, View.GONE);
    ViewUtils.setViewVisibility(errorView, View.GONE);
  }

  public void setErrorCallback(ErrorCallback callback) {
    this.errorCallback = callback;
  }

  /**
   * Groups the two reactions: retry and back.
   */
  public interface ErrorCallback {
    void onRetry();

    void onBack();
  }
}
