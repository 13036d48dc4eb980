/*
 * Bundles one ShareStatEvent with what a single send needs: eventName becomes the label passed to
 * ShareStatEvent.sendStat, and eventKey is the JSON key under which errorCode is added. The event
 * is fixed at construction, while the other fields stay null or 0 until set.
 */
package com.ss.android.article.common.share.stat;

public class ShareStatParams {
    private String eventKey;
    private String eventName;
    private ShareStatEvent event;
    private int errorCode;

    public ShareStatParams(ShareStatEvent event) {
        this.event = event;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ShareStatEvent getEvent() {
        return event;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
