/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.bytedance.common.compat;

public class SpareCompat {
}
