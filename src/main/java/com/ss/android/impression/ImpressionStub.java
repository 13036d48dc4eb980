/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ss.android.impression;

public class ImpressionStub {
}
