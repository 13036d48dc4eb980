/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.lite.huoshan.decoration;

public class Placeholder {
}
