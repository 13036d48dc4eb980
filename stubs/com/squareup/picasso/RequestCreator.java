/*
 * Replaces the request builder of the modified Picasso that the app was built with (the served
 * picasso 2.5.2 has another API; the app never names this class, only chains its calls).
 * Collects what to load and how, then loads it into a view, into a target or only into the
 * caches (fetch()), or hands back the request itself (createRequest(long)).
 */
package com.squareup.picasso;

import android.net.Uri;
import android.widget.ImageView;

import com.ss.android.image.Image;

public final class RequestCreator {
    private final Picasso picasso;
    private final Uri uri;
    private final int resourceId;
    private int targetWidth;
    private int targetHeight;
    private int placeholderResId;
    private Image image;
    private boolean noCache;
    private boolean noStore;

    RequestCreator(Picasso picasso, Uri uri, int resourceId) {
        this.picasso = picasso;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    RequestCreator(Picasso picasso, Request request) {
        this(picasso, request.uri, request.resourceId);
        this.targetWidth = request.targetWidth;
        this.targetHeight = request.targetHeight;
        this.image = request.t;
        this.noCache = request.skipDiskCacheRead;
        this.noStore = request.skipDiskCacheWrite;
    }

    /** Drawable resource shown in the view while loading. */
    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    /** Scales the loaded image to width x height pixels. */
    public RequestCreator resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    /** The app's image description that the request stands for. */
    public RequestCreator a(Image image) {
        this.image = image;
        return this;
    }

    public RequestCreator networkPolicy(NetworkPolicy policy, NetworkPolicy... more) {
        apply(policy);
        if (more != null) {
            for (NetworkPolicy p : more) {
                apply(p);
            }
        }
        return this;
    }

    private void apply(NetworkPolicy policy) {
        if (policy == NetworkPolicy.NO_CACHE) {
            noCache = true;
        } else if (policy == NetworkPolicy.NO_STORE) {
            noStore = true;
        }
    }

    /** The request as built so far, stamped with the given start time. */
    public Request createRequest(long started) {
        return new Request(uri, resourceId, targetWidth, targetHeight, image, noCache, noStore, started);
    }

    /** Loads into the target, which hears the result on the main thread. */
    public com.squareup.picasso.Action<Target> into(Target target) {
        return picasso.submit(createRequest(System.nanoTime()), null, target);
    }

    /** Loads into the view and then tells the callback. */
    public void into(ImageView view, Target callback) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        picasso.submit(createRequest(System.nanoTime()), view, callback);
    }

    public void into(ImageView view) {
        into(view, null);
    }

    /** Loads into the caches only. */
    public void fetch() {
        picasso.submit(createRequest(System.nanoTime()), null, null);
    }
}
