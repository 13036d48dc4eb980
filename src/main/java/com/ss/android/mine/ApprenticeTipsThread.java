/*
 * Thread that sends one GET request to the url of the fragment's timeSlotThree, reached through
 * the listener that started it. The response is not used.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;

public class ApprenticeTipsThread extends BaseThread {
    public static ChangeQuickRedirect patchRedirect;
    final ApprenticeClickListener parent;

    ApprenticeTipsThread(ApprenticeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18185, new Class[0], Void.TYPE);
        } else {
            // Any failure is caught and only printed, so the thread ends without throwing. This
            // includes timeSlotThree or its url being null by the time run executes.
            try {
                NetworkUtils.executeGet(-1, parent.fragment.timeSlotThree.url, new ArrayList<>());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
