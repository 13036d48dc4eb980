/*
 * Handles taps on the fold tip banner. It takes the qid from the owning FoldTipBinder's foldData
 * and converts it with LocalSchemeHelper.convertScheme. It then adds the common parameters through
 * CommonParamsWebFragment.appendCommonParams and passes the result to AppUtil.isSchemeSupported.
 */
package com.ss.android.wenda.binder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.activity.CommonParamsWebFragment;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;

public class FoldTipClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FoldTipBinder foldBinder;

    FoldTipClickListener(FoldTipBinder binder) {
        foldBinder = binder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23905, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23905, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // foldData is read at click time. FoldTipBinder attaches this listener only after checking
        // that foldData is non-null and matches foldId.
        String headSchema = CommonParamsWebFragment.appendCommonParams(LocalSchemeHelper
                .convertScheme(foldBinder.foldData.qid));
        AppUtil.isSchemeSupported(v.getContext(), headSchema);
    }

}
