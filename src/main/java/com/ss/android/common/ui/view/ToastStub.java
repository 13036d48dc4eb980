/*
 * Declares an empty public class with no members.
 */
package com.ss.android.common.ui.view;

public class ToastStub {

}
