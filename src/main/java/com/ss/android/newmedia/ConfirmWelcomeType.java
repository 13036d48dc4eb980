package com.ss.android.newmedia;

/**
 * How the splash screen asks for the welcome (privacy) confirmation: a full-screen welcome page, or
 * none at all.
 */
public enum ConfirmWelcomeType {
    FULL_SCREEN_WELCOME,
    NO_WELCOME
}
