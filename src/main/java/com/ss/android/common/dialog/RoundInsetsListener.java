/*
 * Applies window insets to the dialog's root view. On a round screen it pads all four sides of the
 * root by the roundInset dimension, and in every case it returns the insets with the system window
 * insets consumed.
 */
package com.ss.android.common.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowInsets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class RoundInsetsListener implements View.OnApplyWindowInsetsListener {
      public static ChangeQuickRedirect patchRedirect;
      final DialogController dialogController;
     final View rootView;

    RoundInsetsListener(DialogController dialogController, View rootView) {
        this.dialogController = dialogController;
        this.rootView = rootView;
    }

    @Override
    @SuppressLint({"NewApi"})
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (PatchProxy.isSupport(new Object[]{view, insets}, this, patchRedirect, false, 14631, new Class[]{View.class, WindowInsets.class}, WindowInsets.class)) {
            return (WindowInsets) PatchProxy.accessDispatch(new Object[]{view, insets}, this, patchRedirect, false, 14631, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
        }
        if (insets.isRound()) {
            // The dimension is read each time insets arrive, through the controller's context.
            // getDimensionPixelOffset truncates to whole pixels, so 10.7 px gives 10.
            int roundPadding = this.dialogController.context.getResources().getDimensionPixelOffset(AppResources.Dimens.roundInset);
            // Padding is set only for round screens; on other screens, any padding already on the
            // root is kept, not cleared.
            this.rootView.setPadding(roundPadding, roundPadding, roundPadding, roundPadding);
        }
        return insets.consumeSystemWindowInsets();
    }
}
