/*
 * Resolves colour, colour-state-list and drawable resources for a day or night flag. Every
 * id-returning method ends in resolveColorId, which returns the id unchanged whatever the flag, so
 * getColorRes(id, true) and getColorRes(id, false) both return id. The Context-taking getters also
 * ignore the flag and load through ContextCompat, which resolves the value for the context's
 * current configuration. LegacyDelegate in ThemeDrawables reaches getDrawable(Context, int,
 * boolean) for its primary backgrounds.
 */
package com.ss.android.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeResources
{
  public static ChangeQuickRedirect patchRedirect;

  /**
   * The flag has no effect and the result is always paramInt, so every id alias below behaves the
   * same.
   */
  public static int resolveColorId(int paramInt, boolean paramBoolean)
  {
    return paramInt;
  }

  /**
   * The resource id to use for a day/night pair; like resolveColorId it returns the id unchanged
   * (the night variant comes from the resources themselves). The names below are the ones the
   * callers use for colour, drawable and other resource ids.
   */
  public static int getResId(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int getThemeResId(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int getThemedResId(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int resolveResId(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int getResourceId(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int getColorRes(int paramInt, boolean paramBoolean)
  {
    return resolveColorId(paramInt, paramBoolean);
  }

  /** The drawable resource id for the mode, for setBackgroundResource and the like. */
  public static int getDrawable(int paramInt, boolean paramBoolean)
  {
    // Returns an int id, not a Drawable; the Context overload further down is the one that loads
    // the drawable.
    return resolveColorId(paramInt, paramBoolean);
  }

  public static int getTextColor(Context paramContext, int paramInt, boolean paramBoolean)
  {
    // Same result as getColor; the flag is passed along and still unused.
    return getColor(paramContext, paramInt, paramBoolean);
  }

  public static int getColor(Context paramContext, int paramInt, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20629, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20629, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
    // ContextCompat.getColor returns a resolved ARGB colour, not an id, using Context.getColor on
    // API 23+ and Resources.getColor before that.
    return ContextCompat.getColor(paramContext, paramInt);
  }

  public static ColorStateList getColorStateList(Context paramContext, int paramInt, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20630, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, ColorStateList.class))
      return (ColorStateList)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20630, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, ColorStateList.class);
    // Returns the whole state list for a colour or selector resource; the flag does not choose a
    // variant.
    return ContextCompat.getColorStateList(paramContext, paramInt);
  }

  public static Drawable getDrawable(Context paramContext, int paramInt, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20631, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class))
      return (Drawable)PatchProxy.accessDispatch(new Object[] { paramContext, Integer.valueOf(paramInt), new Byte((byte)(paramBoolean ? 1 : 0)) }, null, patchRedirect, true, 20631, new Class[] { Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
    // Only the patch redirect sees the flag; the loaded drawable depends only on the context and
    // the id.
    return ContextCompat.getDrawable(paramContext, paramInt);
  }
}
