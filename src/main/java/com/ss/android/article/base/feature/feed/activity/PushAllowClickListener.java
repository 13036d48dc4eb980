/*
 * Click handler for the push prompt shown when only the dialog is due. It turns notifications on
 * through the MessageManager singleton and records in the host fragment's appData that the push
 * dialog was accepted, reaching the fragment through the PushGuideTask that created it.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageManager;

public class PushAllowClickListener
    implements View.OnClickListener
{
    public static ChangeQuickRedirect patchRedirect;
    final PushGuideTask task;

    PushAllowClickListener(PushGuideTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9388, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9388, new Class[]{View.class}, Void.TYPE);
            return;
        }
        MessageManager.getInstance().setAllowNotify(Boolean.valueOf(true));
        // Unlike PushEnableClickListener, it leaves the host's cache untouched.
        task.host.appData.setPushDlgOk(true);
    }
}
