/*
 * Receives the long value delivered through ArticleShareHelper.ItemCallback and forwards it to
 * NewAnswerDetailActivity.access$1800, together with the groupSource of the activity's current
 * articleDetail.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.ArticleShareHelper;

public class ActivityTimeListener implements ArticleShareHelper.ItemCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;

    ActivityTimeListener(NewAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(long timeStamp) {
        // PatchProxy may take over the whole call here, in which case nothing is forwarded by this
        // body.
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 23488, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 23488, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // groupId stays null when no articleDetail is set yet, and access$1800 then receives null
        // for the group.
        String groupId = null;
        if (this.activity.articleDetail != null) {
            groupId = this.activity.articleDetail.groupSource;
        }
        NewAnswerDetailActivity.access$1800(this.activity, timeStamp, groupId);
    }
}
