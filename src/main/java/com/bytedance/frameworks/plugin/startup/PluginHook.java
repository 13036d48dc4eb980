package com.bytedance.frameworks.plugin.startup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A hook on a system object: stands as its proxy (see ProxyFactory) and passes each call on to the
 * original object. onInstall is where a hook puts itself in place; the plugin loader's hooks are
 * stand-ins that install nothing (plugin code cannot be loaded under this host; README names them).
 */
public abstract class PluginHook implements InvocationHandler {
    protected Object originalObject;

    public void setOriginalObject(Object original) {
        this.originalObject = original;
    }

    public void onInstall() {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(originalObject, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
