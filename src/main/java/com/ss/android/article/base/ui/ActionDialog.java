/*
 * Shows a dialog with no title bar and a fixed layout: a title, a message with a vector icon at
 * its start, an optional image, and positive, negative and close controls. The setters only store
 * the title, image URL and listener in fields. onCreate reads title and imageUrl when it builds
 * the views, so set them before the dialog is created. The positive and negative buttons get
 * listeners that dismiss the dialog and then call the shared listener field. The close view gets
 * DismissClickListener.
 */
package com.ss.android.article.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.image.AsyncImageView;

public class ActionDialog extends Dialog {
    public static ChangeQuickRedirect quickRedirect;
    protected String imageUrl;

    protected String title;

    /**
     * Both button listeners read this field when a click happens, so it can be replaced until
     * then. If it stays null, a click only dismisses the dialog.
     */
    protected ActionListener listener;

    public ActionDialog(Context context) {
        super(context);
    }

    public void setListener(ActionListener aListener) {
        listener = aListener;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 12584, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 12584, new Class[]{Bundle.class}, void.class);
            // The return skips all setup below, so a patch takes over building the whole dialog.
            return;
        }
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content, so
        // this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside the window does not.
        setCanceledOnTouchOutside(false);
        setContentView(AppResources.Layout2.action_dialog);

        TextView mTitle = (TextView) findViewById(AppResources.Id.dialog_title);
        TextView mMsg1 = (TextView) findViewById(AppResources.Id.dialog_message);
        View imgClose = findViewById(AppResources.Id.dialog_close);
        Drawable drawable = VectorDrawableCompat.create(getContext().getResources(), AppResources.Drawable2.action_dialog_message_icon, null);
        mMsg1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        mTitle.setText(title);

        final AsyncImageView imageView = (AsyncImageView) findViewById(AppResources.Id.dialog_image);
        // A null or empty URL hides the image and gives the title the plain top padding. Any other
        // URL shows and loads the image, and the title gets the padding used with the image
        // layout.
        if (TextUtils.isEmpty(imageUrl)) {
            mTitle.setPadding(0, getContext().getResources().getDimensionPixelOffset(AppResources.Dimen.action_dialog_title_top_padding), 0, 0);
            imageView.setVisibility(View.GONE);
        } else {
            mTitle.setPadding(0, getContext().getResources().getDimensionPixelOffset(AppResources.Dimen.action_dialog_title_top_padding_with_image), 0, 0);
            imageView.setVisibility(View.VISIBLE);
            imageView.setUrl(imageUrl);
        }

        View pBtn = findViewById(AppResources.Id.dialog_positive_button);
        View nBtn = findViewById(AppResources.Id.dialog_negative_button);

        pBtn.setOnClickListener(new ActionClickListener(this));
        nBtn.setOnClickListener(new ActionClickWithFlagListener(this));
        imgClose.setOnClickListener(new DismissClickListener(this));

    }

    /**
     * The positive button calls onButtonClick. The negative button calls onButtonClickWithFlag
     * with false.
     */
    public interface ActionListener {
        void onButtonClick(View view);

        void onButtonClickWithFlag(View view, boolean flag);
    }
}
