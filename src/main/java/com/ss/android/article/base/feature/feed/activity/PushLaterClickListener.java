/*
 * Click handler for the guide-only push prompt: it clears the host fragment's cache, reached
 * through the PushGuideTask that created it, and changes no notification setting or dialog flag.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushLaterClickListener
    implements View.OnClickListener
{
    public static ChangeQuickRedirect patchRedirect;
    final PushGuideTask task;

    PushLaterClickListener(PushGuideTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9389, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9389, new Class[]{View.class}, Void.TYPE);
            return;
        }
        task.host.clearCache();
    }
}
