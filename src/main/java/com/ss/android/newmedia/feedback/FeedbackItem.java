package com.ss.android.newmedia.feedback;

import java.util.List;

/**
 * One entry of a feedback conversation, as FeedbackAdapter shows it: type 0 is the user's own
 * message, type 1 a reply; links mark the linked ranges of the title.
 */
public class FeedbackItem {
    public int type;
    public String title;
    public List<LinkRange> links;
    /** Seconds since the epoch; 0 when unknown. */
    public int time;
    public String image;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

    public static class LinkRange {
        public int start;
        public int length;
        public String url;
    }
}
