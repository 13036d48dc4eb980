/*
 * Lets a tracker read the adapter-wide and per-item enabled flags and fetch the records shown now.
 */
package com.ss.android.impression;

import java.util.List;

public interface ImpressionSource {
    public boolean isEnabled();

    public boolean isItemEnabled(int pos, ImpressionRecord record);

    public List<ImpressionRecord> getItems();
}
