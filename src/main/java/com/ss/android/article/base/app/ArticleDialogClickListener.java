/*
 * Dialog button handler for ApkDownloader that asks its owner to request storage permission
 * whenever it is clicked.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final ApkDownloader owner;

    ArticleDialogClickListener(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 6251, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 6251, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The which value is never checked, so every button this listener is attached to
            // starts the same permission request.
            this.owner.requestStoragePermission();
        }
    }
}
