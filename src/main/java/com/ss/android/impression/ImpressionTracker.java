/*
 * Contract for sending impression events and for attaching and detaching single records and whole
 * ImpressionSource adapters.
 */
package com.ss.android.impression;

/**
 * 记录impression的接口
 *
 */
public interface ImpressionTracker {
    
    /**
     * 发送impression event
     */
    public void trackImpression(int event, String tag, String target, String extra, long sec, String impressionId, int delay);

    /**
     * The list adapters call this from trackItem, and call detachItem when a row view is recycled.
     */
    public void attachItem(ImpressionRecord record);

    public void detachItem(ImpressionRecord record);

    public void attachAdapter(ImpressionSource fadapter);

    public void detachAdapter(ImpressionSource fadapter);
}
