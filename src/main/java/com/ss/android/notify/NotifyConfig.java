/*
 * Declares no fields or methods; instances hold no state of their own.
 */
package com.ss.android.notify;

public class NotifyConfig {
}
