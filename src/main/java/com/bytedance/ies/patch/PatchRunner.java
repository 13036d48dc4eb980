/*
 * Wraps the patch executor so callers can ask whether a patch run is in progress; the flag is set
 * before super.run() and cleared after it returns, and is volatile so threads polling isRunning
 * see the change.
 */
package com.bytedance.ies.patch;

import android.content.Context;

import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

public class PatchRunner extends PatchExecutor {

    private volatile boolean running = false;

    public PatchRunner(Context context,
                       PatchManipulate patchManipulate,
                       RobustCallBack robust) {
        super(context, patchManipulate, robust);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        running = true;
        super.run();
        running = false;
    }
}
