package com.ss.android.article.base.feature.feed.cell;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Checks once, before the title's first draw, whether it fits on a single line. It sets the
 * holder's showInlineComment flag from that result.
 */
public class SingleLinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    SingleLinePreDrawListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9609, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9609, new Class[0], boolean.class);
        }
        // The listener removes itself first, so it runs only for the first draw after being added.
        holder.titleLabel.getViewTreeObserver().removeOnPreDrawListener(this);
        if (holder.titleLabel.getLineCount() == 1) {
            holder.showInlineComment = true;
            holder.applyImageGroupNightMode();
            // Returning false cancels this drawing pass, so the next pass shows the inline comment
            // layout instead of the old state.
            return false;
        }
        holder.showInlineComment = false;
        return true;
    }
}
