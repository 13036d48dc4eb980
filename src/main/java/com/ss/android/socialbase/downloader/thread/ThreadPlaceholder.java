/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.socialbase.downloader.thread;

public class ThreadPlaceholder {
}
