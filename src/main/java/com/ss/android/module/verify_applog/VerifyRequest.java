package com.ss.android.module.verify_applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VerifyRequest {
    public static ChangeQuickRedirect quickRedirect;
    List<KeyValue> keyValues;
    List<String> names;
    boolean ready;

    // True only when both the key/value list and the name list are null or empty.
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18289, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18289, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (this.keyValues == null || this.keyValues.isEmpty()) && (this.names == null || this.names.isEmpty());
    }
}
