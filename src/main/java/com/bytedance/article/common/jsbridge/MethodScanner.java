/*
 * Builds the MethodTable for a class by reflecting over its @JsBridgeMethod methods and those of
 * its superclasses, stopping at the first class under java., javax. or android.. The static
 * scanCache keeps, for each class, only the methods that class declares itself. findCached
 * rebuilds a full table from those entries when every class in the chain is cached; otherwise
 * findMethods falls back to scanClass, which rescans the whole chain and refills the cache. Both
 * walks go from the concrete class upward and keep the first entry per name, so a subclass method
 * shadows a superclass method of the same name.
 */
package com.bytedance.article.common.jsbridge;

import android.text.TextUtils;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackId;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MethodScanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<Class<?>, MethodTable> scanCache = new HashMap();

    /**
     * A null class yields null, which JsBridge never passes, because it calls getClass on a
     * non-null target.
     */
    static MethodTable findMethods(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 167, new Class[]{Class.class}, MethodTable.class)) {
            return (MethodTable) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 167, new Class[]{Class.class}, MethodTable.class);
        } else if (cls == null) {
            return null;
        } else {
            MethodTable cached = findCached(cls);
            return cached != null ? cached : scanClass(cls);
        }
    }

    private static boolean isSystemClass(String className) {
        if (PatchProxy.isSupport(new Object[]{className}, null, changeQuickRedirect, true, 170, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{className}, null, changeQuickRedirect, true, 170, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // For example, for a class extending android.app.Activity the walk stops at Activity, and
        // for a plain class it stops at java.lang.Object.
        return className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.");
    }

    private static MethodTable scanClass(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 168, new Class[]{Class.class}, MethodTable.class)) {
            return (MethodTable) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 168, new Class[]{Class.class}, MethodTable.class);
        }
        MethodTable methodTable = new MethodTable();
        while (cls != null && !isSystemClass(cls.getName())) {
            // Collects only this class's own methods, both to reject a second declaration of the
            // same name within the class and to be stored in scanCache.
            MethodTable declaredTable = new MethodTable();
            Method[] declaredMethods = cls.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
                Method method = declaredMethods[i];
                JsBridgeMethod jsBridgeMethod = method.getAnnotation(JsBridgeMethod.class);
                if (jsBridgeMethod != null) {
                    String name = jsBridgeMethod.name();
                    // An empty name skips the method. When several methods of one class share a
                    // name, the first in getDeclaredMethods order wins, and Java leaves that order
                    // unspecified.
                    if (!TextUtils.isEmpty(name) && !declaredTable.hasMethod(name)) {
                        // Lets invoke reach private or package-private handlers.
                        method.setAccessible(true);
                        String namespace = jsBridgeMethod.namespace();
                        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        // Holds one descriptor per Java parameter, in order, so JsBridge's
                        // argument array lines up with the Method's signature.
                        BridgeParam[] params = new BridgeParam[parameterAnnotations.length];
                        for (int paramIndex = 0; paramIndex < parameterAnnotations.length; paramIndex++) {
                            boolean annotated = false;
                            // the first bridge annotation on a parameter decides its kind
                            for (int annotationIndex = 0; annotationIndex < parameterAnnotations[paramIndex].length; annotationIndex++) {
                                if (parameterAnnotations[paramIndex][annotationIndex] instanceof JsParam) {
                                    JsParam jsParam = (JsParam) parameterAnnotations[paramIndex][annotationIndex];
                                    // The default comes from the annotation member that matches
                                    // the parameter type; other types, such as JSONObject or
                                    // JSONArray, get null.
                                    params[paramIndex] = new BridgeParam(0, parameterTypes[paramIndex], jsParam.value(), parameterTypes[paramIndex] == Integer.TYPE ? Integer.valueOf(jsParam.defaultInt()) : parameterTypes[paramIndex] == Long.TYPE ? Long.valueOf(jsParam.defaultLong()) : parameterTypes[paramIndex] == Boolean.TYPE ? Boolean.valueOf(jsParam.defaultBoolean()) : parameterTypes[paramIndex] == Double.TYPE ? Double.valueOf(jsParam.defaultDouble()) : parameterTypes[paramIndex] == Float.TYPE ? Float.valueOf(jsParam.defaultFloat()) : parameterTypes[paramIndex] == String.class ? jsParam.defaultString() : null);
                                    annotated = true;
                                    break;
                                } else if (parameterAnnotations[paramIndex][annotationIndex] instanceof JsCallBackId) {
                                    params[paramIndex] = new BridgeParam(1);
                                    annotated = true;
                                    break;
                                } else if (parameterAnnotations[paramIndex][annotationIndex] instanceof JsCallBackRes) {
                                    params[paramIndex] = new BridgeParam(2);
                                    annotated = true;
                                    break;
                                }
                            }
                            // A parameter without any of the three annotations aborts the scan
                            // with an exception. Classes lower in the chain that finished scanning
                            // stay cached, but this class and its superclasses do not, so the next
                            // lookup scans again and throws again.
                            if (!annotated) {
                                throw new IllegalArgumentException("param must be Annotated!");
                            }
                        }
                        BridgeMethod bridgeMethod = new BridgeMethod(method, name, namespace, params);
                        // For example, if Child and Parent both declare share, Child is scanned
                        // first, so its method stays in the result while Parent's is recorded only
                        // in Parent's own cached table.
                        if (!methodTable.hasMethod(name)) {
                            methodTable.addMethod(name, bridgeMethod);
                        }
                        declaredTable.addMethod(name, bridgeMethod);
                    }
                }
            }
            // Classes without bridge methods are cached too, as empty tables, so findCached can
            // walk past them.
            scanCache.put(cls, declaredTable);
            cls = cls.getSuperclass();
        }
        return methodTable;
    }

    private static MethodTable findCached(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 169, new Class[]{Class.class}, MethodTable.class)) {
            return (MethodTable) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 169, new Class[]{Class.class}, MethodTable.class);
        }
        // Stays null when the chain holds no bridge methods at all, so findMethods rescans such a
        // class on every call.
        MethodTable methodTable = null;
        while (cls != null && !isSystemClass(cls.getName())) {
            if (scanCache.containsKey(cls)) {
                Iterator<BridgeMethod> it = scanCache.get(cls).getMethods().iterator();
                while (it.hasNext()) {
                    BridgeMethod next = it.next();
                    if (methodTable == null) {
                        methodTable = new MethodTable();
                    }
                    if (!methodTable.hasMethod(next.getName())) {
                        methodTable.addMethod(next.getName(), next);
                    }
                }
            } else {
                // A single uncached class in the chain would give a partial table, so the caller
                // gets null and scans everything.
                return null;
            }
            cls = cls.getSuperclass();
        }
        return methodTable;
    }
}
