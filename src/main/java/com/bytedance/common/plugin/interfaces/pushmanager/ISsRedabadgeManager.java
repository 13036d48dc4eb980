package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;

/**
 * The launcher icon badge of the lite plugin: the count, and the app's pause/resume and log
 * config updates it follows.
 */
public interface ISsRedabadgeManager {
    void applyRedbageCount(Context context, int count);

    void onLogConfigUpdate(Context context);

    void onPause(Context context);

    void onResume(Context context);
}
