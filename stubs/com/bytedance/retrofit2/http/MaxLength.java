// Replaces com.bytedance.retrofit2.http.MaxLength of the maker's retrofit fork (not served by any
// registry): the int parameter is the largest response body (in bytes) that is read; 0 or less is no limit.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxLength {
}
