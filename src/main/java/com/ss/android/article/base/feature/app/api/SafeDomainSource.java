/*
 * Supplies a fixed list of nine host names as a LazyHolder value; SchemeChecker reads it through
 * the holder's get() and treats a host as safe when it equals one of them or ends with a dot
 * followed by one.
 */
package com.ss.android.article.base.feature.app.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.LazyHolder;

import java.util.Arrays;
import java.util.List;

public final class SafeDomainSource extends LazyHolder {
    public static ChangeQuickRedirect patchRedirect;

    SafeDomainSource() {
    }

    public List<String> getSafeDomains() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6539, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6539, new Class[0], List.class);
        }
        // Arrays.asList returns a fixed-size list, so callers can read it but can't add or remove
        // entries.
        return Arrays.asList("domain1.example", "domain2.example", "domain3.example", "domain4.example", "domain5.example", "domain6.example", "domain7.example", "domain8.example", "domain9.example");
    }

    @Override
    public Object create() {
        return this.getSafeDomains();
    }

}
