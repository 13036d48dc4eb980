/*
 * Resolves Android resources from this object's own AssetManager first; when a lookup throws
 * NotFoundException, it repeats the same call on a second Resources object set through
 * setmBaseResources, and rethrows the original exception when none is set. Before either step,
 * every overridden method asks PatchProxy, through the shared changeQuickRedirect field, whether a
 * replacement is registered for it, and if so returns whatever accessDispatch yields. The fallback
 * only works once setmBaseResources has been called after construction. getConfiguration,
 * getDisplayMetrics and the two parseBundleExtra methods have no fallback, while getIdentifier and
 * updateConfiguration catch other exception types than the rest.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * As a Resources subclass, an instance can be used wherever a Resources is expected; its inherited
 * assets are searched first and mBaseResources second, with the base's result or exception passed
 * straight to the caller.
 */
public class MyResources extends Resources{

    /**
     * Static, so one value is shared by all instances and read by every PatchProxy check below;
     * nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Second lookup source, consulted only after the own lookup fails; null until
     * setmBaseResources is called, and while null every miss rethrows the original exception.
     */
    private Resources mBaseResources;

    /**
     * Create a new Resources object on top of an existing set of assets in an
     * AssetManager.
     *
     * @param assets  Previously created AssetManager.
     * @param metrics Current display metrics to consider when
     *                selecting/computing resource values.
     * @param config  Desired device configuration to consider when
     *                selecting/computing resource values.
     */
    public MyResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        // mBaseResources is not set here, so a freshly built instance has no fallback until
        // setmBaseResources supplies one.
        super(assets, metrics, config);

    }

    /**
     * Animation XML is parsed from this object's assets; only an id missing there is looked up in
     * mBaseResources, and the parser returned belongs to whichever side resolved it.
     */
    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        // When PatchProxy reports a replacement for this method, its result is cast and returned
        // and neither this object nor the base is consulted; the check and the dispatch receive
        // the same argument array, number and return type, so they agree on which method is meant.
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 943, new Class[]{int.class}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 943, new Class[]{int.class}, XmlResourceParser.class);
        }
        try {
            return super.getAnimation(id);
        } catch (NotFoundException e) {
            // The pattern repeated in the lookups below: a NotFoundException from super is
            // swallowed only when mBaseResources is set; otherwise the original exception e
            // propagates unchanged, and any exception thrown by the base call itself replaces e.
            if (mBaseResources != null) {
                return mBaseResources.getAnimation(id);
            }
            throw e;
        }
    }

    /**
     * Example: if id exists only in the base table, super throws NotFoundException, mBaseResources
     * is non-null, and the base's boolean is returned; with mBaseResources null the caller sees
     * the original exception.
     */
    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 940, new Class[]{int.class}, Boolean.TYPE)) {
            // accessDispatch returns Object, so the patch result is cast to Boolean and unboxed;
            // by the language rules a null result here throws NullPointerException and a
            // non-Boolean one throws ClassCastException.
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 940, new Class[]{int.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return super.getBoolean(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getBoolean(id);
            }
            throw e;
        }
    }

    /**
     * The color is resolved entirely inside whichever Resources holds the id, so a color found
     * only in the base is chosen using the base's own configuration.
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 938, new Class[]{int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 938, new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getColor(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getColor(id);
            }
            throw e;
        }
    }

    /**
     * A ColorStateList from the base may refer to other colors; those references are resolved by
     * the base, not by this object.
     */
    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 939, new Class[]{int.class}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 939, new Class[]{int.class}, ColorStateList.class);
        }
        try {
            return super.getColorStateList(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getColorStateList(id);
            }
            throw e;
        }
    }

    /**
     * No fallback: this always reports this object's configuration unless patched, even when
     * values are being served from mBaseResources, whose configuration can differ.
     */
    @Override
    public Configuration getConfiguration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 954, new Class[0], Configuration.class)) {
            return (Configuration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 954, new Class[0], Configuration.class);
        }
        return super.getConfiguration();
    }

    /**
     * Unit conversion happens inside whichever Resources finds the id, so a dimension taken from
     * the base is scaled by the base's DisplayMetrics rather than by getDisplayMetrics() of this
     * object.
     */
    @Override
    public float getDimension(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 929, new Class[]{int.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 929, new Class[]{int.class}, Float.TYPE)).floatValue();
        }
        try {
            return super.getDimension(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimension(id);
            }
            throw e;
        }
    }

    /**
     * Same fallback as getDimension; the truncation to an int offset is done by the side that
     * resolves the id.
     */
    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 930, new Class[]{int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 930, new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getDimensionPixelOffset(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimensionPixelOffset(id);
            }
            throw e;
        }

    }

    /**
     * Same fallback as getDimension; the rounding to a pixel size uses the resolving side's
     * metrics, so the same dp value can give different sizes if the two sides' densities differ.
     */
    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 931, new Class[]{int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 931, new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimensionPixelSize(id);
            }
            throw e;
        }
    }

    /**
     * Like getConfiguration, no fallback: only this object's metrics are returned, and they say
     * nothing about how base-resolved dimensions were scaled.
     */
    @Override
    public DisplayMetrics getDisplayMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], DisplayMetrics.class)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], DisplayMetrics.class);
        }
        return super.getDisplayMetrics();
    }

    /**
     * A drawable whose XML references other resources is inflated entirely by the Resources that
     * found it, so one loaded from the base sees only ids the base can resolve.
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 933, new Class[]{int.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 933, new Class[]{int.class}, Drawable.class);
        }
        try {
            return super.getDrawable(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawable(id);
            }
            throw e;
        }
    }

    /**
     * The same Theme passed to this object is handed unchanged to the base on a miss, so theme
     * attributes in a base drawable are resolved against that theme.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, theme}, this, changeQuickRedirect, false, 934, new Class[]{Integer.TYPE, Theme.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{id, theme}, this, changeQuickRedirect, false, 934, new Class[]{Integer.TYPE, Theme.class}, Drawable.class);
        }
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawable(id, theme);
            }
            throw e;
        }
    }

    /**
     * density picks the density variant; on a miss the same density value is forwarded unchanged
     * to the base.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, density}, this, changeQuickRedirect, false, 935, new Class[]{Integer.TYPE, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{id, density}, this, changeQuickRedirect, false, 935, new Class[]{Integer.TYPE, Integer.TYPE}, Drawable.class);
        }
        try {
            return super.getDrawableForDensity(id, density);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawableForDensity(id, density);
            }
            throw e;
        }
    }

    /**
     * Unlike the two-argument form this declares no NotFoundException, but the catch still works
     * because that exception is unchecked.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        if (PatchProxy.isSupport(new Object[]{id, density, theme}, this, changeQuickRedirect, false, 936, new Class[]{Integer.TYPE, Integer.TYPE, Theme.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{id, density, theme}, this, changeQuickRedirect, false, 936, new Class[]{Integer.TYPE, Integer.TYPE, Theme.class}, Drawable.class);
        }
        try {
            return super.getDrawableForDensity(id, density, theme);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawableForDensity(id, density, theme);
            }
            throw e;
        }
    }

    /**
     * base and pbase are passed through untouched, so a fraction found in either table is scaled
     * by the same multipliers; for example a 50% value with base 200 comes out as 100 from either
     * side.
     */
    @Override
    public float getFraction(int id, int base, int pbase) {
        if (PatchProxy.isSupport(new Object[]{id, base, pbase}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{id, base, pbase}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)).floatValue();
        }
        try {
            return super.getFraction(id, base, pbase);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getFraction(id, base, pbase);
            }
            throw e;
        }
    }

    /**
     * Only a NullPointerException from the own lookup leads to the base; a name absent from this
     * object's table makes super return 0 without throwing, and that 0 is returned as is.
     */
    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        if (PatchProxy.isSupport(new Object[]{name, defType, defPackage}, this, changeQuickRedirect, false, 955, new Class[]{String.class, String.class, String.class}, Integer.TYPE)) {
            // The three strings travel in the argument array in the order name, defType,
            // defPackage, matching the Class array.
            return ((Integer) PatchProxy.accessDispatch(new Object[]{name, defType, defPackage}, this, changeQuickRedirect, false, 955, new Class[]{String.class, String.class, String.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getIdentifier(name, defType, defPackage);
        } catch (NullPointerException e) {
            if (mBaseResources != null) {
                return mBaseResources.getIdentifier(name, defType, defPackage);
            }
            throw e;
        }
    }

    /**
     * The int array is built by whichever side resolves id; the caller gets that side's array.
     */
    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 927, new Class[]{int.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 927, new Class[]{int.class}, int[].class);
        }
        try {
            return super.getIntArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getIntArray(id);
            }
            throw e;
        }
    }

    /**
     * Same fallback as getBoolean, unboxed through Integer when a patch answers.
     */
    @Override
    public int getInteger(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 941, new Class[]{int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 941, new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getInteger(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getInteger(id);
            }
            throw e;
        }
    }

    /**
     * A layout from the base yields a parser over the base's compiled XML; attribute references
     * inside it are resolved by the base, and the caller closes the parser as usual.
     */
    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 942, new Class[]{int.class}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 942, new Class[]{int.class}, XmlResourceParser.class);
        }
        try {
            return super.getLayout(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getLayout(id);
            }
            throw e;
        }
    }

    /**
     * The Movie is decoded from the raw data of whichever side holds id.
     */
    @Override
    public Movie getMovie(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 937, new Class[]{int.class}, Movie.class)) {
            return (Movie) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 937, new Class[]{int.class}, Movie.class);
        }
        try {
            return super.getMovie(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getMovie(id);
            }
            throw e;
        }
    }

    /**
     * The plural form for quantity is chosen by whichever Resources finds id, using that object's
     * locale; e.g. quantity 1 and 2 may select different entries.
     */
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, quantity}, this, changeQuickRedirect, false, 923, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id, quantity}, this, changeQuickRedirect, false, 923, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        try {
            return super.getQuantityString(id, quantity);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityString(id, quantity);
            }
            throw e;
        }
    }

    /**
     * quantity is boxed explicitly with Integer.valueOf here, and formatArgs travels as a single
     * Object[] element of the argument array rather than being spread out.
     */
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, Integer.valueOf(quantity), formatArgs}, this, changeQuickRedirect, false, 922, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id, Integer.valueOf(quantity), formatArgs}, this, changeQuickRedirect, false, 922, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class);
        }
        try {
            return super.getQuantityString(id, quantity, formatArgs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityString(id, quantity, formatArgs);
            }
            throw e;
        }
    }

    /**
     * Returns styled text where the entry has it; plural selection and fallback follow
     * getQuantityString.
     */
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, quantity}, this, changeQuickRedirect, false, 919, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{id, quantity}, this, changeQuickRedirect, false, 919, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        try {
            return super.getQuantityText(id, quantity);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityText(id, quantity);
            }
            throw e;
        }
    }

    /**
     * Name lookups fall back like value lookups: an id unknown to this object's table, for
     * instance one only the base defines, is named by the base.
     */
    @Override
    public String getResourceEntryName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{resid}, this, changeQuickRedirect, false, 959, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resid}, this, changeQuickRedirect, false, 959, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceEntryName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceEntryName(resid);
            }
            throw e;
        }
    }

    /**
     * Returns the full package:type/entry form from whichever side knows resid; a miss on both
     * sides throws the base's exception.
     */
    @Override
    public String getResourceName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{resid}, this, changeQuickRedirect, false, 956, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resid}, this, changeQuickRedirect, false, 956, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceName(resid);
            }
            throw e;
        }
    }

    /**
     * Same fallback as getResourceName, giving only the package part.
     */
    @Override
    public String getResourcePackageName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{resid}, this, changeQuickRedirect, false, 957, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resid}, this, changeQuickRedirect, false, 957, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourcePackageName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourcePackageName(resid);
            }
            throw e;
        }

    }

    /**
     * Same fallback as getResourceName, giving only the type part.
     */
    @Override
    public String getResourceTypeName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{resid}, this, changeQuickRedirect, false, 958, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resid}, this, changeQuickRedirect, false, 958, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceTypeName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceTypeName(resid);
            }
            throw e;
        }
    }

    /**
     * Example: for an id defined only in the base, super throws NotFoundException and, with the
     * base set, the base's string is returned; if the base also lacks it, the base's own
     * NotFoundException reaches the caller instead of e.
     */
    @Override
    public String getString(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 920, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 920, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getString(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getString(id);
            }
            throw e;
        }
    }

    /**
     * formatArgs are applied by whichever side resolves id, so the format string and its
     * formatting both come from that side.
     */
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, formatArgs}, this, changeQuickRedirect, false, 921, new Class[]{Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id, formatArgs}, this, changeQuickRedirect, false, 921, new Class[]{Integer.TYPE, Object[].class}, String.class);
        }
        try {
            return super.getString(id, formatArgs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getString(id, formatArgs);
            }
            throw e;
        }
    }

    /**
     * Same fallback as getString, returning the whole array from one side; entries are never
     * merged across the two sources.
     */
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 926, new Class[]{Integer.TYPE}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 926, new Class[]{Integer.TYPE}, String[].class);
        }
        try {
            return super.getStringArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getStringArray(id);
            }
            throw e;
        }
    }

    /**
     * Styled text is kept; the base is reached only after super throws NotFoundException.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 918, new Class[]{Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 918, new Class[]{Integer.TYPE}, CharSequence.class);
        }
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getText(id);
            }
            throw e;
        }
    }

    /**
     * The own lookup normally returns def instead of throwing when id is absent, so the base is
     * reached only if super throws; def is forwarded unchanged to the base.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        if (PatchProxy.isSupport(new Object[]{id, def}, this, changeQuickRedirect, false, 924, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{id, def}, this, changeQuickRedirect, false, 924, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class);
        }
        try {
            return super.getText(id, def);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getText(id, def);
            }
            throw e;
        }
    }

    /**
     * Same fallback as getStringArray, keeping styled text in each entry.
     */
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 925, new Class[]{Integer.TYPE}, CharSequence[].class)) {
            return (CharSequence[]) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 925, new Class[]{Integer.TYPE}, CharSequence[].class);
        }
        try {
            return super.getTextArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getTextArray(id);
            }
            throw e;
        }
    }

    /**
     * resolveRefs is packed as a Byte, 1 for true and 0 for false, in the argument array while the
     * Class array lists Boolean.TYPE; outValue is filled in place by whichever Resources handles
     * the call.
     */
    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 948, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 948, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValue(id, outValue, resolveRefs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                // The return keeps control from reaching throw e after the base has filled
                // outValue.
                mBaseResources.getValue(id, outValue, resolveRefs);
                return;
            }
            throw e;
        }
    }

    /**
     * name is a resource name string rather than an id, and the base receives the same name;
     * outValue is written in place as in the id form.
     */
    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{name, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 950, new Class[]{String.class, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 950, new Class[]{String.class, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValue(name, outValue, resolveRefs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                mBaseResources.getValue(name, outValue, resolveRefs);
                return;
            }
            throw e;
        }
    }

    /**
     * Combines the density forwarding of getDrawableForDensity with the in-place outValue of
     * getValue; resolveRefs is packed as a Byte as there.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, density, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 949, new Class[]{Integer.TYPE, Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, density, outValue, Byte.valueOf(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 949, new Class[]{Integer.TYPE, Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                mBaseResources.getValueForDensity(id, density, outValue, resolveRefs);
                return;
            }
            throw e;
        }
    }

    /**
     * Returns a parser over a compiled XML resource from whichever side holds id; the caller
     * closes it.
     */
    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 944, new Class[]{Integer.TYPE}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 944, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        }
        try {
            return super.getXml(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getXml(id);
            }
            throw e;
        }
    }

    /**
     * Attributes are read against this object's assets; the base is used only if super throws
     * NotFoundException, and the TypedArray returned must be recycled by the caller as usual.
     */
    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        if (PatchProxy.isSupport(new Object[]{set, attrs}, this, changeQuickRedirect, false, 951, new Class[]{AttributeSet.class, int[].class}, TypedArray.class)) {
            return (TypedArray) PatchProxy.accessDispatch(new Object[]{set, attrs}, this, changeQuickRedirect, false, 951, new Class[]{AttributeSet.class, int[].class}, TypedArray.class);
        }
        try {
            return super.obtainAttributes(set, attrs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.obtainAttributes(set, attrs);
            }
            throw e;
        }
    }

    /**
     * The TypedArray comes from whichever side resolves id, and the caller recycles it as with
     * obtainAttributes.
     */
    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 928, new Class[]{Integer.TYPE}, TypedArray.class)) {
            return (TypedArray) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 928, new Class[]{Integer.TYPE}, TypedArray.class);
        }
        try {
            return super.obtainTypedArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.obtainTypedArray(id);
            }
            throw e;
        }
    }

    /**
     * The returned stream reads from whichever asset set held id and is owned by the caller, who
     * closes it.
     */
    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 945, new Class[]{Integer.TYPE}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 945, new Class[]{Integer.TYPE}, InputStream.class);
        }
        try {
            return super.openRawResource(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResource(id);
            }
            throw e;
        }
    }

    /**
     * value is scratch space filled during the lookup; on a miss the same object is reused by the
     * base call.
     */
    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id, value}, this, changeQuickRedirect, false, 946, new Class[]{Integer.TYPE, TypedValue.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{id, value}, this, changeQuickRedirect, false, 946, new Class[]{Integer.TYPE, TypedValue.class}, InputStream.class);
        }
        try {
            return super.openRawResource(id, value);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResource(id, value);
            }
            throw e;
        }
    }

    /**
     * The descriptor is opened by whichever side held id and must be closed by the caller.
     */
    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 947, new Class[]{Integer.TYPE}, AssetFileDescriptor.class)) {
            return (AssetFileDescriptor) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 947, new Class[]{Integer.TYPE}, AssetFileDescriptor.class);
        }
        try {
            return super.openRawResourceFd(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResourceFd(id);
            }
            throw e;
        }
    }

    /**
     * No fallback: parsing runs only against this object and writes into outBundle, and when a
     * patch is present it replaces the call entirely; if/else here has the same effect as the
     * early returns elsewhere.
     */
    @Override
    public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
        if (PatchProxy.isSupport(new Object[]{tagName, attrs, outBundle}, this, changeQuickRedirect, false, 961, new Class[]{String.class, AttributeSet.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagName, attrs, outBundle}, this, changeQuickRedirect, false, 961, new Class[]{String.class, AttributeSet.class, Bundle.class}, Void.TYPE);
        } else {
            super.parseBundleExtra(tagName, attrs, outBundle);
        }
    }

    /**
     * No fallback: XmlPullParserException and IOException from super reach the caller directly,
     * and outBundle keeps whatever was written before a failure.
     */
    @Override
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
        if (PatchProxy.isSupport(new Object[]{parser, outBundle}, this, changeQuickRedirect, false, 960, new Class[]{XmlResourceParser.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parser, outBundle}, this, changeQuickRedirect, false, 960, new Class[]{XmlResourceParser.class, Bundle.class}, Void.TYPE);
        } else {
            super.parseBundleExtras(parser, outBundle);
        }
    }

    /**
     * Accepts null, which turns the fallback off again; every lookup reads the field when it runs,
     * so a change applies from the next lookup. If the base is itself a MyResources with its own
     * base set, a miss can pass through several levels.
     */
    public void setmBaseResources(Resources mBaseResources) {
        this.mBaseResources = mBaseResources;
    }

    /**
     * On success only this object is updated and mBaseResources keeps its own configuration; the
     * base is touched only after super throws.
     */
    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        if (PatchProxy.isSupport(new Object[]{config, metrics}, this, changeQuickRedirect, false, 952, new Class[]{Configuration.class, DisplayMetrics.class}, Void.TYPE)) {
            // A patch replaces the update entirely, so neither this object's nor the base's
            // configuration changes on that path.
            PatchProxy.accessDispatch(new Object[]{config, metrics}, this, changeQuickRedirect, false, 952, new Class[]{Configuration.class, DisplayMetrics.class}, Void.TYPE);
            return;
        }
        try {
            super.updateConfiguration(config, metrics);
        } catch (Exception e) {
            if (mBaseResources != null) {
                mBaseResources.updateConfiguration(config, metrics);
            }
            // The original exception is rethrown whether or not a base exists, so the caller
            // always sees the failure even after the base was updated.
            throw e;
        }
    }
}
