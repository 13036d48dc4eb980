/*
 * Decides on a background thread whether to show a push-notification prompt on the feed and posts
 * it through the host fragment. doInBackground reads two flags from appData, picks an image and
 * one of three click listeners according to which flags are set, then stamps the show time and
 * increments the show count. Each listener keeps this task so its click can reach host.appData and
 * the fragment.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.ss.android.push.res.DrawableRes2;

public class PushGuideTask extends AsyncTask
{
    public static ChangeQuickRedirect patchRedirect;
    final Context context;
    final ArticleRecentFragment host;

    PushGuideTask(ArticleRecentFragment fragment, Context context)
    {
        host = fragment;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params)
    {

        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 9386, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 9386, new Class[]{Object[].class}, Object.class);
        }
        try
        {
            boolean shouldShowDlg = host.appData.shouldShowPushDlg();
            boolean shouldShowGuide = host.appData.shouldShowPushGuide();
            Logger.debug("push_guide", (new StringBuilder()).append(shouldShowDlg).append("   ").append(shouldShowGuide).toString());
            // With neither flag set the method returns before the time stamp and counter, so those
            // only change when a prompt was posted.
            if (!shouldShowDlg && !shouldShowGuide)
                return null;
            // The A/B setting chooses the base image used by the dialog cases.
            int resId = host.appData.getAbSettings().isPushStyleOptimize() ? DrawableRes2.push_guide_optimized : DrawableRes2.push_guide_default;
            // Both flags: the enabling listener, which also clears the cache; dialog only: the
            // allow listener; guide only: the later listener.
            if (shouldShowDlg && shouldShowGuide)
            {
                host.postTipClick(context, resId, new PushEnableClickListener(this));
            }
            else if (shouldShowDlg)
            {
                host.postTipClick(context, resId, new PushAllowClickListener(this));
            }
            else if (shouldShowGuide)
            {
                // Example: guide due, dialog not, image type 0 gives the plain image; any other
                // image type keeps resId.
                int result = host.appData.getImageType() == 0 ? DrawableRes2.push_guide_plain : resId;
                host.postTipClick(context, result, new PushLaterClickListener(this));
            }
            // Recorded after posting, so these counters reflect prompts handed to the host.
            host.appData.setPushDialogTime(System.currentTimeMillis());
            host.appData.incrementPushDlgShowCount();
        }
        catch (Throwable throwable)
        {
            // Any failure is printed and swallowed; the task returns null in every case.
            throwable.printStackTrace();
        }
        return null;
    }

}
