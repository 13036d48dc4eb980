/*
 * Reacts to edits in the verification-code field of a MobileLoginFragment. Each change first hides
 * a visible code error and restores the field's normal input background. It then asks the fragment
 * to recompute the login button from the current mobile text and the new code text.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.AccountResources;

public class CodeTextWatcher implements TextWatcher {
    /**
     * Shared static hook read by PatchProxy.isSupport. When a patch is registered for a method,
     * that method's body is skipped and the call goes through PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final MobileLoginFragment owner;

    CodeTextWatcher(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5235, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            // The reset runs only while the error is showing, so ordinary typing does not keep
            // reapplying the background.
            if (owner.codeErrorText.getVisibility() == View.VISIBLE) {
                owner.codeErrorText.setVisibility(View.GONE);
                owner.codeEditText.setBackgroundResource(AccountResources.DrawableResources.input_background);
            }
            // The mobile text is read from the fragment and passed first, with s second, because
            // the button state depends on both fields.
            owner.updateLoginButton(owner.mobileEditText.getText(), s);
        } else {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5235, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
