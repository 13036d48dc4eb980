package com.ss.android.newmedia.listener;

/**
 * Second name of {@link DedupItem}.
 */
public interface ListItem extends DedupItem {
}
