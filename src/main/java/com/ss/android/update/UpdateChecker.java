package com.ss.android.update;

/**
 * Asks whether a newer version of the app is out. {@link #isReady()} may block (it runs the check
 * when none has been made, so call it off the main thread); the other two answer from what is known.
 */
public abstract class UpdateChecker {
    /** The checker when updates are off: never ready, never an update. */
    public static final UpdateChecker EMPTY = new UpdateChecker() {
        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public boolean hasNewVersion() {
            return false;
        }

        @Override
        public boolean hasUpdate() {
            return false;
        }
    };

    private static UpdateChecker sInstance;

    /**
     * The app's checker (the update listener's createUpdateChecker), made on first use; null
     * before UpdateHelper.init.
     */
    public static synchronized UpdateChecker getInstance() {
        if (sInstance == null) {
            UpdateHelper helper = UpdateHelper.getInstance();
            if (helper != null) {
                sInstance = helper.createUpdateChecker();
            }
        }
        return sInstance;
    }

    /** True once the latest version is known (checks now when it is not). */
    public abstract boolean isReady();

    /** True when the known latest version is newer than this app. */
    public abstract boolean hasNewVersion();

    /** Same answer as hasNewVersion, for the red dot in the settings. */
    public abstract boolean hasUpdate();
}
