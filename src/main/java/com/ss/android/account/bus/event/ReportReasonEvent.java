package com.ss.android.account.bus.event;

/**
 * The "other reason" that ReportOtherReasonActivity hands back to the report screen: its title,
 * the text the user wrote, and whether it was submitted (false when the user went back).
 */
public class ReportReasonEvent {
    public final String title;
    public final String detail;
    public final boolean submitted;

    public ReportReasonEvent(String title, String detail, boolean submitted) {
        this.title = title;
        this.detail = detail;
        this.submitted = submitted;
    }
}
