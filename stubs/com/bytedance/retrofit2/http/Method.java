// Replaces com.bytedance.retrofit2.http.Method of the maker's retrofit fork (not served by any
// registry): the parameter is the HTTP method, for an @HTTP("{NAME}") request with value as NAME.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Method {
    String value() default "CUSTOM";
}
