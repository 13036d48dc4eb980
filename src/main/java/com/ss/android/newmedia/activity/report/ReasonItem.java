package com.ss.android.newmedia.activity.report;

/**
 * One reason a user can give for an operation (report, dislike): its number and its text, as the
 * server lists them under op_reason_list.
 */
public class ReasonItem {
    public int reasonNo;
    public String reasonText;
}
