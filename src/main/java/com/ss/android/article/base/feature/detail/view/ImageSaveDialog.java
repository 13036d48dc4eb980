/*
 * Shows a two-button dialog that either saves an image or cancels. Both constructors store the
 * image URL (taken from ImageInfo.mUri in the first one) and a BitmapUtils that SavePicTask later
 * uses to save. The fields are package-visible so SavePicClickListener and SavePicTask can read
 * them. onCreate wires the save button to SavePicClickListener and the cancel button to
 * CancelClickListener, then sizes and places the window from the screen size.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.compat.DisplaySizeCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.resource.values.ResDimen;
import com.ss.android.resource.values.ResId;
import com.ss.android.resource.values.ResLayout;
import com.ss.android.resource.values.ResStyle;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.model.ImageInfo;

public class ImageSaveDialog extends SafeDialog {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null when the dialog is built from a plain URL; SavePicTask then builds an ImageInfo from
     * imageUrl.
     */
    ImageInfo imageInfo;
    BitmapUtils imageSaver;
    String imageUrl;
    private TextView cancelButton;
    private int dialogWidth;
    private TextView saveButton;
    private Resources resources;

    public ImageSaveDialog(Activity activity, ImageInfo imageInfo) {
        super(activity);
        this.resources = activity.getResources();
        this.imageInfo = imageInfo;
        this.imageSaver = new BitmapUtils(activity);
        if (this.imageInfo != null) {
            // With a null ImageInfo, imageUrl stays null.
            this.imageUrl = this.imageInfo.mUri;
        }
    }

    public ImageSaveDialog(Activity activity, String imageUrl) {
        super(activity);
        this.resources = activity.getResources();
        this.imageUrl = imageUrl;
        this.imageSaver = new BitmapUtils(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 7149, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 7149, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; requestFeature has to come before setContentView,
        // which is called next.
        getWindow().requestFeature(1);
        View inflate = LayoutInflater.from(this.mContext).inflate(ResLayout.image_save_dialog, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        this.saveButton = (TextView) inflate.findViewById(ResId.btn_save_image);
        this.saveButton.setOnClickListener(new SavePicClickListener(this));
        this.cancelButton = (TextView) inflate.findViewById(ResId.btn_cancel);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        int dialogWidthLimit = this.resources.getDimensionPixelSize(ResDimen.image_save_dialog_width);
        int dialogHeightLimit = this.resources.getDimensionPixelSize(ResDimen.image_save_dialog_height);
        Window window = getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        DisplaySizeCompat.getSize(defaultDisplay, point);
        // Starts as the screen width and is replaced by the width limit only when the dialog is
        // centered, so it holds the width chosen for the window below.
        this.dialogWidth = point.x;
        // small screens get a full-width dialog at the bottom, large ones a centered one
        if (point.x <= dialogWidthLimit || point.y <= dialogHeightLimit || !CommonUtils.isLargeEnough(this.mContext, point.x, point.y)) {
            // Example: a 720-pixel-wide screen with a 720-pixel width limit fails the first test
            // (720 ≤ 720) and gets a full-width bottom dialog. The centered layout needs both
            // screen sides above their limits and isLargeEnough to agree.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        } else {
            window.setLayout(dialogWidthLimit, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            this.dialogWidth = dialogWidthLimit;
        }
        // 80 is Gravity.BOTTOM, so the bottom animation is applied only to the full-width layout
        // chosen above.
        if (window.getAttributes().gravity == 80) {
            window.setWindowAnimations(ResStyle.dialog_bottom_animation);
        }
    }
}
