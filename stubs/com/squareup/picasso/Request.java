/*
 * Replaces com.squareup.picasso.ag (Request), the image request of the modified Picasso that the app was
 * built with (the served picasso 2.5.2 has another API): what to load (a URI or a drawable
 * resource), the size to scale it to, the network policies and the app's Image it stands for (t).
 * Request.Builder (ag.a) is its builder.
 */
package com.squareup.picasso;

import android.net.Uri;

import com.ss.android.image.Image;

public final class Request {
    public final Uri uri;
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    /** The app's image description this request was made for, or null. */
    public final Image t;
    final boolean skipDiskCacheRead;
    final boolean skipDiskCacheWrite;
    final long started;

    Request(Uri uri, int resourceId, int targetWidth, int targetHeight, Image image,
       boolean skipDiskCacheRead, boolean skipDiskCacheWrite, long started) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.t = image;
        this.skipDiskCacheRead = skipDiskCacheRead;
        this.skipDiskCacheWrite = skipDiskCacheWrite;
        this.started = started;
    }

    Request withPolicies(boolean noCache, boolean noStore) {
        return new Request(uri, resourceId, targetWidth, targetHeight, t, noCache, noStore, started);
    }

    /** Key of the decoded image in the memory cache. */
    String key() {
        String source = uri != null ? uri.toString() : "res:" + resourceId;
        return targetWidth > 0 ? source + "\n" + targetWidth + "x" + targetHeight : source;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Request{");
        builder.append(uri != null ? uri.toString() : "resource " + resourceId);
        if (targetWidth > 0) {
            builder.append(" resize(").append(targetWidth).append(',').append(targetHeight).append(')');
        }
        return builder.append('}').toString();
    }

    public static final class Builder {
        private final Uri uri;
        private final int resourceId;

        public Builder(Uri uri) {
            this.uri = uri;
            this.resourceId = 0;
        }

        public Builder(int resourceId) {
            this.uri = null;
            this.resourceId = resourceId;
        }

        /** Builds the request. */
        public Request build() {
            return new Request(uri, resourceId, 0, 0, null, false, false, System.nanoTime());
        }
    }
}
