/*
 * Declares a single source of text, fetched through getText.
 */
package com.ss.android.article.base.feature.detail2;

public interface StringProvider {
    String getText();
}
