/*
 * Consumes every touch on the view it is set on by returning true, so that view's own touch and
 * click handling never runs.
 */
package com.ss.android.comment.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论弹出层触摸
 */
public class DialogTouchBlocker implements View.OnTouchListener {

    final CommentInputDialog controller;

    DialogTouchBlocker(CommentInputDialog controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
