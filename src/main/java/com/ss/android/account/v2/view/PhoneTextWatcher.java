/*
 * Reacts to edits in the phone-number field of a MobileLoginFragment. If the mobile error view is
 * showing, it hides it and restores the container's normal background and right padding. On every
 * change it asks the fragment to recompute the login button from the new phone text and the
 * current code text. It mirrors CodeTextWatcher with the arguments swapped.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.AccountResources;

import im.quar.autolayout.utils.AutoUtils;

public class PhoneTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MobileLoginFragment owner;

    PhoneTextWatcher(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5234, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            // Resetting only while the error is visible avoids redoing background and padding work
            // on every keystroke.
            if (owner.mobileErrorView.getVisibility() == View.VISIBLE) {
                owner.mobileErrorView.setVisibility(View.GONE);
                // Setting a background can replace the view's padding with the drawable's own
                // padding. That is why the padding is reapplied right after this call.
                owner.containerView.setBackgroundResource(AccountResources.DrawableResources.input_background);
                // Only the right padding is rebuilt, from input_padding_right scaled by AutoUtils
                // for the screen; the other three sides keep their current values.
                owner.containerView.setPadding(owner.containerView.getPaddingLeft(), owner.containerView.getPaddingTop()
                        , AutoUtils.scaleValue(owner.getResources().getDimensionPixelSize(AccountResources.DimenResources.input_padding_right)), owner.containerView.getPaddingBottom());
            }
            // The phone text goes first and the code text second, matching the order
            // CodeTextWatcher uses.
            owner.updateLoginButton(s, owner.codeEditText.getText());
        } else {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5234, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
