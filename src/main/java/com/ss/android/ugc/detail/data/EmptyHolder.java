/*
 * Has no fields or methods; an instance carries nothing but its type.
 */
package com.ss.android.ugc.detail.data;

public class EmptyHolder {

}
