package com.bytedance.article.common.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * this annotation is used to show which method is open to js, and it's name identification
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsBridgeMethod {
    /**
     * Identifier under which this method is exposed to js.
     */
    String name();
    /**
     * Optional grouping for the name; the empty default means no namespace.
     */
    String namespace() default "";
}
