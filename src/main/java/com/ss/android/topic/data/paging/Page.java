package com.ss.android.topic.data.paging;

import java.util.List;

/**
 * One page of a paged list as a server answers it: its items, whether more follow, and the
 * server's error code and tips.
 */
public interface Page<T> {
    List<T> getItems();

    boolean hasMore();

    int getErrorCode();

    String getErrorTips();
}
