/*
 * Start callback for the set that showPanel runs. It makes the password layout VISIBLE at alpha 0
 * as soon as the set begins. Its fade runs only after the slide animations, so without this the
 * layout would not be laid out and shown at all. It also keeps the layout transparent until the
 * fade starts.
 */
package com.ss.android.account.v2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimationListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketLoginActivity activity;

    ShowAnimationListener(RedPacketLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 5252, new Class[]{Animator.class}, Void.TYPE)) {
            super.onAnimationStart(animation);
            activity.passwordLayout.setAlpha(0f);
            ViewUtils.setViewVisibility(activity.passwordLayout, View.VISIBLE);
        } else {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 5252, new Class[]{Animator.class}, Void.TYPE);
        }
    }
}
