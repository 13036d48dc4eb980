/*
 * Builds a vertical screen in code, with a feedback button on top and a web view filling the rest.
 * The web view loads the FAQ page, narrowed to the intent's app key when one is given.
 */
package com.ss.android.newmedia.feedback;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ss.android.newmedia.NewMediaConfig;

/**
 * The help page (FAQ) of an app key, with a button to the feedback conversation for the question
 * it was opened on ("key_appkey", "key_question_id").
 */
public class FeedBackBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appKey = getIntent().getStringExtra("key_appkey");
        int questionId = getIntent().getIntExtra("key_question_id", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button feedback = new Button(this);
        feedback.setText("Feedback");
        // The button's listener gets this activity and the question id from the intent, which is 0
        // when the extra is absent.
        feedback.setOnClickListener(new BrowserFeedbackClickListener(this, questionId));
        root.addView(feedback);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the web view take all the space left below the button.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String url = NewMediaConfig.FAQ_URL;
        // Without an app key the plain FAQ url loads; a key is percent-encoded before it is
        // appended as the query.
        if (appKey != null) {
            url = url + "?appkey=" + Uri.encode(appKey);
        }
        webView.loadUrl(url);
    }
}
