/*
 * Static checks that read one integer from the A/B settings and report whether a given bit is
 * enabled; the value 1 turns every check on. Each method returns true unless the value is not 1
 * and its bit is clear. When a hot patch is present, its result is returned instead.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class VideoFixFlags {

    public VideoFixFlags() {
    }

    public static boolean isOnlineQuestionFlag16() {
        // flag stays true unless a patch supplies another value. Without a patch, the method
        // either returns false early or falls through to return true.
        boolean flag = true;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22847, new Class[0], Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22847, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            int fixFlags = AppData.getInstance().getAbSettings().getVideoFixONLineQuestionFlage();
            // Checks bit 0x10: 1 gives true, 0x30 gives true, and 0x20 gives false. Since the mask
            // is positive, the AND is never negative, so "<= 0" means the bit is clear.
            if (fixFlags != 1 && (fixFlags & 0x10) <= 0) {
                return false;
            }
        }
        return flag;
    }

    public static boolean isOnlineQuestionFlag32() {
        boolean flag = true;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22848, new Class[0], Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22848, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            int fixFlags = AppData.getInstance().getAbSettings().getVideoFixONLineQuestionFlage();
            // Checks bit 0x20. For example, 0x24 gives true here and in the bit-4 check, but false
            // in the 8 and 16 checks.
            if (fixFlags != 1 && (fixFlags & 0x20) <= 0) {
                return false;
            }
        }
        return flag;
    }

    public static boolean isOnlineQuestionFlag4() {
        boolean flag = true;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22845, new Class[0], Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22845, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            int fixFlags = AppData.getInstance().getAbSettings().getVideoFixONLineQuestionFlage();
            // Checks bit 4. For example, 0x0C gives true here and in the bit-8 check.
            if (fixFlags != 1 && (fixFlags & 4) <= 0) {
                return false;
            }
        }
        return flag;
    }

    public static boolean isOnlineQuestionFlag8() {
        boolean flag = true;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22846, new Class[0], Boolean.TYPE)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22846, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            int fixFlags = AppData.getInstance().getAbSettings().getVideoFixONLineQuestionFlage();
            // Checks bit 8. For example, 0x04 gives false here, while 1 gives true through the
            // all-on value.
            if (fixFlags != 1 && (fixFlags & 8) <= 0) {
                return false;
            }
        }
        return flag;
    }

    public static ChangeQuickRedirect patchRedirect;
}
