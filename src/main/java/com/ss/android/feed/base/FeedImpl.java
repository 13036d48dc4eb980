/*
 * Empty concrete subclass of FeedHostBase, letting that abstract type be instantiated.
 */
package com.ss.android.feed.base;

public class FeedImpl extends FeedHostBase {
}
