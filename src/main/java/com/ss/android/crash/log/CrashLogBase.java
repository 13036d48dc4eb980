/*
 * Declares an empty class with no fields or behavior.
 */
package com.ss.android.crash.log;

public class CrashLogBase {
}
