package com.ss.android.model;

/**
 * Posted on the MessageBus when an item of the feed is clicked.
 */
public class FeedClickEvent {
}
