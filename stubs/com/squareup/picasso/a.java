/*
 * Replaces com.squareup.picasso.a, the running load ("action") of the modified Picasso that the
 * app was built with (the served picasso 2.5.2 has another API). Picasso.d(action) cancels it.
 */
package com.squareup.picasso;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class a<T> {
    final ag request;
    final WeakReference<ImageView> view;
    final m target;
    volatile boolean cancelled;

    a(ag request, ImageView view, m target) {
        this.request = request;
        this.view = view == null ? null : new WeakReference<>(view);
        this.target = target;
    }
}
