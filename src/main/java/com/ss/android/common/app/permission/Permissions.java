package com.ss.android.common.app.permission;

/**
 * The state of one requested permission: held, refused, or not a permission the system knows.
 */
public enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
