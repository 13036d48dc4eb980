/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.account.v2;

public class AccountLoginHolder {
}
