package com.ss.android.newmedia.message.dialog;

/**
 * Posted on the message bus when an activity of the app pauses (MediaAppData.onActivityPaused);
 * a push banner that is up (FloatDialog) removes itself.
 */
public class ActivityPauseEvent {
}
