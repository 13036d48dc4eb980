package com.ss.android.account.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.R;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ImageModel;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The avatar picker of the profile editor: offers camera or gallery, uploads the chosen picture
 * and answers the handler with 1023 and an {@link ImageModel} (the server's uri and the local
 * picture), or 1024 when the upload fails. The listener hears when the upload starts.
 */
public class AccountStateSnapshot {
    public static final int MSG_AVATAR_UPLOADED = 1023;
    public static final int MSG_AVATAR_FAILED = 1024;
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final String PHOTO_NAME = "avatar_photo.jpg";

    private final Activity activity;
    private final Fragment fragment;
    private final WeakHandler handler;
    private final ActionListener listener;

    public interface ActionListener {
        void showAvatarLoading();
    }

    public AccountStateSnapshot(Activity activity, Fragment fragment, WeakHandler handler, ActionListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.handler = handler;
        this.listener = listener;
    }

    private String photoDir() {
        File dir = this.activity.getExternalCacheDir();
        return (dir != null ? dir : this.activity.getCacheDir()).getAbsolutePath();
    }

    /** Asks whether to take a photo or pick one from the gallery. */
    public void openAvatarSetting() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        String[] items = new String[]{this.activity.getString(R.string.account_avatar_take_photo),
                this.activity.getString(R.string.account_avatar_pick_gallery)};
        new AlertDialog.Builder(this.activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    CommonUtils.takePhoto(activity, fragment, REQUEST_CAMERA, photoDir(), PHOTO_NAME);
                } else {
                    CommonUtils.pickImage(activity, fragment, REQUEST_GALLERY);
                }
            }
        }).show();
    }

    /** Takes the picture a camera or gallery request returned and uploads it. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = new File(photoDir(), PHOTO_NAME).getAbsolutePath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            path = CommonUtils.getFilePathFromUri(this.activity, data.getData());
        }
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        if (this.listener != null) {
            this.listener.showAvatarLoading();
        }
        final File file = new File(path);
        new Thread("AvatarUpload") {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_AVATAR_FAILED;
                try {
                    String uri = upload(file);
                    if (!TextUtils.isEmpty(uri)) {
                        ImageModel model = new ImageModel();
                        model.setUriStr(uri);
                        model.setLocalUri(Uri.fromFile(file));
                        model.setLocalUriStr(file.getAbsolutePath());
                        msg.what = MSG_AVATAR_UPLOADED;
                        msg.obj = model;
                    }
                } catch (Exception ignored) {
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /** Posts the picture as multipart form data; returns the uri the server keeps it under. */
    static String upload(File file) throws Exception {
        String boundary = "----avatar" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        String response = NetworkUtils2.executePost(20480, SpipeData.UPLOAD_PHOTO_URL, body.toByteArray(), null,
                "multipart/form-data; boundary=" + boundary);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("data");
        if (!"success".equals(json.optString("message")) || data == null) {
            return null;
        }
        return data.optString("web_uri", data.optString("uri"));
    }
}
