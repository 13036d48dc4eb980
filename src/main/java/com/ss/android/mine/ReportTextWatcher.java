/*
 * Text watcher on a MineFragment input that turns each non-empty edit into appInstance's debug
 * server address. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;

    final MineFragment fragment;

    ReportTextWatcher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18191, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18191, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Empty text is skipped, so clearing the field keeps the last address. Otherwise the fixed
        // suffix is appended; typing host sets host:10304. The watcher runs on every keystroke, so
        // partial text is stored while the user types.
        if (!TextUtils.isEmpty(s)) {
            fragment.appInstance.setDebugServer(s.toString() + ":10304");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
