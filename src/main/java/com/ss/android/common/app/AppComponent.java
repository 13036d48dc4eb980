package com.ss.android.common.app;

/**
 * What the app hands to a shared component (for example the account platform list).
 */
public interface AppComponent {
}
