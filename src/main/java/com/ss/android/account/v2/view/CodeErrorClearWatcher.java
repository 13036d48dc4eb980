/*
 * Clears the verification-code error as the user edits the code field, then refreshes the login
 * button from both inputs. The watcher reads and writes AccountLoginFragment's views directly, and
 * only onTextChanged does any work.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.res.DrawableResources;

public class CodeErrorClearWatcher implements TextWatcher {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    CodeErrorClearWatcher(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When PatchProxy reports a redirect through the static patchRedirect field, the whole
        // call goes to accessDispatch and the return skips the local body.
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 5203, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 5203, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This block runs only while the error text is showing, so the error is hidden and the
        // normal background restored on the first edit only.
        if (host.codeErrorText.getVisibility() == View.VISIBLE) {
            host.codeErrorText.setVisibility(View.GONE);
            host.codeInput.setBackgroundResource(DrawableResources.inputBackground);
        }
        // s is the code field's new text, so it is paired with the current phone text and the
        // button state is rechecked on every change.
        host.updateButtonState(host.mobileInput.getText(), s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
