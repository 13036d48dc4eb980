/*
 * Handles clicks on FilterAdapter's word cells by passing the clicked cell to
 * FilterDialog.toggleWord, which flips that word's selection. If a PatchProxy patch exists for
 * this method, the patch runs instead.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FilterDialog outer;

    WordClickListener(FilterDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13205, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13205, new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is the word cell whose tag holds the FilterWord.
            outer.toggleWord(view);
        }
    }
}
