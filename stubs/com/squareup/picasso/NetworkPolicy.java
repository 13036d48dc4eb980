/*
 * Replaces com.squareup.picasso.NetworkPolicy of the modified Picasso that the app was built with
 * (the served picasso 2.5.2 has another API): NO_CACHE skips reading the disk cache, NO_STORE
 * skips writing it.
 */
package com.squareup.picasso;

public enum NetworkPolicy {
    NO_CACHE,
    NO_STORE
}
