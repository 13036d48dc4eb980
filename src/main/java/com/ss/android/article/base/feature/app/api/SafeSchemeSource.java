/*
 * Supplies a fixed list of three URI schemes as a LazyHolder value; SchemeChecker copies them into
 * its allowed-scheme set along with the scheme lists from app settings.
 */
package com.ss.android.article.base.feature.app.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.LazyHolder;

import java.util.Arrays;
import java.util.List;

public final class SafeSchemeSource extends LazyHolder {
    public static ChangeQuickRedirect patchRedirect;

    SafeSchemeSource() {
    }

    public List<String> getSafeSchemes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6540, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6540, new Class[0], List.class);
        }
        // Arrays.asList returns a fixed-size list; SchemeChecker copies it into a HashSet rather
        // than changing it.
        return Arrays.asList("sslocal", "snssdk", "localsdk");
    }

    @Override
    public Object create() {
        return this.getSafeSchemes();
    }

}
