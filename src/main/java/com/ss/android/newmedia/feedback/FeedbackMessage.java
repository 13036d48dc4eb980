package com.ss.android.newmedia.feedback;

import java.util.List;

/** Result of FeedbackActivity.checkNewFeedback: the new feedback items (message 10). */
public class FeedbackMessage {
    public List<FeedbackItem> items;

    public FeedbackMessage(List<FeedbackItem> items) {
        this.items = items;
    }
}
