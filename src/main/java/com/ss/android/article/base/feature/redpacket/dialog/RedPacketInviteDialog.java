/*
 * Shows an invite image in a dialog that Back and outside taps cannot cancel. The constructor
 * inflates the layout and caches the image and close views. bindData then loads the image,
 * preferring a local file over the remote URL, makes the close view run a CloseClickListener and
 * makes the image run the caller's listener. Views missing from the layout are skipped by null
 * checks.
 */
package com.ss.android.article.base.feature.redpacket.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.redpacket.model.RedPacketInviteModel;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.image.AsyncImageView;

public class RedPacketInviteDialog extends SafeDialog {

    private AsyncImageView imageView;
    private View closeView;
    private Context context;
    private RedPacketInviteModel packetModel;

    public RedPacketInviteDialog(Activity activity) {
        super(activity, AppResources.Style.DialogTheme);
        context = activity;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10772, new Class[0], Void.TYPE);
            return;
        }
        setContentView(AppResources.Layout2.redPacketInvite);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageView = (AsyncImageView) findViewById(AppResources.Id.inviteImage);
        closeView = findViewById(AppResources.Id.closeButton);
    }

    public void bindData(RedPacketInviteModel model, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{model, listener}, this, patchRedirect, false, 10773, new Class[]{RedPacketInviteModel.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, listener}, this, patchRedirect, false, 10773, new Class[]{RedPacketInviteModel.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // A null model returns before anything changes, so the views keep whatever an earlier
        // bindData set.
        if (model == null) {
            return;
        }
        packetModel = model;
        if (imageView != null) {
            if (!TextUtils.isEmpty(model.localImagePath)) {
                imageView.setImageURI(Uri.parse("file://" + model.localImagePath));
            } else {
                imageView.setUrl(model.imageUrl);
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(new CloseClickListener(this, model));
        }
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
