// Replaces com.bytedance.retrofit2.http.Field of the maker's retrofit fork (not served by any
// registry): one form field named value; encoded marks the value as already URL-encoded.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    String value();

    boolean encoded() default false;
}
