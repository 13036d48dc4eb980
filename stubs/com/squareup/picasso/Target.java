/*
 * Replaces com.squareup.picasso.m (Target), the load target of the modified Picasso that the app was built
 * with (the served picasso 2.5.2 has another API). Called on the main thread with the loaded image
 * or with the reason it could not be loaded.
 */
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

public interface Target {
    void onSuccess(Drawable drawable, Picasso.LoadedFrom from);

    void onError(Exception e);
}
