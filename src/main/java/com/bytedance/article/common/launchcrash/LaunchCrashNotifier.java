/*
 * Fans a crash stack string out to registered CrashEvent listeners in the order they were added,
 * calling onLaunchCrash with the stored context for each one whose shouldReport accepts the stack.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class LaunchCrashNotifier {
    public static ChangeQuickRedirect quickRedirect;
    private Context context = null;
    /**
     * Created in the constructor, so it is never null in the methods below.
     */
    private List<CrashEvent> listeners = null;

    public LaunchCrashNotifier(Context context) {
        this.context = context;
        listeners = new LinkedList<CrashEvent>();
    }

    /**
     * Null listeners are ignored; the same listener added twice is called twice.
     */
    public void addListener(CrashEvent listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 186, new Class[]{CrashEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 186, new Class[]{CrashEvent.class}, Void.TYPE);
        } else if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(String crashStack) {
        if (PatchProxy.isSupport(new Object[]{crashStack}, this, quickRedirect, false, 185, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{crashStack}, this, quickRedirect, false, 185, new Class[]{String.class}, Void.TYPE);
        } else {
            // Each listener decides for itself; one rejecting the stack does not stop the rest.
            for (CrashEvent element: listeners) {
                if (element.shouldReport(crashStack)) {
                    element.onLaunchCrash(context, crashStack);
                }
            }
        }
    }
}
