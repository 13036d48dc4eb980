/*
 * Persists counters, timestamps and flags under right-slide guide key names, in private
 * SharedPreferences files opened through the application instance. Each static method first offers
 * its call to PatchProxy. If the call is not dispatched there, the method sets prefsName, opens
 * the file by that name, and either reads one key with a fallback default or puts values and
 * applies the edit. Most keys live in "tab_slide_guide_right_horizontal". The download start time,
 * interval and count choose their file from a tab type argument. Per-day values are stored beside
 * a local-midnight stamp from getCurrentDayMillis, so a value written on an earlier day reads back
 * as its default.
 */
package com.ss.android.ugc.detail.detail.slideguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.util.Calendar;

public class SlideGuidePrefs {
    /**
     * Passed to PatchProxy.isSupport at the top of every method together with that method's
     * numeric id. When the check passes, accessDispatch supplies the result and the body below it
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name of the last preferences file opened. Each method assigns it just before opening the
     * file and uses it only right after, so no value carries meaning from one call to the next.
     */
    private static String prefsName;

    /**
     * Returns the stored slide-right start time, or 0 if the key has never been written.
     */
    public static int getSlideRightStartTime() {
        // Arguments are boxed into an Object array and the return type is given as Integer.TYPE,
        // so the dispatched result can be cast to Integer and unboxed with intValue.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21707, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21707, new Class[0], Integer.TYPE)).intValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("slide_right_start_time", 0);
    }

    /**
     * Counterpart of getSlideRightStartTime, using the same file and key. The passed value
     * replaces whatever was stored.
     */
    public static void setSlideRightStartTime(int startTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startTime)}, null, changeQuickRedirect, true, 21700, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startTime)}, null, changeQuickRedirect, true, 21700, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("slide_right_start_time", startTime);
        IoUtils.apply(edit);
    }

    /**
     * Stores the interval as a long in the fixed-name file, under a key separate from the per-tab
     * download interval.
     */
    public static void setSlideRightInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, null, changeQuickRedirect, true, 21702, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, null, changeQuickRedirect, true, 21702, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putLong("slide_right_interval", interval);
        IoUtils.apply(edit);
    }

    /**
     * Picks the file from tabType. A value of 5 gives "feed_card_slide_guide_right_horizontal".
     * Any other value gives "tab_slide_guide_right_horizontal", the same file the fixed-name
     * methods use, so for those tabs "download_start_time" sits beside the other keys.
     */
    public static void setDownloadStartTime(long tabType, int downloadTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType), new Integer(downloadTime)}, null, changeQuickRedirect, true, 21701, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tabType), new Integer(downloadTime)}, null, changeQuickRedirect, true, 21701, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Tab type 5 keeps its own preferences file
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        // String.valueOf(prefix) copies the non-null prefix. For example, tabType 3 builds "tab_"
        // + "slide_guide_right_horizontal".
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("download_start_time", downloadTime);
        IoUtils.apply(edit);
    }

    /**
     * Uses the same file choice as setDownloadStartTime. The value is read back by
     * getDownloadInterval only when that call gets the same kind of tabType.
     */
    public static void setDownloadInterval(long tabType, long downloadInterval) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType), new Long(downloadInterval)}, null, changeQuickRedirect, true, 21703, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tabType), new Long(downloadInterval)}, null, changeQuickRedirect, true, 21703, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putLong("download_interval", downloadInterval);
        IoUtils.apply(edit);
    }

    /**
     * Stores the flag read by getCanShowSlideGuide, which reads true until a value has been
     * written.
     */
    public static void setCanShowSlideGuide(boolean isShow) {
        // The boolean reaches PatchProxy as a Byte of 1 or 0, while the declared parameter type
        // stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21706, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21706, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("can_show_slide_guide", isShow);
        IoUtils.apply(edit);
    }

    /**
     * Returns 0 when the chosen file lacks the key. The reader must pass a tabType that maps to
     * the same file as the writer's, since 5 and any other value go to different files.
     */
    public static int getDownloadStartTime(long tabType) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21708, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21708, new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("download_start_time", 0);
    }

    /**
     * Stores the count read by getVvCount. Writing any value, including 0, replaces that getter's
     * default of 100000.
     */
    public static void setVvCount(int vvCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(vvCount)}, null, changeQuickRedirect, true, 21715, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(vvCount)}, null, changeQuickRedirect, true, 21715, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("vv_count", vvCount);
        IoUtils.apply(edit);
    }

    /**
     * Overwrites the download count in the file chosen by tabType. Nothing is added here; the
     * passed count replaces the stored one.
     */
    public static void setDownloadCount(long tabType, int downloadCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType), new Integer(downloadCount)}, null, changeQuickRedirect, true, 21705, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tabType), new Integer(downloadCount)}, null, changeQuickRedirect, true, 21705, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("download_count", downloadCount);
        IoUtils.apply(edit);
    }

    /**
     * Example: with yesterday's stamp and value false, the else branch writes today's stamp and
     * false, and the second check puts false again. On the same day with stored true and value
     * false, only the flag is rewritten. With stored false and value false, nothing is put, but
     * the empty edit is still applied.
     */
    public static void setWillShowSlideGuideCurDay(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21720, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21720, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        SharedPreferences sharedPrefs = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Equality with the stored stamp holds only when both were taken from getCurrentDayMillis
        // on the same local day.
        long nowMills = getCurrentDayMillis();
        // Reads 0 when never written, which does not match today's midnight, so the first call is
        // handled as a new day.
        long lastValueMills = sharedPrefs.getLong("will_show_slide_guide_curday_mills", 0);
        // On a new day the stored flag is treated as true. Writing on a new day stores both the
        // stamp and the flag.
        boolean lastValue = true;
        Editor editor = sharedPrefs.edit();
        // A stored value only counts for the day it was written on
        if (nowMills == lastValueMills) {
            lastValue = sharedPrefs.getBoolean("will_show_slide_guide_curday", true);
        } else {
            editor.putLong("will_show_slide_guide_curday_mills", nowMills);
            editor.putBoolean("will_show_slide_guide_curday", value);
        }
        // On the same day, the flag is written only when it changes from the effective value.
        if (lastValue != value) {
            editor.putBoolean("will_show_slide_guide_curday", value);
        }
        IoUtils.apply(editor);
    }

    /**
     * Defaults to true, so the flag reads as allowed until setCanShowSlideGuide(false) has been
     * stored.
     */
    public static boolean getCanShowSlideGuide() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21713, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21713, new Class[0], Boolean.TYPE)).booleanValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("can_show_slide_guide", true);
    }

    /**
     * Returns 100000 until setVvCount writes a value.
     */
    public static int getVvCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21716, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21716, new Class[0], Integer.TYPE)).intValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("vv_count", 100000);
    }

    /**
     * Returns -1 when no interval has been written in the file chosen by tabType.
     */
    public static long getDownloadInterval(long tabType) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21710, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21710, new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("download_interval", -1);
    }

    /**
     * Stores the count together with today's midnight stamp in one edit, and
     * getSlideRightCurDayCount trusts the count only on that day. Example: set 3 today; tomorrow
     * the stamp no longer matches and the getter returns 0.
     */
    public static void setSlideRightCurDayCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 21723, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 21723, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Stamp and count go into the same edit. A count stored without a fresh stamp would be
        // hidden by the getter's day check.
        edit.putLong("slide_right_thresholdtime", getCurrentDayMillis());
        edit.putInt("slide_right_curday_count", count);
        IoUtils.apply(edit);
    }

    /**
     * Stores the flag read by getHasSlidRight, which defaults to false. No day stamp is involved.
     */
    public static void setHasSlidRight(boolean hasSlidRight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasSlidRight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21724, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasSlidRight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21724, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("has_slid_right", hasSlidRight);
        IoUtils.apply(edit);
    }

    /**
     * Returns 0 when the file chosen by tabType has no stored count.
     */
    public static int getDownloadCount(long tabType) {
        if (PatchProxy.isSupport(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21712, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(tabType)}, null, changeQuickRedirect, true, 21712, new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        String prefix = "tab_";
        if (tabType == 5) {
            prefix = "feed_card_";
        }
        prefsName = new StringBuilder(String.valueOf(prefix)).append("slide_guide_right_horizontal").toString();
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("download_count", 0);
    }

    /**
     * Reads the series click counter, starting from 0 if absent, and writes it back plus one. Two
     * calls raise it by 2, and at Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
     */
    public static void incrementSeriesClickCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21717, new Class[0], Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        SharedPreferences seriesPrefs = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = seriesPrefs.edit();
        editor.putInt("series_click_count", seriesPrefs.getInt("series_click_count", 0) + 1);
        IoUtils.apply(editor);
    }

    /**
     * Returns 0 until incrementSeriesClickCount has run, and again after resetSeriesClickCount.
     */
    public static int getSeriesClickCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21718, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21718, new Class[0], Integer.TYPE)).intValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("series_click_count", 0);
    }

    /**
     * Writes 0 rather than removing the key; getSeriesClickCount returns 0 in either case.
     */
    public static void resetSeriesClickCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21719, new Class[0], Void.TYPE);
            return;
        }
        prefsName = "tab_slide_guide_right_horizontal";
        Editor edit = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("series_click_count", 0);
        IoUtils.apply(edit);
    }

    /**
     * Returns the stored flag only if its stamp equals today's midnight. A missing or older stamp
     * yields true, which is the same effective value setWillShowSlideGuideCurDay compares against.
     */
    public static boolean isWillShowSlideGuideCurDay() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21721, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21721, new Class[0], Boolean.TYPE)).booleanValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        SharedPreferences sharedPrefs = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long nowMills = getCurrentDayMillis();
        long lastValueMills = sharedPrefs.getLong("will_show_slide_guide_curday_mills", 0);
        if (nowMills == lastValueMills) {
            return sharedPrefs.getBoolean("will_show_slide_guide_curday", true);
        }
        return true;
    }

    /**
     * Computes today's midnight before opening the file. It returns the count saved by
     * setSlideRightCurDayCount only when the stamp saved with it matches, otherwise 0.
     */
    public static int getSlideRightCurDayCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21722, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21722, new Class[0], Integer.TYPE)).intValue();
        }
        long nowMills = getCurrentDayMillis();
        prefsName = "tab_slide_guide_right_horizontal";
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing stamp reads as 0 and fails the match, so a count that was never set also
        // yields 0.
        if (prefs.getLong("slide_right_thresholdtime", 0) == nowMills) {
            return prefs.getInt("slide_right_curday_count", 0);
        }
        return 0;
    }

    /**
     * Plain boolean read that returns false until setHasSlidRight stores a value.
     */
    public static boolean getHasSlidRight() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21725, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21725, new Class[0], Boolean.TYPE)).booleanValue();
        }
        prefsName = "tab_slide_guide_right_horizontal";
        return BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("has_slid_right", false);
    }

    // Start of the current day (midnight, local time) in milliseconds
    private static long getCurrentDayMillis() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21726, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21726, new Class[0], Long.TYPE)).longValue();
        }
        // Calendar.getInstance uses the default time zone, so the computed midnight is local to
        // the device's current zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Fields 11 to 14 are Calendar's hour-of-day, minute, second and millisecond. Zeroing all
        // four gives the start of the day, so 14:35:20.500 becomes 00:00:00.000 of the same date.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        // Every caller compares this value with stored stamps for exact equality. Any two calls on
        // the same local day return the same number.
        return cal.getTimeInMillis();
    }
}
