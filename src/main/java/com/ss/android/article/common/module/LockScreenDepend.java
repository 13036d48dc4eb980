/*
 * Contract for the lock screen feature: enable queries, setup through init, lifecycle hooks for
 * the application and for the main and detail activities, a settings screen launcher, and a
 * service state update.
 */
package com.ss.android.article.common.module;

import android.app.Activity;
import android.content.Context;

public interface LockScreenDepend {
    boolean getLockScreenEnable();

    boolean getLockScreenServerEnable();

    void init(Context context);

    boolean isNeedPermissionGuide();

    void onApplicationCreate(Context context);

    void onDetailActivityCreate(Activity activity);

    void onMainActivityCreate(Activity activity);

    void onMainActivityReturnFromRedPacket(Activity activity);

    void startLockScreenSettingActivity(Activity activity);

    void updateServiceState();
}
