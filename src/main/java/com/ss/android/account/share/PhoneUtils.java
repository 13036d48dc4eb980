/*
 * Static helpers for the phone login forms. They check phone number and code lengths, match
 * mainland-China mobile numbers, and read the device's phone number and SIM state. They also split
 * and format eight-digit date strings. Each method first asks PatchProxy whether a patch covers it
 * and returns the patch's result if so. formatDate and parseDatePart both go through isValidDate,
 * so malformed input gives "" or 0 instead of an exception.
 */
package com.ss.android.account.share;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.common.utility.telephony.TelephonyUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isValidPhoneLength(final CharSequence phoneNumber) {
        if (PatchProxy.isSupport(new Object[]{phoneNumber}, null, patchRedirect, true, 5017, new Class[]{CharSequence.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{phoneNumber}, null, patchRedirect, true, 5017, new Class[]{CharSequence.class}, Boolean.TYPE);
        } else if ((phoneNumber.length() >= 11 && phoneNumber.charAt(0) != '+') || phoneNumber.length() >= 14) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查手机号码是否合法，如果号码为null或空字符，都返回false
     *
     * @param phoneNumber 手机号码
     * @return 如果号码合法返回true；反之，返回false
     */
    public static boolean isChinaMobileNumber(final CharSequence phoneNumber) {

        if (PatchProxy.isSupport(new Object[]{phoneNumber}, null, patchRedirect, true, 5018, new Class[]{CharSequence.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{phoneNumber}, null, patchRedirect, true, 5018, new Class[]{CharSequence.class}, Boolean.TYPE);
        } else {
            if (TextUtils.isEmpty(phoneNumber)) {
                return false;
            }
            // Allows an optional "+86" or "86" prefix, then a 1 and exactly ten more digits. So
            // "8612345678901" matches, and "22345678901" fails on its first digit. Anchors mean no
            // extra characters are allowed.
            Pattern p = Pattern.compile("^((\\+86)|(86))?(1\\d{10})$");
            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    public static String getPhoneNumber(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 5019, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 5019, new Class[]{Context.class}, String.class);
        } else {
            try {
                // The SIM-reported number is tried first. Only when it is empty is the token from
                // the registered LoginNavigator's login strategy used. Any exception along the way
                // gives an empty string.
                String phone = TelephonyUtils.getPhoneNumber((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if (TextUtils.isEmpty(phone)) {
                    LoginNavigator navigator = SingletonRegistry.getInstance(LoginNavigator.class);
                    phone = navigator.getLoginStrategy().getToken();
                }
                return phone;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static boolean isSimReady(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 5020, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 5020, new Class[]{Context.class}, Boolean.TYPE);
        } else {
            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only SIM_STATE_READY counts; every other state and any exception give false.
                return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean isValidCodeLength(final CharSequence code) {
        if (PatchProxy.isSupport(new Object[]{code}, null, patchRedirect, true, 5021, new Class[]{CharSequence.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect, true, 5021, new Class[]{CharSequence.class}, Boolean.TYPE);
        } else if (code == null || code.length() < 4) {
            return false;
        } else {
            return true;
        }
    }

    public static int parseDatePart(final String date, final int part) {
        if (PatchProxy.isSupport(new Object[]{date, new Integer(part)}, null, patchRedirect, true, 5022, new Class[]{String.class, int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{date, new Integer(part)}, null, patchRedirect, true, 5022, new Class[]{String.class, int.class}, Integer.TYPE);
        } else if (!isValidDate(date)) {
            return 0;
        } else {
            switch (part) {
                case Calendar.YEAR:
                    // The string is read as four year digits, two month digits and two day digits.
                    // For "12340506", YEAR gives 1234, MONTH gives 4 (05 minus 1, to match the
                    // zero-based Calendar months) and DAY_OF_MONTH gives 6.
                    return Integer.valueOf(date.substring(0, 4));
                case Calendar.MONTH:
                    return Integer.valueOf(date.substring(4, 6)) - 1;
                case Calendar.DAY_OF_MONTH:
                    return Integer.valueOf(date.substring(6, 8));
                default:
                    return 0;
            }
        }
    }

    public static boolean isValidDate(final String date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, patchRedirect, true, 5023, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{date}, null, patchRedirect, true, 5023, new Class[]{String.class}, Boolean.TYPE);
        } else if (date == null || date.length() != 8 || !TextUtils.isDigitsOnly(date)) {
            return false;
        } else {
            return true;
        }
    }

    public static String formatDate(final String date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, patchRedirect, true, 5024, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, patchRedirect, true, 5024, new Class[]{String.class}, String.class);
        } else if (!isValidDate(date)) {
            return "";
        } else {
            // Adds 1 back to the zero-based month and does not zero-pad, so "12340506" becomes
            // "1234-5-6".
            return parseDatePart(date, Calendar.YEAR) + "-" + (parseDatePart(date, Calendar.MONTH) + 1) + "-" + parseDatePart(date, Calendar.DAY_OF_MONTH);
        }
    }
}
