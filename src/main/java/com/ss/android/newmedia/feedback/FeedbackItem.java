package com.ss.android.newmedia.feedback;

import java.util.List;

/**
 * One entry of a feedback conversation, as FeedbackAdapter shows it: type 0 is the user's own
 * message, type 1 a reply; links mark the linked ranges of the title. A feedback being submitted
 * uses the same type.
 */
public class FeedbackItem {
    public long itemId;
    public int type;
    public String title;
    public List<LinkRange> links;
    /** Seconds since the epoch; 0 when unknown. */
    public int time;
    public String image;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    /** A feedback the user submits (SubmitFeedbackActivity): text, contact, page, image file, extra info. */
    public String content;
    public String name;
    public String path;
    public String imagePath;
    public String extraInfo;

    public static class LinkRange {
        public int start;
        public int length;
        public String url;
    }
}
