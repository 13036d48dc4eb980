// Replaces com.bytedance.retrofit2.http.Streaming of the maker's retrofit fork (not served by any
// registry): the response body is not read into memory; it is read from the connection by the caller.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Streaming {
}
