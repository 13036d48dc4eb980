package com.bytedance.common.plugin.mop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a host-side proxy method whose call is forwarded (MopAdapter.mopAction/mopFuncSingle) to
 * the plugin named by packageName.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MopAgent {
    String packageName() default "";

    TargetType targetType();
}
