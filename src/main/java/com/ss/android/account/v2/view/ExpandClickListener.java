/*
 * Starts the agreement view's slide. It records the view's on-screen left edge, hides the clear
 * button and shows every selected image. Measuring is left to ExpandLayoutListener, which reads
 * the new left edge after the next layout pass.
 */
package com.ss.android.account.v2.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    ExpandClickListener(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5205, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 5205, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The left edge is captured before the visibility changes below, because those changes
        // request a relayout that can move the view. The same Rect is handed to the listener and
        // reused there.
        final Rect rect = new Rect();
        host.agreementView.getGlobalVisibleRect(rect);
        final int initialLeft = rect.left;
        host.agreementView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ExpandLayoutListener(this, rect, initialLeft));
        host.clearButton.setVisibility(View.GONE);
        // These visibility changes request the layout pass that fires the listener registered
        // above.
        for (ImageView imageView : host.selectedImages) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
