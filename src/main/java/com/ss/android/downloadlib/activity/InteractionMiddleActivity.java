/*
 * Opens a URL passed in the launch intent by firing an ACTION_VIEW intent, then closes itself.
 * onCreate stores the URL in the url field, and openUrl reads that field, so openUrl may only run
 * after onCreate has set it. The activity finishes right away on both paths: when the URL is
 * empty, and after the launch attempt.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.R;

public class InteractionMiddleActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key for the URL to open. A missing or empty value makes the activity finish
     * without launching anything.
     */
    public static String OPEN_URL_EXTRA = "middle_open_url";
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a replacement for this method, the call goes to that replacement
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15986, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15986, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interaction_middle);
        this.url = getIntent().getStringExtra(OPEN_URL_EXTRA);
        // TextUtils.isEmpty is true both for a missing extra (null) and for "", so either case
        // finishes at once.
        if (TextUtils.isEmpty(this.url)) {
            finish();
        } else {
            openUrl();
        }
    }

    public void openUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15987, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15987, new Class[0], Void.TYPE);
            return;
        }
        // A failure, such as no activity being able to handle the URI, is only printed. The
        // finally block still finishes the activity, so the screen never stays open.
        try {
            Uri uri = Uri.parse(this.url);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            // The target opens in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
