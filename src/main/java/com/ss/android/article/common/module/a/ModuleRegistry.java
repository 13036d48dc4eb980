/*
 * Maps each service interface to the name of its implementation class, filled once with a single
 * entry when the class loads.
 */
package com.ss.android.article.common.module.a;

import com.ss.android.article.common.module.IVideoDepend;

import java.util.HashMap;

public class ModuleRegistry {
    public static HashMap<Class, String> implClassNames = new HashMap<>();

    static {
        implClassNames.put(IVideoDepend.class, "com.ss.android.article.common.module.VideoDependManager");
    }
}
