/*
 * An empty class that declares no fields or methods.
 */
package com.ss.android.article.base.feature.item;

public class Placeholder {
}
