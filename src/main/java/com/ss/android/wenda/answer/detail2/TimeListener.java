/*
 * Fragment-side counterpart of ActivityTimeListener: it receives the long value from
 * ArticleShareHelper.ItemCallback and, unless the activity is finishing, passes it with the
 * current groupSource to AnswerDetailFragment.onIdText.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.ArticleShareHelper;

public class TimeListener implements ArticleShareHelper.ItemCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailFragment host;

    TimeListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 23689, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 23689, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is forwarded once the host's activity is finishing.
        if (host.isActivityFinishing()) {
            return;
        }
        // groupId remains null when articleDetailInfo is not set, and onIdText then receives null.
        String groupId = null;
        if (host.articleDetailInfo != null) {
            groupId = host.articleDetailInfo.groupSource;
        }
        host.onIdText(timeStamp, groupId);
    }
}
