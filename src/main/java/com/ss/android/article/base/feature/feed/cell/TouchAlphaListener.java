/*
 * Touch listener that dims a view to 60 percent opacity while it is pressed and restores full
 * opacity on release or cancel, setting alpha through the nineoldandroids ViewHelper.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchAlphaListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    TouchAlphaListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 9833, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 9833, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            // Any other action, such as a move, leaves the alpha as it is.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ViewHelper.setAlpha(v, 0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewHelper.setAlpha(v, 1f);
                    break;
            }
            // Returns false so the touch is not consumed and the view's own click handling still
            // runs.
            return false;
        }
    }
}
