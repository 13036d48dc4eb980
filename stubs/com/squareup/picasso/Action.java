/*
 * Replaces com.squareup.picasso.a (Action), the running load ("action") of the modified Picasso that the
 * app was built with (the served picasso 2.5.2 has another API). Picasso.d(action) cancels it.
 */
package com.squareup.picasso;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class Action<T> {
    final Request request;
    final WeakReference<ImageView> view;
    final Target target;
    volatile boolean cancelled;

    Action(Request request, ImageView view, Target target) {
        this.request = request;
        this.view = view == null ? null : new WeakReference<>(view);
        this.target = target;
    }
}
