/*
 * Collects a feedback and posts it. onCreate wires the title bar's submit button, the picture
 * button, and the text and contact fields, with the contact prefilled from the saved one. A
 * picture comes from onActivityResult, as either the camera's file or a copy of the gallery pick,
 * and is kept only if that file exists. submitFeedback checks the text, saves the contact and
 * starts ScreenshotSaveTask, whose message 10007 leads to postFeedback on a worker thread.
 * onSubmitted then finishes with RESULT_OK or shows a failure toast.
 */
package com.ss.android.newmedia.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.feedback.R;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The submit screen of the feedback (started by FeedbackActivity for result 1001 with "key_appkey"
 * and "key_question_id"): the text, a contact and an optional picture from the gallery (1003) or
 * the camera (1002). Submitting compresses the picture (ScreenshotSaveTask), which hands the
 * feedback back as message 10007; it is then posted and the screen closes with RESULT_OK. Leaving
 * with a draft asks first (ResetDialogClickListener).
 */
public class SubmitFeedbackActivity extends Activity {
    /** Where a feedback is posted (assumed path beside the feedback list's). */
    static final String SUBMIT_URL = UrlConfig.buildUrl("/feedback/2/post_message/");

    /**
     * From the intent; a null appKey is posted as an empty string, and a missing question id is
     * posted as 0.
     */
    String appKey;
    int questionId;
    String content;
    String imagePath;
    String imageDir;
    /**
     * Both are set together by prepareImagePick from one timestamp and stay null until the first
     * pick or submit.
     */
    String imageName;
    String cameraImageName;
    String extraInfo;
    /**
     * Cleared only after a successful send, so a back press then leaves without the discard
     * prompt.
     */
    boolean needConfirm = true;
    EditText inputView;
    InputMethodManager inputMethodManager;
    private EditText contactView;
    private TextView imageView;
    /**
     * True from the start of a submit until onSubmitted runs; submitFeedback ignores taps in
     * between.
     */
    private boolean submitting;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 10007 carrying a FeedbackItem is posted; any other message is ignored.
            if (msg.what == 10007 && msg.obj instanceof FeedbackItem) {
                postFeedback((FeedbackItem) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appKey = getIntent().getStringExtra("key_appkey");
        questionId = getIntent().getIntExtra("key_question_id", 0);
        // The camera app writes the photo there, so the app's external folder when there is one.
        File dir = getExternalFilesDir("feedback");
        // Without an external folder, the pictures go to a feedback folder inside the cache dir.
        imageDir = (dir != null ? dir : new File(getCacheDir(), "feedback")).getAbsolutePath();
        // Describes the device in the form model=<model>;os=<release>.
        extraInfo = "model=" + Build.MODEL + ";os=" + Build.VERSION.RELEASE;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(R.layout.activity_submit_feedback);
        // The title bar FeedbackActivity uses: back, the title, and its right button to submit.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.feedback_write);
        TextView submit = (TextView) findViewById(R.id.right_btn);
        submit.setText(R.string.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new FeedbackSubmitClickListener2(this));
        findViewById(R.id.feedback_picture).setOnClickListener(new FeedbackActionClickListener(this));

        inputView = (EditText) findViewById(R.id.feedback_input);
        contactView = (EditText) findViewById(R.id.feedback_contact);
        // The contact stored by the last submit is offered again.
        contactView.setText(FeedbackSettings.getInstance().getContactInfo());
        imageView = (TextView) findViewById(R.id.feedback_image_name);

        // Posted on the handler to run 300 ms after onCreate.
        handler.postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    /** The picture button: choose from the gallery or take a photo (OptionDialogClickListener). */
    void onActionClick() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.feedback_pick_gallery), getString(R.string.feedback_pick_camera)}, new OptionDialogClickListener(this))
                .show();
    }

    /** Before a pick: the folder exists and the pick gets fresh file names. */
    void prepareImagePick() {
        // mkdirs returns false when the folder already exists, and that result is not needed.
        new File(imageDir).mkdirs();
        long now = System.currentTimeMillis();
        // One timestamp names both files, so now = 1700 gives camera_1700.jpg and
        // feedback_1700.jpg; each pick gets names it has not used before.
        cameraImageName = "camera_" + now + ".jpg";
        imageName = "feedback_" + now + ".jpg";
    }

    /** The pick's permission request (CommonUtils.pickImage/takePhoto) is answered to PermissionManager, which then opens the gallery or camera. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults, false);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current picture unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1002) {
            // The camera result is read from imageDir under the name prepareImagePick chose for
            // it.
            setImage(imageDir + "/" + cameraImageName);
        } else if (requestCode == 1003 && data != null && data.getData() != null) {
            // The gallery uri is opened through the content resolver and copied into imageDir as
            // picked_<imageName>; a failed copy returns null, which setImage ignores.
            setImage(copyPicked(data.getData()));
        }
    }

    private String copyPicked(Uri uri) {
        File target = new File(imageDir, "picked_" + imageName);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void setImage(String path) {
        // A null path, or one that is not an existing file, keeps the previous picture; only the
        // file name is shown to the user.
        if (path != null && new File(path).isFile()) {
            imagePath = path;
            imageView.setText(new File(path).getName());
        }
    }

    void submitFeedback() {
        if (submitting) {
            return;
        }
        // The text is trimmed, so text made only of spaces counts as empty and gets the
        // write-first toast.
        content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_write_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // A submit with no earlier pick still gets the folder and file names set before the task
        // starts.
        if (imageName == null) {
            prepareImagePick();
        }
        // Set before the task starts so further taps return at once; onSubmitted clears it.
        submitting = true;
        String contact = contactView.getText().toString().trim();
        // The contact is stored before sending, so it is kept even when the send fails.
        FeedbackSettings.getInstance().setContactInfo(contact);
        new ScreenshotSaveTask(this, contact, imagePath).start();
    }

    /** Posts the feedback off the main thread; success closes the screen with RESULT_OK. */
    void postFeedback(final FeedbackItem item) {
        new Thread("feedback-submit") {
            @Override
            public void run() {
                boolean success = false;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    // A null appKey, contact or extra info is sent as an empty string so the field
                    // is still present.
                    params.add(new NameValuePair("appkey", appKey != null ? appKey : ""));
                    params.add(new NameValuePair("question_id", String.valueOf(questionId)));
                    params.add(new NameValuePair("content", item.content));
                    params.add(new NameValuePair("contact", item.name != null ? item.name : ""));
                    params.add(new NameValuePair("extra_info", item.extraInfo != null ? item.extraInfo : ""));
                    if (!TextUtils.isEmpty(item.imagePath) && new File(item.imagePath).isFile()) {
                        // The picture goes along as Base64 without line breaks, and only when its
                        // path names an existing file.
                        params.add(new NameValuePair("image", Base64.encodeToString(readFile(item.imagePath), Base64.NO_WRAP)));
                    }
                    String response = NetworkUtils2.executePost(20480, SUBMIT_URL, params);
                    // Success needs a JSON response whose message field equals "success"; a null
                    // response fails, and a response that is not JSON throws into the catch.
                    success = response != null && "success".equals(new JSONObject(response).optString("message"));
                } catch (Exception e) {
                    success = false;
                }
                final boolean done = success;
                // The result is handed to the main thread because onSubmitted shows a toast and
                // may finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSubmitted(done);
                    }
                });
            }
        }.start();
    }

    private static byte[] readFile(String path) throws Exception {
        File file = new File(path);
        // The buffer is sized from the file length, so a 50000-byte file gets a 50000-byte array,
        // filled by repeated reads until offset reaches 50000.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) > 0) {
                offset += n;
            }
        }
        return data;
    }

    private void onSubmitted(boolean success) {
        // Cleared before the finishing check, so a failed send can be tried again with the draft
        // kept.
        submitting = false;
        if (isFinishing()) {
            return;
        }
        if (success) {
            Toast.makeText(this, R.string.feedback_result, Toast.LENGTH_SHORT).show();
            // Stops a back press during closing from asking about the draft; RESULT_OK makes
            // FeedbackActivity fetch its list again.
            needConfirm = false;
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.feedback_send_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Any typed text, spaces included, or a chosen picture counts as a draft.
        boolean hasDraft = inputView.getText().length() > 0 || !TextUtils.isEmpty(imagePath);
        if (needConfirm && hasDraft) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.feedback_discard)
                    .setPositiveButton(android.R.string.ok, new ResetDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // With no draft, or after a sent feedback, back leaves at once.
            super.onBackPressed();
        }
    }

    /** The draft is dropped and the screen closes. */
    void onResetConfirmed() {
        // finish closes the screen without passing through onBackPressed, so the prompt does not
        // appear again.
        content = null;
        imagePath = null;
        finish();
    }
}
