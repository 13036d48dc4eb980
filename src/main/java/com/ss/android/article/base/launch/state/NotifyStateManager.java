package com.ss.android.article.base.launch.state;

/**
 * Whether the current launch came from a push notification (set by the scheme router).
 */
public class NotifyStateManager {
    private static final NotifyStateManager INSTANCE = new NotifyStateManager();
    private volatile boolean fromNotification;

    public static NotifyStateManager getInstance() {
        return INSTANCE;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }
}
