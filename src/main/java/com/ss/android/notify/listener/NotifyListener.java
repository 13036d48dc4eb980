package com.ss.android.notify.listener;

import com.ss.android.notify.NotifyManager;

/**
 * The name the answer lists use for {@link NotifyManager.Listener}.
 */
public interface NotifyListener extends NotifyManager.Listener {
}
