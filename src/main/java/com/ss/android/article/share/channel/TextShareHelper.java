/*
 * Shows a centered, cancelable dialog and then asks ShareBitmapUtils.dismissDialogAndShareText to
 * share the content, passing it a weak reference to that dialog. It refuses null input and an
 * activity that is already finishing, so no dialog is opened over one.
 */
package com.ss.android.article.share.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.util.ShareBitmapUtils;

import java.lang.ref.WeakReference;

public class TextShareHelper extends AbstractShareHelper {
    public static ChangeQuickRedirect redirect;
    private Context context;

    public TextShareHelper(Context context){
        this.context = context;
    }

    @Override
    public boolean share(BaseShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirect, false, 14054, new Class[]{BaseShareContent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, redirect, false, 14054, new Class[]{BaseShareContent.class}, Boolean.TYPE)).booleanValue();
        } else if (content == null || context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return false;
        } else {
            Dialog dialog = new Dialog(context, ShareResources.style.share_text_dialog);
            dialog.setCancelable(true);
            // Size and gravity are set on the window before show so the dialog wraps its content
            // and appears centered.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(ShareResources.layout.share_text_dialog);
            // The weak reference does not keep the dialog alive, so it can be collected if it goes
            // away before the share step is done with it.
            WeakReference<Dialog> dialogRef = new WeakReference<>(dialog);
            dialog.show();
            ShareBitmapUtils.dismissDialogAndShareText(context, content, dialogRef);
            // True means the dialog was shown and the share step started, not that sharing
            // finished.
            return true;
        }
    }
}
