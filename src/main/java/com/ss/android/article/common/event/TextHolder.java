/*
 * Holds a single public, mutable text field and has no behavior.
 */
package com.ss.android.article.common.event;

public class TextHolder {
   public String text;
}
