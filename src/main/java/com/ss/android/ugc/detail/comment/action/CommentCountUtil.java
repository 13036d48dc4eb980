/*
 * Adjusts a comment count by one step up or down and keeps the result from dropping below zero; a
 * static helper with no state of its own.
 */
package com.ss.android.ugc.detail.comment.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentCountUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int adjustCount(boolean add, int count) {
        if (PatchProxy.isSupport(new Object[]{new Byte(add ? (byte) 1 : (byte) 0), new Integer(count)}, null, changeQuickRedirect, true, 20839, new Class[]{boolean.class, int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Byte(add ? (byte) 1 : (byte) 0), new Integer(count)}, null, changeQuickRedirect, true, 20839, new Class[]{boolean.class, int.class}, Integer.TYPE)).intValue();
        }
        // Negative input is treated as zero first, so adjustCount(true, -3) gives 1 and
        // adjustCount(false, 0) gives 0.
        count = Math.max(0, count);
        if (add) {
            count++;
        } else {
            count--;
            count = Math.max(0, count);
        }
        return count;
    }
}
