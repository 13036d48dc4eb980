// Replaces com.bytedance.retrofit2.http.FormUrlEncoded of the maker's retrofit fork (not served by any
// registry): the body is a form made of the @Field and @FieldMap parameters.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {
}
