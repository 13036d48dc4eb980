// Replaces com.bytedance.retrofit2.http.FieldMap of the maker's retrofit fork (not served by any
// registry): every entry of the map parameter is a form field; encoded marks them as already URL-encoded.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {
    boolean encoded() default false;
}
