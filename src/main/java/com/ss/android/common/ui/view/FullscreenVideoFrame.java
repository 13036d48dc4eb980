/*
 * Swallows every touch that reaches it and turns the back key into one exit callback. The host
 * sets the callback with setListener; with no listener set, the back key goes through normal
 * dispatch.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a web page's full-screen video view. It takes every touch while shown, and the back key
 * asks its listener to leave full screen.
 */
public class FullscreenVideoFrame extends FrameLayout {

    public interface OnExitListener {
        void onExit();
    }

    /**
     * Adds no methods; an ExitListener can be passed to setListener like any OnExitListener.
     */
    public interface ExitListener extends OnExitListener {
    }

    private OnExitListener listener;

    public FullscreenVideoFrame(Context context) {
        super(context);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnExitListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps touches that no child took from reaching views beneath the frame.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up of back are consumed so nothing else reacts to it, but onExit fires
        // only on the up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onExit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
