/*
 * Declares an empty public class with no fields, methods or declared constructors.
 */
package com.ss.android.downloadad.api.config;

public class AdDownloadExtraB {
}
