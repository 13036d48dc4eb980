// Replaces com.bytedance.retrofit2.http.GET of the maker's retrofit fork (not served by any
// registry): a GET request; value is the path, resolved against the base URL (empty: a @Url parameter gives it).
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value() default "";
}
