/*
 * Acts as the launch and return point of the two-step guide: the first resume opens the permission
 * settings through PermissionGuide2SecondActivity.launch, and the next resume, reached when the
 * user comes back, reports the result and closes the screen. The secondLaunched flag carries this
 * state from one resume to the next. A FinishOnTouchListener is attached to the root layout in
 * onCreate.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.lockscreen.wrapper.R;

/**
 * First step of the two-step permission guide: launches the second step once,
 * then finishes when the user comes back.
 */
public class PermissionGuide2FirstActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False until the first onResume. It is not written to or read from the Bundle, so a recreated
     * activity starts again and launches the second step once more.
     */
    boolean secondLaunched = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17963, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17963, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_guide2_first_activity);

        LinearLayout layout = (LinearLayout)findViewById(R.id.guide_root_layout);
        layout.setOnTouchListener(new FinishOnTouchListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17964, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17964, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // launch does nothing when openPermissionSettings fails, but the flag is set anyway, so
        // the next resume still takes the closing branch.
        if (! secondLaunched) {
            PermissionGuide2SecondActivity.launch(this);

            secondLaunched = true;
        } else {
            // On OPPO the grant is judged by asking whether a guide is still needed, and success
            // is reported only when it is not. On Vivo completion is reported without a check. Any
            // other brand just finishes.
            if (BrandUtils.isOppo()) {
                if (!LockScreenDependManager.getInstance().isNeedPermissionGuide()) {
                    LockPermissionGuide.onPermissionSuccess();
                }
            } else if (BrandUtils.isVivo()) {
                LockPermissionGuide.onPermissionDone();
            }
            finish();
        }
    }
}
