/*
 * Passes a click on a comment's text view to the item's callback with code 11 when the item's
 * boundState is 1. If the view's link movement method reports a press, the link span owns the
 * click and it is not forwarded. The clicked view must be a TextView, since it is cast without a
 * check.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.activity.UpdateLinkSpan;

public class MovementClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentItemView holder;

    MovementClickListener(CommentItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the rest of
        // the method is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7753,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7753,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        TextView view = (TextView) v;
        // a click already taken by a link span is not passed on
        if (view.getMovementMethod() instanceof UpdateLinkSpan.SpanLinkMovementMethod) {
            UpdateLinkSpan.SpanLinkMovementMethod movementMethod = (UpdateLinkSpan.SpanLinkMovementMethod) view.getMovementMethod();
            if (movementMethod != null && movementMethod.isPressed()) {
                return;
            }
        }
        // Reached only when no link press was reported or the view uses a different movement
        // method.
        if (holder.boundState == 1) {
            if (holder.callback != null) {
                holder.callback.onCallback(11, v, holder);
            }
        }
    }
}
