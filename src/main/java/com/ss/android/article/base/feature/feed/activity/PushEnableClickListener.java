/*
 * Click handler for the push prompt shown when both the dialog and the guide are due. It enables
 * notifications, marks the push dialog as accepted in appData and then clears the host fragment's
 * cache, reaching the fragment through the PushGuideTask that created it.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageManager;

public class PushEnableClickListener
    implements View.OnClickListener
{
    public static ChangeQuickRedirect patchRedirect;
    final PushGuideTask task;

    PushEnableClickListener(PushGuideTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9387, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9387, new Class[]{View.class}, Void.TYPE);
            return;
        }
        MessageManager.getInstance().setAllowNotify(Boolean.valueOf(true));
        task.host.appData.setPushDlgOk(true);
        // The cache clear is the one step PushAllowClickListener lacks.
        task.host.clearCache();
    }
}
