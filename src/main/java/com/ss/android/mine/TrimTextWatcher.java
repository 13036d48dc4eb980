/*
 * Text watcher on a MineFragment input that stores the trimmed text as appInstance's debug value
 * on every change. The before and after callbacks do nothing.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrimTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    TrimTextWatcher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18180, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18180, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike ReportTextWatcher, empty input is not skipped, so clearing the field or typing
        // only spaces stores empty text. Surrounding whitespace is dropped, so " ab " is stored as
        // ab.
        String text = s.toString().trim();
        fragment.appInstance.setDebugValue(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
