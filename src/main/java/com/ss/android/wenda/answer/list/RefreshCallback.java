/*
 * Redraws the fold answer list when a font size change event arrives. It does nothing once the
 * fragment is destroyed or while adapter2 has not been created.
 */
package com.ss.android.wenda.answer.list;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class RefreshCallback implements EventListener {
    public static ChangeQuickRedirect quickRedirect;
    final FoldAnswerListFragment fragment;

    RefreshCallback(FoldAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 23792, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 23792, new Class[]{Object[].class}, Object.class);
        }
        // Events can still arrive after destruction, so they are ignored at that point.
        if (fragment.isDestroyed()) {
            return null;
        }
        if (fragment.adapter2 != null) {
            // Items are not reloaded; the existing rows are only rebound.
            fragment.adapter2.notifyDataSetChanged();
        }

        return null;
    }
}
