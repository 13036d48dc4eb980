/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.ss.android.article.common.event;

public class EventMarker {
}
