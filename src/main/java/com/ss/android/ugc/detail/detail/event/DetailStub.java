/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.ugc.detail.detail.event;

public class DetailStub {
}
