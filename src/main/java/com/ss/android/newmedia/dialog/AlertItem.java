package com.ss.android.newmedia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.ss.android.image.loader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One server alert queued by AlertManager: shown after delay seconds of use, either as a plain
 * dialog with up to three buttons or, when it has an image, as a picture popup. A chosen button
 * opens its url; -1 is a cancel.
 */
public class AlertItem {
    private final long id;
    private final int delaySeconds;
    private final String title;
    private final String message;
    private final String imageUrl;
    private final String[] buttonTexts = new String[3];
    private final String[] buttonUrls = new String[3];
    private boolean imageReady;
    /** The button a tap on the picture popup's image stands for. */
    public int choiceIndex;

    /** {id, delay, title, message, image_url, buttons: [{text, action}], image_action_index}. */
    public AlertItem(JSONObject json) {
        this.id = json.optLong("id");
        this.delaySeconds = json.optInt("delay");
        this.title = json.optString("title", null);
        this.message = json.optString("message", null);
        this.imageUrl = json.optString("image_url", null);
        this.choiceIndex = json.optInt("image_action_index", 0);
        JSONArray buttons = json.optJSONArray("buttons");
        for (int i = 0; buttons != null && i < buttons.length() && i < 3; i++) {
            JSONObject button = buttons.optJSONObject(i);
            if (button != null) {
                buttonTexts[i] = button.optString("text", null);
                buttonUrls[i] = button.optString("action", null);
            }
        }
    }

    public long getId() {
        return id;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public void setImageReady(boolean imageReady) {
        this.imageReady = imageReady;
    }

    /** An alert needs an id and something to show: a message with a button, or an image. */
    public boolean isValid() {
        return id > 0 && (!TextUtils.isEmpty(imageUrl)
                || (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(buttonTexts[0])));
    }

    public Dialog showDialog(Activity activity, ImageLoader imageLoader, LayoutInflater inflater) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog;
        if (!TextUtils.isEmpty(imageUrl)) {
            PopupDialog popup = new PopupDialog(activity);
            ImageView image = popup.imageView;
            if (imageLoader != null) {
                imageLoader.displayUrl(image, null, imageUrl);
            }
            image.setOnClickListener(new DismissAndNotifyClickListener(this, popup, activity));
            popup.closeView.setOnClickListener(new CancelClickListener(this, popup));
            HostCancelAltListener cancelListener = new HostCancelAltListener(this, activity);
            popup.setOnCancelListener(cancelListener);
            dialog = popup;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(buttonTexts[0], new ChoiceIndexZeroListener(this, activity));
            if (!TextUtils.isEmpty(buttonTexts[1])) {
                builder.setNegativeButton(buttonTexts[1], new ChoiceIndexOneListener(this, activity));
            }
            if (!TextUtils.isEmpty(buttonTexts[2])) {
                builder.setNeutralButton(buttonTexts[2], new ChoiceIndexTwoListener(this, activity));
            }
            builder.setOnCancelListener(new HostCancelListener(this, activity));
            dialog = builder.create();
        }
        dialog.show();
        return dialog;
    }

    /** index is the chosen button (0..2), or -1 for a cancel. */
    public void onChoice(Context context, int index) {
        Logger.d("AlertItem", "alert " + id + " choice " + index);
        if (context == null || index < 0 || index >= buttonUrls.length || TextUtils.isEmpty(buttonUrls[index])) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonUrls[index]));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d("AlertItem", "cannot open " + buttonUrls[index] + ": " + e);
        }
    }

    /** The picture popup: the alert's image with a close mark in its corner. */
    public static class PopupDialog extends Dialog {
        final ImageView imageView;
        final TextView closeView;

        public PopupDialog(Context context) {
            super(context);
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            FrameLayout root = new FrameLayout(context);
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            closeView = new TextView(context);
            closeView.setText("\u00d7");
            closeView.setTextSize(24);
            closeView.setTextColor(Color.WHITE);
            closeView.setBackgroundColor(0x80000000);
            closeView.setGravity(Gravity.CENTER);
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            root.addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            setContentView(root);
            closeView.setVisibility(View.VISIBLE);
        }
    }
}
