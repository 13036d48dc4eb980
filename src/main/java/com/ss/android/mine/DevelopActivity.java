/*
 * Builds a developer settings screen from activity_develop. init() calls the base init, sets the
 * title, wires three switches and then the app-log verification row. Each switch starts from a
 * value read from AppData and gets its own listener object holding this activity. The verification
 * row pre-fills an EditText with the user stored by VerifyManager and passes that field to a click
 * listener.
 */
package com.ss.android.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.module.verify_applog.VerifyManager;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public class DevelopActivity extends SwipeBackActivity {

    public static ChangeQuickRedirect quickRedirect;

    private void initPlaySdkSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18124, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18124, new Class[0], Void.TYPE);
        } else {
            // The label text tells the user the choice applies only after the next cold start. The
            // switch's initial state comes from isTTEngineEnable().
            TextView label = (TextView) findViewById(R.id.title_of_play_sdk);
            label.setText("使用点播SDK（再次冷启动生效）");
            SwitchButton toggle = (SwitchButton) findViewById(R.id.play_sdk_switch);
            boolean on = AppData.getInstance4().isTTEngineEnable();
            // setChecked runs before any listener is attached, so restoring the stored state
            // cannot reach a listener and write it back.
            toggle.setChecked(on);
            toggle.setOnCheckStateChangeListener(new DevelopSwitchListener2(this));
        }
    }

    /**
     * Same pattern as the SDK switch: the initial state comes from isTTPlayerEnable(), and changes
     * go to DevelopToggleListener.
     */
    private void initSelfPlayerSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18125, new Class[0], Void.TYPE);
        } else {
            TextView label = (TextView) findViewById(R.id.title_of_self_switch);
            label.setText("使用自研播放器");
            SwitchButton toggle = (SwitchButton) findViewById(R.id.self_player_switch);
            boolean on = AppData.getInstance4().isTTPlayerEnable();
            toggle.setChecked(on);
            toggle.setOnCheckStateChangeListener(new DevelopToggleListener(this));
        }
    }

    private void initSingleProcessSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18126, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18126, new Class[0], Void.TYPE);
        } else {
            TextView label = (TextView) findViewById(R.id.title_of_single_switch);
            label.setText("点播SDK使用单独进程");
            SwitchButton toggle = (SwitchButton) findViewById(R.id.single_process_switch);
            // The initial state is read from notifyPendingStatus(). DevelopSwitchListener writes
            // changes through setTtplayerIp.
            boolean on = AppData.getInstance4().notifyPendingStatus();
            toggle.setChecked(on);
            toggle.setOnCheckStateChangeListener(new DevelopSwitchListener(this));
        }
    }

    private void initVerifyAppLogView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18127, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18127, new Class[0], Void.TYPE);
        } else {
            View verifyView = findViewById(R.id.verify_applog_btn);
            EditText textView = (EditText) findViewById(R.id.user_input_tv);
            // getUser is called twice here. A null stored user leaves the field empty.
            textView.setText(VerifyManager.getUser(this) == null ? "" : VerifyManager.getUser(this));
            // The listener receives the EditText itself, not its current text, so it has access to
            // whatever is typed before the click.
            verifyView.setOnClickListener(new VerifyAppLogClickListener(this, textView));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_develop;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18123, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18123, new Class[0], Void.TYPE);
        } else {
            // super.init() runs first, before the inherited mTitleView and the views looked up
            // below are used.
            super.init();
            mTitleView.setText(R.string.develop_mode);
            initPlaySdkSwitch();
            initSelfPlayerSwitch();
            initSingleProcessSwitch();
            initVerifyAppLogView();
        }
    }
}
