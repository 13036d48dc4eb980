/*
 * Empty class with no fields or methods.
 */
package com.ss.android.model;

public class PlaceholderModel {
}
