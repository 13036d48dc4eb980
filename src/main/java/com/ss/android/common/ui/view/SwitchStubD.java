/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ss.android.common.ui.view;

public class SwitchStubD {
}
