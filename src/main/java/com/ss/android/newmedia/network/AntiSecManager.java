package com.ss.android.newmedia.network;

/**
 * Anti-security (device risk) module of the core modules. Plain stand-in: the security library is
 * not part of this project; NewMediaApp only creates the instance among its core modules.
 */
public class AntiSecManager {
    private static volatile AntiSecManager instance;

    private AntiSecManager() {
    }

    public static AntiSecManager getInstance() {
        if (instance == null) {
            synchronized (AntiSecManager.class) {
                if (instance == null) {
                    instance = new AntiSecManager();
                }
            }
        }
        return instance;
    }
}
