/*
 * Handles a click on the feedback screen's image-source dialog. It first lets the activity prepare
 * for an image pick. It then starts either picking an existing image (item 0) or taking a photo
 * (item 1), depending on the item index.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SubmitFeedbackActivity activity;

    OptionDialogClickListener(SubmitFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19080, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19080, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // prepareImagePick runs before the switch, so it runs for every index, including
            // indexes that start nothing afterwards.
            this.activity.prepareImagePick();
            switch (which) {
                case 0:
                    CommonUtils.pickImage(this.activity, null, 1003);
                    break;
                case 1:
                    // The activity's imageDir and cameraImageName are read at click time, after
                    // prepareImagePick has run, and handed to the camera call.
                    CommonUtils.takePhoto(this.activity, null, 1002, this.activity.imageDir, this.activity.cameraImageName);
                    break;
                default:
                    break;
            }
        }
    }
}
