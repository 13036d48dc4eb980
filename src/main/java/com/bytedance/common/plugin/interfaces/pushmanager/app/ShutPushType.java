package com.bytedance.common.plugin.interfaces.pushmanager.app;

/**
 * How the app lets the user turn push off (the app's config picks one).
 */
public enum ShutPushType {
    NONE, SETTINGS, DIALOG
}
