/*
 * Declares a public class with no fields or methods.
 */
package com.ss.android.article.base.feature.embeddedad;

public class PlayerHolder
{
}
