/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.article.common.pushlog;

public class LogStub {
}
