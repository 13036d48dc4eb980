/*
 * Hands a successful AwardResult to the listener held by a ReadAwardManager.AwardOwner.
 * owner.listener is read when run executes, not when the task is built, and a null listener is
 * skipped.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.model.AwardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AwardResultTask implements Runnable {
    final ReadAwardManager.AwardOwner owner;
    final AwardResult result;
    public static ChangeQuickRedirect quickRedirect;

    AwardResultTask(ReadAwardManager.AwardOwner owner, AwardResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3825, new Class[0], Void.TYPE);
            return;
        }
        // owner itself must not be null, since it is dereferenced without a check.
        if (owner.listener != null) {
            owner.listener.onSuccess(result);
        }
    }
}
