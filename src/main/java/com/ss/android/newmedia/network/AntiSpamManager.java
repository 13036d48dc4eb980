package com.ss.android.newmedia.network;

import android.content.Context;

/**
 * Anti-spam signing of request urls (network calls, monitor payloads, crash uploads). Plain
 * stand-in: the signing library is not part of this project, so a url is handed on as it is; the
 * settings gate (anti-spam switch) that the app registers is kept for it.
 */
public class AntiSpamManager {
    /** Asked before each signing; the app's settings decide. */
    public interface SpamCheckGate {
        boolean isAllowed();
    }

    private static volatile AntiSpamManager instance;
    private static volatile SpamCheckGate spamCheckGate;

    private AntiSpamManager() {
    }

    public static AntiSpamManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AntiSpamManager.class) {
                if (instance == null) {
                    instance = new AntiSpamManager();
                }
            }
        }
        return instance;
    }

    public static void setSpamCheckGate(SpamCheckGate gate) {
        spamCheckGate = gate;
    }

    public void init() {
    }

    /**
     * Returns the url to send. Without the signing library there is nothing to add, whether or not
     * the gate is open.
     */
    public String signUrl(String url, boolean withCommonParams, Object... extras) {
        return url;
    }
}
