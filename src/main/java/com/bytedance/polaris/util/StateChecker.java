/*
 * Treats a task status as available only when it is non-null and its own isValid check passes;
 * when PatchProxy reports a redirect, the dispatched result is used instead.
 */
package com.bytedance.polaris.util;

import com.bytedance.polaris.model.TaskStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateChecker {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isAvailable(TaskStatus taskStatus) {
        return PatchProxy.isSupport(new Object[]{taskStatus}, null, quickRedirect, true, 3941,
                new Class[]{TaskStatus.class}, Boolean.TYPE)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{taskStatus}, null, quickRedirect, true, 3941,
                new Class[]{TaskStatus.class}, Boolean.TYPE) : taskStatus != null && taskStatus.isValid();
    }
}
