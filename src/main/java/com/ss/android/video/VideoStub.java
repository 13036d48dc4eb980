/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.video;

public class VideoStub {
}
