/*
 * Clears the phone-number error as the user types in the phone field, then refreshes the login
 * button from both inputs. It works like the code-field watcher but also restores the phone
 * layout's right padding. This is needed because setting a background resource can replace a
 * view's padding with the drawable's own.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.res.DimenResources;
import com.ss.android.account.res.DrawableResources;

import im.quar.autolayout.utils.AutoUtils;

public class PhoneErrorClearWatcher implements TextWatcher {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    PhoneErrorClearWatcher(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 5202, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 5202, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This block runs only while the error text is showing, so the background and padding are
        // reset once for each error shown.
        if (host.mobileErrorText.getVisibility() == View.VISIBLE) {
            host.mobileErrorText.setVisibility(View.GONE);
            host.mobileLayout.setBackgroundResource(DrawableResources.inputBackground);
            // Left, top and bottom padding are read back after the background change. Only the
            // right side takes the DimenResources.inputPaddingRight size, scaled by AutoUtils.
            host.mobileLayout.setPadding(host.mobileLayout.getPaddingLeft(),
                    host.mobileLayout.getPaddingTop(), AutoUtils.scaleValue(host.getResources()
                            .getDimensionPixelSize(DimenResources.inputPaddingRight)),
                    host.mobileLayout.getPaddingBottom());
        }
        // Here s is the phone text and the code field's current text is the second argument, the
        // reverse of the order in the code watcher's call.
        host.updateButtonState(s, host.codeInput.getText());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
