/*
 * Marker type for options handed to reporters; it declares no members.
 */
package com.ss.sys.ces.util;

public interface SdkOptions {
}
