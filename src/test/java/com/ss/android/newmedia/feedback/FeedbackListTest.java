package com.ss.android.newmedia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.feedback.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Job 33: the feedback screen, as sslocal://feedback opens it through the app's router (with the app's
 * feedback key). It fetches the key's conversation (/feedback/2/list/ on the API host, pointed at a local server through
 * UrlConfig.API_HOST) and lists it, hiding the "no feedback" line; when the fetch fails the line
 * stays and the list stays empty.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the feedback url is built from the local host set below
@Config(instrumentedPackages = "com.ss.android.newmedia.feedback")
public class FeedbackListTest {
    private static LocalServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new LocalServer(Collections.emptyMap());
            UrlConfig.API_HOST = server.url();
        }
        assertTrue(FeedbackActivity.FEEDBACK_LIST_URL.startsWith(UrlConfig.API_HOST));
        server.requests.clear();
    }

    /** Opens the screen, the server answering a conversation of two with the status. */
    private static FeedbackActivity open(int status) throws Exception {
        server.reply("/feedback/2/list/", status, null, ("{\"message\":\"success\",\"data\":["
                + "{\"type\":0,\"content\":\"The video stops\",\"timestamp\":1700000000,\"image_url\":\"http://img.example/s.png\",\"image_width\":100,\"image_height\":80},"
                + "{\"type\":1,\"content\":\"Fixed in the next version\",\"timestamp\":1700000100}]}").getBytes(StandardCharsets.UTF_8));
        Intent start = DeepLink.route("sslocal://feedback");
        assertEquals(FeedbackActivity.class.getName(), start.getComponent().getClassName());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        String key = "appkey=" + start.getStringExtra("key_appkey") + "&";
        LocalServer.idleAfter("feedback-check");
        assertTrue(server.received("/feedback/2/list/", key));
        return activity;
    }

    private static ListView listOf(FeedbackActivity activity) {
        return LocalServer.findView(activity.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void conversationIsListed() throws Exception {
        FeedbackActivity activity = open(200);
        ListView list = listOf(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.hideableView.getVisibility());
        // the first message's picture fits in its bubble
        View picture = list.getChildAt(0).findViewById(R.id.image);
        assertTrue(picture.getLeft() >= 0 && picture.getRight() <= ((View) picture.getParent()).getWidth());
    }

    @Test
    public void failedFetchKeepsTheEmptyLine() throws Exception {
        FeedbackActivity activity = open(500);
        assertEquals(0, listOf(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.hideableView.getVisibility());
    }

    /** Write feedback, Add a picture, Choose from photos: the user allows the storage access asked for, the gallery opens, the picked picture's name shows. */
    @Test
    public void pictureIsPickedOnceStorageIsAllowed() throws Exception {
        FeedbackActivity feedback = open(200);
        feedback.findViewById(R.id.right_btn).performClick();
        SubmitFeedbackActivity submit = Robolectric.buildActivity(SubmitFeedbackActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        submit.findViewById(R.id.feedback_picture).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        String[] asked = shadowOf(submit).getNextStartedActivityForResult().intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(submit.getApplication()).grantPermissions(asked);
        submit.onRequestPermissionsResult(1, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = new File(submit.getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(submit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(((TextView) submit.findViewById(R.id.feedback_image_name)).getText().toString().startsWith("picked_feedback_"));
    }

    /** Choose from photos asked again before the storage access is answered: that pick too opens the gallery once allowed. */
    @Test
    public void pickAskedAgainWhileAskingOpensTheGallery() throws Exception {
        FeedbackActivity feedback = open(200);
        feedback.findViewById(R.id.right_btn).performClick();
        SubmitFeedbackActivity submit = Robolectric.buildActivity(SubmitFeedbackActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 2; i++) {
            submit.findViewById(R.id.feedback_picture).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        }
        String[] asked = shadowOf(submit).getNextStartedActivityForResult().intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(submit.getApplication()).grantPermissions(asked);
        submit.onRequestPermissionsResult(1, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(submit).getNextStartedActivityForResult().intent.getAction());
        }
    }
}
