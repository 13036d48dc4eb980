/*
 * Dialog button handler that sets the app's image-loading mode to 1 through the fragment's app
 * object when a button of its dialog is pressed.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The fragment whose app object receives the mode change; it is set once, in the constructor.
     */
    final PicGroupDetailFragment picGroup;

    PicGroupDialogListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Robust hot-patch hook; the int argument is boxed so the patch can be matched against the
        // declared int parameter type.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8033, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8033, new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // which, the pressed button, is not consulted.
        this.picGroup.app.setLoadImageMode(1);
    }

}
