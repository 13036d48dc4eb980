package com.ss.android.newmedia.activity.model;

/**
 * One report (or channel) option as the server settings list it: its type id and its text. The
 * report screen shows the text and sends the id.
 */
public class ActivityCard {
    public int id;
    public String text;

    /** An option without text cannot be shown, so it is left out of the lists. */
    public boolean isValid() {
        return text != null && text.length() > 0;
    }
}
