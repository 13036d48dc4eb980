/*
 * Declares a public class with no members of its own.
 */
package com.ss.android.downloadlib.util.thread;

public class ThreadPoolHolder {
}
