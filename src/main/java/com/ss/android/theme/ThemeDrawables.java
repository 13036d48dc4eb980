/*
 * Picks background drawables and applies them to views, choosing a strategy object by platform
 * level. The static block installs LegacyDelegate below API 21 and LollipopDelegate from API 21
 * on, and the public methods all end in that single shared delegate. On API 21+ the delegate first
 * asks ThemeAttrs for a style's android:background and takes the legacy resource path only when
 * that yields null. Primary backgrounds use defaultBackground as their fallback id. Secondary
 * ones, from getBackgroundDrawable, use id zero, which resolves to null.
 */
package com.ss.android.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class ThemeDrawables {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Set once when the class loads and shared by all static entry points.
   */
  static DrawableDelegate delegate;
  static {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      delegate = new LegacyDelegate();
    else
      delegate = new LollipopDelegate();
  }

  public static int resolveId(int id) {
    if (PatchProxy.isSupport(new Object[]{new Integer(id)}, null, patchRedirect, true, 20608, new Class[]{Integer.TYPE}, Integer.TYPE))
      return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(id)}, null, patchRedirect, true, 20608, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
    return delegate.resolveId(id);
  }

  public static Drawable getThemedBackground(Context paramContext, boolean night) {
    if (PatchProxy.isSupport(new Object[]{paramContext, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20607, new Class[] { Context.class, Boolean.TYPE}, Drawable.class))
      return (Drawable)PatchProxy.accessDispatch(new Object[]{paramContext, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20607, new Class[] { Context.class, Boolean.TYPE}, Drawable.class);
    // On API 21+ the primaryBackground style wins, and defaultBackground is used only when that
    // style has no background. Below API 21, defaultBackground is always loaded through
    // ThemeResources.
    return delegate.getPrimaryDrawable(paramContext, AppResources.drawable.defaultBackground, night);
  }

  public static void applyBackground(View paramView) {
    if (PatchProxy.isSupport(new Object[]{paramView}, null, patchRedirect, true, 20612, new Class[] { View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{paramView}, null, patchRedirect, true, 20612, new Class[] { View.class}, Void.TYPE);
      return;
    }
    // Does nothing below API 21 or for a null view; getBackgroundDrawable may return null, and
    // that value is passed on as is.
    if ((paramView != null) && (ThemeAttrs.isLollipop))
      ViewUtils.setViewBackground(paramView, getBackgroundDrawable(paramView.getContext(), false));
  }

  public static void applyThemedBackground(View paramView, boolean night) {
    if (PatchProxy.isSupport(new Object[]{paramView, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20614, new Class[] { View.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{paramView, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20614, new Class[] { View.class, Boolean.TYPE}, Void.TYPE);
      return;
    }
    // Unlike applyBackground there is no platform check here, so older platforms also get the
    // defaultBackground drawable.
    if (paramView != null)
      ViewUtils.setViewBackground(paramView, getThemedBackground(paramView.getContext(), night));
  }

  public static Drawable getBackgroundDrawable(Context paramContext, boolean night) {
    if (PatchProxy.isSupport(new Object[]{paramContext, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20610, new Class[] { Context.class, Boolean.TYPE}, Drawable.class))
      return (Drawable)PatchProxy.accessDispatch(new Object[]{paramContext, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20610, new Class[] { Context.class, Boolean.TYPE}, Drawable.class);
    // The fallback id is 0, which loadDrawable rejects. The result is therefore the
    // secondaryBackground style's drawable on API 21+, or null otherwise; on API 19, for example,
    // this always returns null.
    return delegate.getThemedDrawable(paramContext, 0, night);
  }

  /**
   * Contract for one platform strategy: map an id, and load a primary or secondary drawable given
   * a fallback resource id and the night flag.
   */
  interface DrawableDelegate {
    int resolveId(int paramInt);

    Drawable getPrimaryDrawable(Context paramContext, int paramInt, boolean night);

    Drawable getThemedDrawable(Context paramContext, int paramInt, boolean night);
  }

  static class LegacyDelegate implements DrawableDelegate
  {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public int resolveId(int id) {
      return id;
    }

    /**
     * Loads through Resources.getDrawable(int), which works before API 21; a null context or a
     * zero or negative id yields null.
     */
    public Drawable loadDrawable(Context paramContext, int id) {
      // Instance methods pass this as the receiver where the static ones pass null.
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id) }, this, patchRedirect, false, 20619, new Class[] { Context.class, Integer.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id) }, this, patchRedirect, false, 20619, new Class[] { Context.class, Integer.TYPE}, Drawable.class);
      if ((paramContext == null) || (id <= 0))
        return null;
      return paramContext.getResources().getDrawable(id);
    }

    @Override
    public Drawable getPrimaryDrawable(Context paramContext, int id, boolean night) {
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20616, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20616, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
      // A null context returns null here, so ThemeResources is never reached with it.
      if (paramContext == null)
        return null;
      return ThemeResources.getDrawable(paramContext, id, night);
    }

    @Override
    public Drawable getThemedDrawable(Context paramContext, int id, boolean night) {
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20618, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20618, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
      // loadDrawable is dispatched virtually, so when LollipopDelegate reaches this through super
      // it uses the Context.getDrawable override; night is not used.
      return loadDrawable(paramContext, id);
    }
  }

  /**
   * Puts the style-background lookup in front of each legacy path and swaps the resource loader
   * for the API 21 one.
   */
  static class LollipopDelegate extends ThemeDrawables.LegacyDelegate
  {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public int resolveId(int id) {
      if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 20622, new Class[]{Integer.TYPE}, Integer.TYPE))
        return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 20622, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
      // Defers to ThemeAttrs, whose map has entries only on API 21+ and is read only in night
      // mode.
      return ThemeAttrs.resolveAttrId(id);
    }

    /**
     * Context.getDrawable needs API 21; the lint warning is suppressed because this class is
     * installed only when SDK_INT is at least that level.
     */
    @Override
    @SuppressLint({"NewApi"})
    public Drawable loadDrawable(Context paramContext, int id) {
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id) }, this, patchRedirect, false, 20625, new Class[] { Context.class, Integer.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id) }, this, patchRedirect, false, 20625, new Class[] { Context.class, Integer.TYPE}, Drawable.class);
      if ((paramContext == null) || (id <= 0))
        return null;
      return paramContext.getDrawable(id);
    }

    @Override
    public Drawable getPrimaryDrawable(Context paramContext, int id, boolean night) {
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20620, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20620, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
      // ThemeAttrs returns null for a null context or for a style without a background, and either
      // case falls through to the legacy path with the given id.
      Drawable localDrawable = ThemeAttrs.getThemeDrawable(paramContext);
      if (localDrawable != null)
        return localDrawable;
      return super.getPrimaryDrawable(paramContext, id, night);
    }

    @Override
    public Drawable getThemedDrawable(Context paramContext, int id, boolean night) {
      if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20624, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class))
        return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(id), new Byte((byte)(night ? 1 : 0)) }, this, patchRedirect, false, 20624, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
      // Same order for secondary backgrounds: the secondaryBackground style first, then super,
      // which ends in this class's loadDrawable.
      Drawable localDrawable = ThemeAttrs.getSecondaryDrawable(paramContext);
      if (localDrawable != null)
        return localDrawable;
      return super.getThemedDrawable(paramContext, id, night);
    }
  }
}
