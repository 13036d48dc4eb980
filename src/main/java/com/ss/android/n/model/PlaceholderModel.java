/*
 * Empty class with no fields or behaviour of its own.
 */
package com.ss.android.n.model;

public class PlaceholderModel {
}
