/*
 * Inflates the popup layout, themes its reason text and background, and measures the content at
 * its natural size, so callers can use getContentWidth and getContentHeight to place the popup
 * before showAt displays it with a fade-in. setConfirmListener routes taps on the text through
 * DislikeClickListener. showAt logs a "menu_no_reason" event when the popup appears, and the
 * wrapped listener logs a confirm event on each tap.
 */
package com.ss.android.article.common.dislike;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

/**
 * Small popup with one reason text that acts as the confirm button; colors follow the app's night
 * mode.
 */
public class DislikePopup {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  Context context;
  
  View contentView;
  
  PopupWindow popupWindow;
  
  TextView textView;
  
  public DislikePopup(Context paramContext) {
    // A null context leaves every field null; showAt then returns without showing and both size
    // getters return 0.
    if (paramContext == null)
      return; 
    context = paramContext;
    LayoutInflater layoutInflater = LayoutInflater.from(paramContext);
    // debugMode holds the night-mode flag that picks the theme color and background.
    boolean debugMode = AppData.getInstance4().isNightMode();
    contentView = layoutInflater.inflate(AppResources.Layout2.dislikePopup, null);
    // If inflation gives no view, popupWindow stays null and the popup is never shown.
    if (contentView == null)
      return; 
    // WRAP_CONTENT for both sides, so the popup sizes to its measured content.
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textView = (TextView)contentView.findViewById(AppResources.Id.reasonText);
    textView.setTextColor(paramContext.getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.textColor, debugMode)));
    ViewUtils.setViewBackground(textView, paramContext.getResources().getDrawable(ThemeResources.resolveColorId(AppResources.Drawable2.background, debugMode)));
    // Transparent window background, so only the text's own background is visible; focusable, so
    // the popup takes key input while open.
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setFocusable(true);
    // UNSPECIFIED specs measure the content at its natural size before it is attached, which is
    // what the size getters report.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    contentView.measure(widthSpec, heightSpec);
  }
  
  public int getContentHeight() {
    // Returns 0 when the content view was never created.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], int.class) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], int.class)).intValue() : ((contentView != null) ? contentView.getMeasuredHeight() : 0);
  }
  
  public int getContentWidth() {
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], int.class) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], int.class)).intValue() : ((contentView != null) ? contentView.getMeasuredWidth() : 0);
  }
  
  public void setConfirmListener(View.OnClickListener paramOnClickListener) {
    if (PatchProxy.isSupport(new Object[] { paramOnClickListener }, this, changeQuickRedirect, false, 13246, new Class[] { View.OnClickListener.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramOnClickListener }, this, changeQuickRedirect, false, 13246, new Class[] { View.OnClickListener.class }, void.class);
      return;
    } 
    if (paramOnClickListener == null || textView == null)
      return; 
    // The wrapper logs the confirm event before the given listener runs; with a null listener or
    // no text view the text keeps no click handler.
    textView.setOnClickListener(new DislikeClickListener(this, paramOnClickListener));
  }
  
  public void showAt(View paramView, int paramInt1, int paramInt2, int paramInt3) {
    if (PatchProxy.isSupport(new Object[] { paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) }, this, changeQuickRedirect, false, 13247, new Class[] { View.class, int.class, int.class, int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) }, this, changeQuickRedirect, false, 13247, new Class[] { View.class, int.class, int.class, int.class }, void.class);
      return;
    } 
    if (popupWindow == null)
      return; 
    Animation animation = AnimationUtils.loadAnimation(context, AppResources.Animations.fadeIn);
    // The fade-in is started only when both the animation and the content view exist.
    if (animation != null && contentView != null)
      contentView.startAnimation(animation); 
    // Gravity and x/y offsets go straight to PopupWindow.showAtLocation, with the given view
    // supplying the window token.
    popupWindow.showAtLocation(paramView, paramInt1, paramInt2, paramInt3);
    // Logged on every show, apart from the confirm event logged on tap.
    EventLogger2.logEvent(context, "dislike", "menu_no_reason");
  }
  
  public void dismiss() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], void.class);
      return;
    } 
    popupWindow.dismiss();
  }
}
