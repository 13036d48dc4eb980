package com.ss.android.newmedia.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.AppResources;

/**
 * Dialog of a strong push message: title, text, an optional image and two buttons. The positive
 * button reports onActionClick, the negative one onCloseClick; both dismiss the dialog first. Set
 * the texts, image and listener before it is first shown, because onCreate reads them once.
 */
public class ConfirmDialog extends Dialog {
    private String titleText;
    private String messageText;
    private String imageUrl;
    MessageDialogHelper.ButtonClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setButtonClickListener(MessageDialogHelper.ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutResources.pushConfirmDialog);
        ((TextView) findViewById(AppResources.IdResources.titleText)).setText(titleText);
        ((TextView) findViewById(AppResources.IdResources.messageText)).setText(messageText);
        AsyncImageView imageView = (AsyncImageView) findViewById(AppResources.IdResources.imageView);
        // No image url, no blank space.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setUrl(imageUrl);
        }
        findViewById(AppResources.IdResources.negativeButton).setOnClickListener(new NegativeClickListener(this));
        findViewById(AppResources.IdResources.positiveButton).setOnClickListener(new PositiveClickListener(this));
    }
}
