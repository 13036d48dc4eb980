/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.article.base.feature.subscribe.misc;

public class SubscribeStub {
}
