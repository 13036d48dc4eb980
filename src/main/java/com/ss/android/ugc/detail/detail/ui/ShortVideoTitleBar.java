/*
 * Provides the short-video title bar with back and close buttons that share one debounced click
 * listener, each given a larger touch area. On devices where either notch check passes, it moves
 * the title container down 27 dp. An optional top-type image is inflated on demand from a
 * ViewStub; until inflateVideoTopType runs, videoTopType is null, and setVideoTopTypeImage guards
 * against that.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.utils.CornerRadiusHelper;
import com.ss.android.article.common.util.NotchHelper;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;

/**
 *小视频的标题栏
 *
 */
public class ShortVideoTitleBar extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private View titleContainer;
  private View backButton;
  private ImageView closeButton;
  /**
   * Package-visible so TitleBarClickListener can read it; it stays null until setCallback is
   * called.
   */
  TitleBarCallback callback;
  private DebouncedClickListener clickListener = new TitleBarClickListener(this);
  private ImageView videoTopType;

  public ShortVideoTitleBar(Context context) {
    super(context);
    initView(context);
  }

  public ShortVideoTitleBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ShortVideoTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Replaces all four margins, so any left, right or bottom margin from the layout becomes 0. The
   * params are changed in place without setLayoutParams, which here works because it runs in
   * initView before the first layout.
   */
  private void setTopMargin(int marginTop, View view) {
    if (PatchProxy.isSupport(new Object[]{marginTop, view}, this, changeQuickRedirect, false, 21286, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{marginTop, view}, this, changeQuickRedirect, false, 21286, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
      return;
    }
    if (view != null) {
      final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      layoutParams.setMargins(0, marginTop, 0, 0);
    }
  }

  private void initView(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 21284, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 21284, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    // getLayoutId is a public, non-final method, so a subclass can supply a different layout, as
    // long as it has the ids looked up below.
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    titleContainer = findViewById(IdRes2.title_container);
    backButton = findViewById(IdRes2.back_button);
    closeButton = (ImageView) findViewById(IdRes2.title_close_button);
    closeButton.setOnClickListener(clickListener);
    backButton.setOnClickListener(clickListener);
    // Enlarges each button's touch area by 5 on every side, relative to this bar.
    CornerRadiusHelper.of(backButton, this).expandAll(5.0F);
    CornerRadiusHelper.of(closeButton, this).expandAll(5.0F);
    // Both notch checks lead to the same 27 dp top margin; converted with dip2Px, that is 81 px at
    // density 3.
    if (NotchHelper.hasNotch(context)) {
      final int topMargin = (int) ViewUtils.dip2Px(context, 27.0F);
      setTopMargin(topMargin, titleContainer);
    } else if (NotchHelper.isHuaweiNotch(context)) {
      final int topMargin = (int) ViewUtils.dip2Px(context, 27.0F);
      setTopMargin(topMargin, titleContainer);
    }
  }

  public void hideVideoTopType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21281, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21281, new Class[0], Void.TYPE);
      return;
    }
    ViewUtils.setViewVisibility(this.videoTopType, View.GONE);
  }

  public void hideVideoTopTypeForState(int state) {
    if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 21282, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 21282, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    ViewUtils.setViewVisibility(this.videoTopType, View.GONE);
  }

  /**
   * A ViewStub removes itself from the hierarchy when inflated, so a second call finds no stub and
   * fails; call this once. The image starts GONE with no click listener.
   */
  public void inflateVideoTopType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21283, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21283, new Class[0], Void.TYPE);
      return;
    }
    ViewStub stub = (ViewStub) findViewById(IdRes2.video_top_type_stub);
    stub.setLayoutResource(LayoutRes2.short_video_top_type);
    stub.inflate();
    this.videoTopType = (ImageView) findViewById(IdRes2.video_top_type);
    this.videoTopType.setOnClickListener(null);
    ViewUtils.setViewVisibility(this.videoTopType, View.GONE);
  }

  public TitleBarCallback getCallback() {
    return this.callback;
  }

  public int getLayoutId() {
    return LayoutRes2.short_video_title_bar;
  }

  /**
   * Returns the same layout that inflateVideoTopType loads into the stub.
   */
  public int getTitleLayoutId() {
    return LayoutRes2.short_video_top_type;
  }

  public ImageView getVideoTopType() {
    return this.videoTopType;
  }

  public void setCallback(TitleBarCallback titleBarCallback) {
    this.callback = titleBarCallback;
  }

  /**
   * Does nothing before inflateVideoTopType, because videoTopType is still null then.
   */
  public void setVideoTopTypeImage(int id) {
    if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 21285, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 21285, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    if (this.videoTopType != null) {
      this.videoTopType.setImageDrawable(getResources().getDrawable(id));
    }
  }

  /**
   * Has back and share callbacks, each in a form with and without the clicked View.
   */
  public interface TitleBarCallback {
    void onBack();

    void onShare();

    void onBack(View view);

    void onShare(View view);
  }
}
