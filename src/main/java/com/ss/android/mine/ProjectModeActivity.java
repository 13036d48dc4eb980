/*
 * Developer settings screen: it shows and saves a host:port debug address in AppData, mirrors the
 * network release mode on a switch, and shows a separate RN debug URL read from the
 * "debug_mode_config" preferences. init must run first, because it sets up the prefs and the
 * AppData reference that the helper methods and listeners rely on. saveDebugUrl is package-visible
 * so that the listeners built with this activity can call it.
 */
package com.ss.android.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ttnet.config.NetworkConfig;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.util.regex.Pattern;

public class ProjectModeActivity extends SwipeBackActivity {
    private AppData appSettings;

    private EditText urlInput;
    SharedPreferences debugPrefs;
    EditText rnUrlInput;

    private void bindDebugSwitch() {
        SwitchButton debugSwitch = (SwitchButton) findViewById(AppResources.ViewIds.debugSwitch);
        // The switch starts checked when the network config is not in release mode, so checked
        // means debug.
        boolean isDebug = !NetworkConfig.getInstance(getApplicationContext()).isReleaseMode();
        debugSwitch.setChecked(isDebug);
        debugSwitch.setOnCheckStateChangeListener(new DebugSwitchListener(this));
    }

    private void setupUrlInput() {
        urlInput = (EditText) findViewById(AppResources.ViewIds.urlInput);
        urlInput.setText(appSettings.getDebugHostPort());
        urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
        ((TextView) findViewById(AppResources.ViewIds.urlConfirm)).setOnClickListener(new UrlConfirmClickListener(this));
    }

    /**
     * Saves only when the input is host:port, clears the stored value on empty input, and
     * otherwise only shows a failure toast. The text is trimmed first. For example,
     * "localhost:8080" matches and "localhost" does not. An empty string also fails the pattern
     * because the pattern needs a colon, so it reaches the clear branch. Nothing happens before
     * setupUrlInput has created urlInput.
     */
    final void saveDebugUrl() {
        if (urlInput != null) {
            String url = urlInput.getEditableText().toString().trim();
            if (Pattern.compile("^\\s*(.*?):(\\d+)\\s*$").matcher(url).matches()) {
                appSettings.setDebugHostPort(url);
                UIUtils.displayToastWithIcon(this, AppResources.DrawableIds.toastSuccess, AppResources.StringIds.urlSaved);
            } else if (TextUtils.isEmpty(url)) {
                appSettings.setDebugHostPort("");
                UIUtils.displayToastWithIcon(this, AppResources.DrawableIds.toastSuccess, AppResources.StringIds.urlCleared);
            } else {
                UIUtils.displayToastWithIcon(this, AppResources.DrawableIds.toastFailure, AppResources.StringIds.urlInvalid);
            }
        }
    }

    @Override public int getLayout() {
        return AppResources.LayoutIds.projectMode;
    }

    @Override public void init() {
        super.init();
        // The prefs must be open before the RN field is filled from "rn_debug_url" below, which
        // defaults to an empty string.
        debugPrefs = getSharedPreferences("debug_mode_config", Context.MODE_PRIVATE);
        rnUrlInput = (EditText) findViewById(AppResources.ViewIds.rnUrlInput);
        setTitle(getResources().getString(AppResources.StringIds.projectModeTitle));
        // AppData is fetched before setupUrlInput, which reads the stored debug host from it.
        appSettings = AppData.getInstance();
        setupUrlInput();
        bindDebugSwitch();
        rnUrlInput.setText(debugPrefs.getString("rn_debug_url", ""));
        findViewById(AppResources.ViewIds.rnConfirm).setOnClickListener(new RnConfirmClickListener(this));
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Runs only if the base back handling left the activity alive. When this activity is the
        // task's root, the app's launch intent is taken before finishing and started after it, so
        // leaving this screen lands on the app's launch screen instead of ending the task.
        if (!isFinishing()) {
            Intent intent = null;
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
