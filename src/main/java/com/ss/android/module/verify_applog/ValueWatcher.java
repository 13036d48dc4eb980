/*
 * Mirrors the value field of one editor row into its ParamEditor.KeyValue: each text change
 * replaces pair.value with the whole current text, kept as raw text. The value's type is decided
 * only later, when ParamEditor.toJson passes it through parseValue.
 */
package com.ss.android.module.verify_applog;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ValueWatcher implements TextWatcher {

  public static ChangeQuickRedirect patchRedirect;
  final ParamEditor owner;
  final ParamEditor.KeyValue pair;

  ValueWatcher(ParamEditor owner, ParamEditor.KeyValue pair) {
    this.owner = owner;
    this.pair = pair;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18296, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 18296, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
      return;
    }
    // Clearing the field stores an empty string, which toJson rejects for this row.
    pair.value = s.toString();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
