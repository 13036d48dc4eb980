/*
 * Dismiss handler that clears the fragment's mIsReadMode flag whenever the dialog closes. Because
 * dismiss listeners run however the dialog ends, the flag does not stay set after it is gone.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleDialogDismissListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog argument is only passed on to the PatchProxy dispatch; the local body does
        // not use it.
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 7552, new Class[]{DialogInterface.class}, Void.TYPE)) {
            this.fragment.mIsReadMode = false;
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 7552, new Class[]{DialogInterface.class}, Void.TYPE);
        }
    }
}
