// Replaces com.bytedance.retrofit2.http.HTTP of the maker's retrofit fork (not served by any
// registry): a request with any method: a is the method ("{NAME}" takes it from the @Method("NAME") parameter), b the path, c whether it has a body.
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
    String a();

    String b() default "";

    boolean c() default false;
}
