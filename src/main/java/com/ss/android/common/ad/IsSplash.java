/*
 * Member-less marker for types, kept at run time so reflection can check for it.
 */
package com.ss.android.common.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSplash {
}
