/*
 * Answers the lock-screen SDK's condition check with true on every call, whatever the stored
 * wrapper or app state.
 */
package com.ss.android.lockscreen.wrapper;

import com.ss.android.lockscreen.LockScreen;

public class AlwaysEnabledChecker implements LockScreen.ConditionChecker {
    final LockScreenSDKWrapper wrapper;

    AlwaysEnabledChecker(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean check() {
        return true;
    }
}
