// Replaces com.bytedance.retrofit2.http.Body of the maker's retrofit fork (not served by any
// registry): the parameter is the request body (a TypedOutput, or converted by the Retrofit's converter factories).
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
}
