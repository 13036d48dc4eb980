/*
 * Abstract subclass of HostHolder adding no fields, methods or behavior.
 */
package com.ss.android.feed.base;

import com.ss.android.common.host.HostHolder;

public abstract class FeedHostBase extends HostHolder {
}
