// Replaces com.bytedance.retrofit2.http.AddCommonParam of the maker's retrofit fork (not served by any
// registry): the boolean parameter says whether the Retrofit's request hooks (common parameters, signing) run for this request; without it they run.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface AddCommonParam {
}
