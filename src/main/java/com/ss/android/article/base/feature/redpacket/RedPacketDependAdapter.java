/*
 * Returns RedPacketActivity as a Class object, so callers can start the red-packet page without
 * referencing the activity type.
 */
package com.ss.android.article.base.feature.redpacket;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 拆红包模块的依赖适配
 */
public class RedPacketDependAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回拆红包的Activity.
     */
    public Class<?> getRedPacketActivityClass() {
        return RedPacketActivity.class;
    }
    
}
