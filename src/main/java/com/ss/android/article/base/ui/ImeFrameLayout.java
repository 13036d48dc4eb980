/*
 * Takes the back key away from the input method and reports size changes through its WeakHandler.
 * A back press starts tracking on its first down event; on a matching release that was not
 * canceled, a DataLoader for this view is posted, and both events are consumed. When a listener is
 * set, each size change posts a SizeChangedTask with the old and new heights, so that work runs
 * later on the handler's queue rather than inside onSizeChanged. handleMsg ignores any message
 * sent to the handler.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImeFrameLayout extends FrameLayout implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect patchRedirect;

    public ImeFrameLayout(Context context) {
        super(context);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keyboard callbacks a caller can register with setOnImeEventListener.
     */
    public interface ImeEventListener {
        void onKeyboardHidden();

        void onKeyboardShown();

        void onKeyboardResized();
    }

    /**
     * Handler built with this view as its callback; both posted tasks go through it.
     */
    private WeakHandler imeHandler = new WeakHandler(this);
    /**
     * Null until setOnImeEventListener is called; while it is null, size changes post nothing.
     */
    ImeEventListener imeListener;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 12468, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 12468, new Class[]{KeyEvent.class}, Boolean.TYPE);
        }
        if (Logger.debug())
            Logger.d("ImeFrameLayout", "dispatchKeyEventPreIme(" + event + ")");
        // consume the back key before the IME sees it and handle it on release
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                // Only the first down event starts tracking; repeated down events fall through to
                // the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && state.isTracking(event)) {
                    // The release is consumed and the work is posted rather than run here, so it
                    // runs after key dispatch has returned.
                    imeHandler.post(new DataLoader(this));
                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Full display height in pixels, taken from the window manager rather than from this view.
     */
    int getWindowHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12469, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12469, new Class[0], Integer.TYPE);
        }
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 12467, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 12467, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (Logger.debug()) {
            Logger.d("ImeFrameLayout", String.format("h-oldh=%d,     (w=%d, h=%d, oldw=%d, oldh=%d)", h - oldh, w, h, oldw, oldh));
        }
        if (imeListener != null) {
            imeHandler.post(new SizeChangedTask(this, oldh, h));
        }
    }

    public void setOnImeEventListener(ImeEventListener listener) {
        imeListener = listener;
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
