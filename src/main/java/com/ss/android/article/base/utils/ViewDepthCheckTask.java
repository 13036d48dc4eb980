/*
 * AsyncTask that measures the deepest nesting under the view held by a ViewDepthCheckRunnable and
 * reports it. doInBackground reads the view from the runnable's weak reference and calls
 * ViewDepthUtils.computeViewDepth, counting the root as depth 1. It returns -1 if the view has
 * already been collected. onPostExecute then logs the depth under the ViewDepthUtils tag and, if
 * requested, shows it as a toast.
 */
package com.ss.android.article.base.utils;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewDepthCheckTask extends AsyncTask<Void, Void, Integer> {

    public static ChangeQuickRedirect quickRedirect;
    final ViewDepthCheckRunnable params;

    ViewDepthCheckTask(ViewDepthCheckRunnable params2) {
        this.params = params2;
    }

    @Override
    public Integer doInBackground(Void... losts) {
        if (PatchProxy.isSupport(new Object[]{losts}, this, quickRedirect, false, 12966, new Class[]{Void[].class}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{losts}, this, quickRedirect, false, 12966, new Class[]{Void[].class}, Integer.class);
        }
        // The reference may have been cleared after the check was posted. The -1 returned in that
        // case tells onPostExecute to report nothing.
        View v = (View) this.params.viewRef.get();
        return v != null ? Integer.valueOf(ViewDepthUtils.computeViewDepth(this.params.context, v, 1)) : Integer.valueOf(-1);
    }

    @Override
    public void onPostExecute(Integer result) {
        String msg;
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, 12967, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, 12967, new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // Both branches below build the message from name and result, for example MainActivity,
        // View depth: 12. A null context or the -1 from a collected view skips reporting entirely.
        super.onPostExecute(result);
        // Depths above 19 get a StackOverflowError warning. Either way the message is logged and,
        // when showToast is set, shown as a short toast.
        if (this.params.context != null && result.intValue() >= 0) {
            // This is the same bound of 19 that computeViewDepth uses for dumping a deep leaf's
            // parent chain.
            if (result.intValue() > 19) {
                msg = this.params.name + ", View depth: " + result + ", May cause StackOverflowError!!!";
                if (this.params.showToast) {
                    Toast.makeText(this.params.context, msg, Toast.LENGTH_SHORT).show();
                }
                Logger.d("ViewDepthUtils", msg);
                return;
            }
            msg = this.params.name + ", View depth: " + result;
            if (this.params.showToast) {
                Toast.makeText(this.params.context, msg, Toast.LENGTH_SHORT).show();
            }
            Logger.d("ViewDepthUtils", msg);
        }
    }
}
