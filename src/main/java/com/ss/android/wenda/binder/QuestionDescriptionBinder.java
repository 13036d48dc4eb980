/*
 * Reacts to a tap on the collapsible link in a question description by expanding it in place: the
 * header binder is marked expanded, the content view gets the full description text, and the
 * thumbnail grid is revealed when there are images.
 */
package com.ss.android.wenda.binder;

import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.ToggleLinkSpan;
import com.ss.android.article.common.ThumbGridLayout;

public class QuestionDescriptionBinder implements ToggleLinkSpan.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ExpandSuffixListener holder;

    final ThumbGridLayout thumbLayout;

    QuestionDescriptionBinder(ExpandSuffixListener holder, ThumbGridLayout thumbLayout) {
        this.holder = holder;
        this.thumbLayout = thumbLayout;
    }

    @Override
    public void onTextClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23919, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23919, new Class[]{String.class}, void.class);
            return;
        }
        // The tapped url is ignored; expansion always shows the whole mContent behind the same
        // label prefix.
        holder.headerBinder.expanded = true;
        holder.contentView.setText("描述: " + holder.question.mQuestionDesc.mContent);

        // An empty image list leaves the grid's visibility as it was.
        if (!CollectionUtils.isEmpty(holder.question.mQuestionDesc.mThumbImages)) {
            thumbLayout.setVisibility(View.VISIBLE);
        }
    }
}
