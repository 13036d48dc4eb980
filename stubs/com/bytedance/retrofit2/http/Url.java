// Replaces com.bytedance.retrofit2.http.Url of the maker's retrofit fork (not served by any
// registry): the parameter is the request URL (absolute, or resolved against the base URL).
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
}
