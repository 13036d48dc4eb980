package com.ss.android.article.base.feature.detail2.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.newmedia.activity.BaseActivity;

/**
 * The page of a video's extend link opened on its own (VideoDetailFragment, when the link asks for
 * a new page): the link's title with a close button above a web view that loads the link. The
 * loading view shows when a page takes longer than 350 ms to start (ProgressShowRunnable) and
 * hides when it has finished or is almost loaded (LinkWebViewClient, ProgressWebChromeClient).
 * Extras: "arg_video_extend_link" (an ArticleInfo.VideoExtendLink), "arg_log_extra".
 */
public class VideoExtendLinkActivity extends BaseActivity {

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable delayedTask = new ProgressShowRunnable(this);
    LoadingFlashView loadingView;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleInfo.VideoExtendLink link = getIntent() != null
                ? (ArticleInfo.VideoExtendLink) getIntent().getParcelableExtra("arg_video_extend_link") : null;
        if (link == null || link.url == null || link.url.isEmpty()) {
            finish();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(link.wapTitle);
        titleView.setSingleLine(true);
        titleView.setPadding((int) (12 * density), 0, 0, 0);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView closeView = new TextView(this);
        closeView.setText("\u00d7");
        closeView.setTextSize(22);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(new CloseClickListener(this));
        titleBar.addView(closeView, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingFlashView(this);
        // Built in code, so the refresh view it holds is looked up here as after an inflation.
        loadingView.onFinishInflate();
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        webView.loadUrl(link.url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(delayedTask);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
