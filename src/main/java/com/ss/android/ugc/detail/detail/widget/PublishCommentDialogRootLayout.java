/*
 * A root container that reports back-key events to a callback before the input method handles
 * them, so a back press is noticed even while the soft keyboard is showing. The callback is
 * optional; without it, key dispatch behaves as in a plain FrameLayout.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PublishCommentDialogRootLayout extends FrameLayout {

    public static ChangeQuickRedirect redirector;

    private BackPressCallback backPressCallback;

    public PublishCommentDialogRootLayout(@NonNull Context context) {
        super(context);
    }

    public PublishCommentDialogRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishCommentDialogRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PublishCommentDialogRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, 21760, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, 21760, new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The default pre-IME dispatch runs first and its result is returned unchanged, so the
        // callback never consumes the key.
        boolean dispatchKeyEventPreIme = super.dispatchKeyEventPreIme(event);
        // The action is not checked, so the callback runs for both the DOWN and the UP of one back
        // press, and again for each repeat.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.backPressCallback != null) {
            this.backPressCallback.onBackPressed();
        }
        return dispatchKeyEventPreIme;
    }

    public void setBackPressCallback(BackPressCallback backPressCallback) {
        this.backPressCallback = backPressCallback;
    }

    public interface BackPressCallback {
        void onBackPressed();
    }
}
