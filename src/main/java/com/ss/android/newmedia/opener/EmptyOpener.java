/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.newmedia.opener;

public class EmptyOpener {
}
