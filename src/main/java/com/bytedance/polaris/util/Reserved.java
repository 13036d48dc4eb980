/*
 * Declares an empty public class that has no fields or methods.
 */
package com.bytedance.polaris.util;

public class Reserved {
}
