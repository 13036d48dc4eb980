/*
 * Looks up background drawables declared by app styles and keeps a small id map for night mode on
 * Android 5.0 (API 21) and later. The static block fixes isLollipop once and builds attrMap only
 * on API 21+, so below that level resolveAttrId returns its argument. getThemeDrawable and
 * getSecondaryDrawable each read android:background from one fixed style through getAttrDrawable.
 * ThemeDrawables tries these first on newer platforms and falls back to resource drawables when
 * they yield null.
 */
package com.ss.android.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class ThemeAttrs {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed when the class loads; ThemeDrawables reads it directly to decide whether
     * applyBackground does anything.
     */
    static final boolean isLollipop;
    private static SparseArray<Integer> attrMap;

    static {
        isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (!isLollipop)
            attrMap = null;
        else {
            // Each of the three style ids is keyed to itself, so a hit returns the same id as a
            // miss: nightMappedSecond resolves to nightMappedSecond.
            attrMap = new SparseArray();
            attrMap.put(AppResources.style.nightMappedFirst, AppResources.style.nightMappedFirst);
            attrMap.put(AppResources.style.nightMappedSecond, AppResources.style.nightMappedSecond);
            attrMap.put(AppResources.style.nightMappedThird, AppResources.style.nightMappedThird);
        }
    }

    static int resolveAttrId(int id) {
        // When the Robust patch redirect claims this call, its result is returned and the body
        // below is skipped; every PatchProxy pair in these files follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, null, patchRedirect, true, 20632, new Class[]{Integer.TYPE}, Integer.TYPE))
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, null, patchRedirect, true, 20632, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        // The map is read only on API 21+, where attrMap is non-null, and only while
        // ThemeDialogs.isNightMode() is true; otherwise the id passes through unchanged.
        if (attrMap != null && ThemeDialogs.isNightMode()) {
            Integer localInteger = attrMap.get(id);
            if (localInteger != null)
                return localInteger.intValue();
        }
        return id;
    }

    public static Drawable getSecondaryDrawable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 20639, new Class[]{Context.class}, Drawable.class))
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 20639, new Class[]{Context.class}, Drawable.class);
        return getAttrDrawable(context, AppResources.style.secondaryBackground);
    }

    public static Drawable getThemeDrawable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 20636, new Class[]{Context.class}, Drawable.class))
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 20636, new Class[]{Context.class}, Drawable.class);
        return getAttrDrawable(context, AppResources.style.primaryBackground);
    }

    public static boolean supportsLollipop() {
        return isLollipop;
    }

    // Reads android:background from the given style resource.
    private static Drawable getAttrDrawable(Context context, int attrId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(attrId)}, null, patchRedirect, true, 20635, new Class[]{Context.class, Integer.TYPE}, Drawable.class))
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(attrId)}, null, patchRedirect, true, 20635, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        // A null context or an id of zero or less yields null without touching resources.
        if (context == null || attrId <= 0)
            return null;
        TypedArray arr = context.obtainStyledAttributes(attrId, new int[]{android.R.attr.background});
        // The drawable is read before recycle because the TypedArray cannot be used afterwards; a
        // style without android:background gives null.
        if (arr != null) {
            Drawable drawable = arr.getDrawable(0);
            arr.recycle();
            return drawable;
        }
        return null;
    }
}
