/*
 * Provides one static check for debug-only behavior. It combines the Logger debug flag with a
 * channel value looked up through MetaDataHelper.
 */
package com.ss.android.article.base.utils;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.MetaDataHelper;

public class DebugChannelUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * True for debug builds or when the channel meta value is "local_test".
     */
    public static boolean isAllowedChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 12837, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 12837, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (Logger.isDebug() || "local_test".equals(MetaDataHelper.getInstance(context).getValue("meta_umeng_channel"))) {
            return true;
        } else {
            return false;
        }
    }
}
