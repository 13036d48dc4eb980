/*
 * Reports the outcome of an id-based action back to its ShortVideoShareHelper: a loaded id shows
 * the short action-success toast, while errors are dropped without any feedback.
 */
package com.ss.android.ugc.detail.detail;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.loader.IdCallback;

public class ActionCallback implements IdCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper host;

    ActionCallback(ShortVideoShareHelper host) {
        this.host = host;
    }

    @Override
    public void onIdLoaded(long id) {
        // When patchRedirect supplies a replacement for this method, the call goes there and the
        // toast is skipped; the loaded id is not used otherwise.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 20966, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 20966, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            host.showToast(Toast.LENGTH_SHORT, R.DetailResourceIds.action_success);
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
