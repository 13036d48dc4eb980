/*
 * Shows a support conversation. onCreate builds a title bar, an empty-state text and a list backed
 * by FeedbackAdapter, then starts checkNewFeedback. That static method fetches the app key's list
 * on its own thread, turns each entry into a FeedbackItem and sends message 10 to the activity's
 * handler, which calls showItems. The list is fetched again when the submit screen returns
 * RESULT_OK for request 1001, and the adapter follows the activity's resume, pause and destroy.
 */
package com.ss.android.newmedia.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.feedback.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen: the conversation with the app's support (the items of the feedback list, in
 * FeedbackAdapter's bubbles),
 * a back button and a button to the submit screen. Started with "key_appkey", "key_question_id"
 * and "use_swipe" (swipe to close).
 */
public class FeedbackActivity extends Activity {
    /** Feedback list of an app key (assumed path beside the other /feedback/ APIs). */
    static final String FEEDBACK_LIST_URL = UrlConfig.buildUrl("/feedback/2/list/");

    /**
     * Read from the intent in onCreate; a null appKey makes checkNewFeedback return without
     * fetching.
     */
    String appKey;
    int questionId;
    boolean reverseSwipe;
    /**
     * Set in onCreate to the title bar's submit button and the empty-state text, which showItems
     * hides once items arrive.
     */
    View selectableView;
    View hideableView;
    private FeedbackAdapter listAdapter;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 10 carrying a FeedbackMessage is used, and nothing is shown once the
            // activity is finishing, so a late fetch leaves a closing screen alone.
            if (msg.what == 10 && msg.obj instanceof FeedbackMessage && !isFinishing()) {
                showItems(((FeedbackMessage) msg.obj).items);
            }
        }
    };

    /**
     * Fetches the app key's feedback list on a worker thread and sends message 10 with a
     * FeedbackMessage to the handler; nothing is sent when the fetch fails.
     */
    public static void checkNewFeedback(Context context, final String appKey, final Handler handler) {
        // With any argument null no thread starts and the handler is never called.
        if (context == null || handler == null || appKey == null) {
            return;
        }
        new Thread("feedback-check") {
            @Override
            public void run() {
                try {
                    String url = FEEDBACK_LIST_URL + "?appkey=" + Uri.encode(appKey);
                    String response = NetworkUtils2.executeGet(204800, url);
                    // A null response ends the thread without a message, so the screen keeps what
                    // it showed before.
                    if (response == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    JSONArray data = json.optJSONArray("data");
                    List<FeedbackItem> items = new ArrayList<>();
                    // A missing "data" array still sends an empty list, which makes the empty text
                    // visible; entries that are not objects are skipped.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject one = data.optJSONObject(i);
                        if (one == null) {
                            continue;
                        }
                        FeedbackItem item = new FeedbackItem();
                        item.type = one.optInt("type");
                        item.title = one.optString("content");
                        // optInt gives 0 for a missing timestamp, the value FeedbackItem treats as
                        // unknown.
                        item.time = one.optInt("timestamp");
                        item.image = one.optString("avatar_url");
                        item.imageUrl = one.optString("image_url");
                        item.imageWidth = one.optInt("image_width");
                        item.imageHeight = one.optInt("image_height");
                        items.add(item);
                    }
                    // The list travels as msg.obj and is unwrapped on the main thread in
                    // handleMessage.
                    handler.sendMessage(handler.obtainMessage(10, new FeedbackMessage(items)));
                } catch (Exception e) {
                    // No new feedback this time.
                }
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appKey = getIntent().getStringExtra("key_appkey");
        questionId = getIntent().getIntExtra("key_question_id", 0);
        // Defaults to false, so swipe-to-close is off unless the starter asks for it.
        boolean useSwipe = getIntent().getBooleanExtra("use_swipe", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title bar the other screens include: back, the title, and its right button to the submit screen.
        View titleBar = getLayoutInflater().inflate(R.layout.swipe_back_title_bar, root, false);
        titleBar.findViewById(R.id.back).setOnClickListener(new FeedbackBackClickListener(this));
        ((TextView) titleBar.findViewById(R.id.title)).setText(R.string.feedback_title);
        TextView submit = (TextView) titleBar.findViewById(R.id.right_btn);
        submit.setText(R.string.feedback_write);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new FeedbackSubmitClickListener(this));
        root.addView(titleBar);

        // The empty text is visible from the start and stays so until a fetch returns at least one
        // item.
        TextView empty = new TextView(this);
        empty.setText(R.string.feedback_empty);
        empty.setPadding(24, 24, 24, 24);
        empty.setOnClickListener(new SelectedStateClickListener(this));
        selectableView = submit;
        hideableView = empty;
        root.addView(empty);

        ListView list = new ListView(this);
        // Tapped or loaded reply images come back here and open in a dialog through showImage.
        listAdapter = new FeedbackAdapter(this, new ImageActionListener() {
            @Override
            public void onImageLoaded(String url, String key, Bitmap bitmap) {
                showImage(bitmap);
            }
        });
        list.setAdapter(listAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        SwipeOverlayFrameLayout swipeLayout = new SwipeOverlayFrameLayout(this);
        swipeLayout.addView(root);
        swipeLayout.setSwipeEnabled(useSwipe);
        swipeLayout.setOnSwipeListener(new FeedbackSwipeListener(this));
        setContentView(swipeLayout);

        // The first fetch starts only after listAdapter and hideableView exist, since showItems
        // uses both.
        checkNewFeedback(this, appKey, handler);
    }

    /** A feedback sent from the submit screen (request 1001): the conversation is fetched again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send from the submit screen triggers a refetch; a cancelled submit
        // leaves the list as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            checkNewFeedback(this, appKey, handler);
        }
    }

    void showItems(List<FeedbackItem> items) {
        // Replaces the adapter's items; for example, three items hide the empty text and zero
        // items show it.
        listAdapter.updateItems(items, null);
        hideableView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A tapped reply image, shown whole in a dialog. */
    void showImage(Bitmap bitmap) {
        // A null bitmap, or an activity that is finishing, shows no dialog.
        if (bitmap == null || isFinishing()) {
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(this).setView(imageView).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to the adapter after the call to super.
        listAdapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        listAdapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.onDestroy();
    }
}
