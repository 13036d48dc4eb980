package com.ss.android.account.activity.captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the characters of a captcha image (sent by the server as base64). Tapping the image
 * asks the listener for a new one; the confirm button hands the input on and closes the dialog.
 */
public class CaptchaDialog extends DialogFragment {
    private String captchaImage;
    private String errorText;
    private CaptchaDialogListener listener;
    private ImageView imageView;
    private TextView errorView;
    private EditText inputView;

    public interface CaptchaDialogListener {
        void onCaptchaConfirmed(String captcha, int length);

        void onRefreshCaptcha();
    }

    public static CaptchaDialog newInstance(String captchaImage, int requestCode, CaptchaDialogListener listener) {
        CaptchaDialog dialog = new CaptchaDialog();
        Bundle args = new Bundle();
        args.putString("captcha", captchaImage);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        dialog.captchaImage = captchaImage;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null && this.captchaImage == null) {
            this.captchaImage = getArguments().getString("captcha");
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        this.imageView = new ImageView(getActivity());
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshCaptcha();
                }
            }
        });
        this.errorView = new TextView(getActivity());
        this.inputView = new EditText(getActivity());
        this.inputView.setSingleLine(true);
        content.addView(this.imageView);
        content.addView(this.errorView);
        content.addView(this.inputView);
        updateCaptcha(this.captchaImage, this.errorText);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String input = inputView.getText().toString().trim();
                        if (listener != null) {
                            listener.onCaptchaConfirmed(input, input.length());
                        }
                    }
                })
                .create();
    }

    /** Shows a new captcha image and the error text (empty clears it). */
    public void updateCaptcha(String captchaImage, String errorText) {
        this.captchaImage = captchaImage;
        this.errorText = errorText;
        if (this.imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(captchaImage)) {
            try {
                byte[] bytes = Base64.decode(captchaImage, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                this.imageView.setImageBitmap(bitmap);
            } catch (IllegalArgumentException ignored) {
                this.imageView.setImageDrawable(null);
            }
        }
        this.errorView.setText(errorText);
        this.errorView.setVisibility(TextUtils.isEmpty(errorText) ? View.GONE : View.VISIBLE);
        this.inputView.setText("");
    }
}
