/*
 * Handles the copy entry of the long-press menu that UpdateLongClickListener builds, putting the
 * captured text on the system clipboard. It reaches the activity through its owner listener's
 * owner view, so that chain must be set by the time of the click.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.bytedance.common.utility.compat.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CopyClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateLongClickListener owner;
    /**
     * Content captured when the menu was built, so later changes to the item's content field are
     * not seen here.
     */
    final CharSequence text;

    CopyClickListener(UpdateLongClickListener owner, CharSequence text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When a patch is registered for this method, PatchProxy runs it in place of the body
        // below and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11447, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The which index is ignored because the menu built by UpdateLongClickListener holds a
        // single entry.
        ClipboardCompat.setText(this.owner.owner.activity, "", this.text);
    }
}
