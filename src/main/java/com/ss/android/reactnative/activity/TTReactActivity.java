/*
 * Full-screen host for a React Native page. It takes the page URL from the launching intent, or
 * from saved state after recreation, and creates a ReactHelper with itself as host. It then places
 * the helper's root view and an optional back button into the container looked up in init.
 * Lifecycle, back and activity-result events go to the helper whenever it exists. The helper stays
 * null when the activity finishes early because there is no URL.
 */
package com.ss.android.reactnative.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.reactnative.ReactDependImpl;
import com.ss.android.reactnative.ResIds;

public class TTReactActivity extends SwipeBackActivity implements DefaultHardwareBackBtnHandler, ReactHelper.ReactHost {

    private static final String KEY_REACT_NATIVE_URL = "key_react_native_url";
    private FrameLayout contentContainer;
    private String sourceUrl;
    private ReactHelper reactHelper;

    /**
     * Every early exit adds no views; the missing-root-view and missing-base-view exits also
     * finish the activity, while an activity already finishing is simply left alone.
     */
    private void setupReactView() {
        if (isFinishing()) {
            return;
        }
        ReactRootView reactRootView = reactHelper.getReactRootView();
        if (reactRootView == null) {
            finish();
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRootView == null) {
            finish();
            return;
        }
        if (contentContainer != null) {
            contentContainer.addView(reactRootView, layoutParams);
        }
        // 添加自定义的返回按钮
        if (!ReactDependImpl.isHideBackBtn(getIntent())) {
            // It is inflated without a parent, and the parent check detaches it if it has one,
            // because addView throws for a child that already has a parent.
            View backButton = getLayoutInflater().inflate(ResIds.LayoutIds.BACK_BUTTON, null);
            if (backButton.getParent() instanceof ViewGroup) {
                ((ViewGroup) backButton.getParent()).removeView(backButton);
            }
            ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentContainer.addView(backButton, param);
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void goBack() {
        super.onBackPressed();
    }

    @Override
    public String getUrl() {
        return sourceUrl;
    }

    @Override
    public void init() {
        super.init();
        // setupReactView adds both the React view and the back button to this container.
        contentContainer = (FrameLayout) findViewById(ResIds.ViewIds.CONTENT_CONTAINER);
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not consume a hardware back press, so the
        // normal activity back behaviour runs.
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reactHelper != null) {
            reactHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the URL extra written by ReactDependImpl; a recreated activity uses
        // the copy stored by onSaveInstanceState, so the same page is shown again.
        if (savedInstanceState == null) {
            sourceUrl = ReactDependImpl.getOriginUrl(getIntent());
        } else {
            sourceUrl = savedInstanceState.getString(KEY_REACT_NATIVE_URL);
        }

        // A null or empty URL ends the activity before any helper exists, which is why each
        // forwarding method below checks reactHelper for null.
        if (reactHelper == null) {
            if (StringUtils.isEmpty(sourceUrl)) {
                finish();
                return;
            }
            reactHelper = new ReactHelper(this);
            setupReactView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactHelper != null) {
            reactHelper.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactHelper != null) {
            reactHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactHelper != null) {
            reactHelper.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL under the key that onCreate reads back when savedInstanceState is not
        // null.
        if (outState != null) {
            outState.putString(KEY_REACT_NATIVE_URL, sourceUrl);
        }
    }
}
