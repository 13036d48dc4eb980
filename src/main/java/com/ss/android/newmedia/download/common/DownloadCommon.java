/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.newmedia.download.common;

public class DownloadCommon {
}
