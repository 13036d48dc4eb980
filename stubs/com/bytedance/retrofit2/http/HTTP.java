// Replaces com.bytedance.retrofit2.http.HTTP of the maker's retrofit fork (not served by any
// registry): a request with any method: method is the method ("{NAME}" takes it from the @Method("NAME") parameter), path the path, hasBody whether it has a body.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTP {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
