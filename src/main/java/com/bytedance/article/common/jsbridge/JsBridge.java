/*
 * Dispatches named calls from JavaScript to annotated Java methods on registered objects. register
 * asks MethodScanner for the class's MethodTable, stores it in classMethods, files each name into
 * a visibility set and appends a BridgeTarget under that name in handlersByName. invoke looks up
 * those targets, builds each method's argument array from its BridgeParam list and the call's
 * JSON, and calls the method reflectively. unregister removes an object's targets and drops the
 * class table once no other target of that class is left. classMethods must hold a table for every
 * class that has a target in handlersByName, because invoke reads it without a null check.
 */
package com.bytedance.article.common.jsbridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Several targets can share a name, for example two registered objects of one class; invoke
     * calls every one of them in list order.
     */
    private Map<String, List<BridgeTarget>> handlersByName = new HashMap();
    private Map<Class<?>, MethodTable> classMethods = new HashMap();
    private Set<String> publicNames = new HashSet();
    private Set<String> protectedNames = new HashSet();
    private Set<String> legacyNames = new HashSet();

    public void register(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 159, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 159, new Class[]{Object.class}, Void.TYPE);
        } else if (target != null) {
            // Used only for the timing in the debug log.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Class<?> cls = target.getClass();
            // The table includes superclass methods, with a subclass method winning over an
            // inherited one of the same name. If any bridge parameter lacks an annotation,
            // findMethods throws IllegalArgumentException and nothing of this object is
            // registered.
            MethodTable methodTable = MethodScanner.findMethods(cls);
            this.classMethods.put(cls, methodTable);
            for (BridgeMethod bridgeMethod : methodTable.getMethods()) {
                String visibility = bridgeMethod.getVisibility();
                String name = bridgeMethod.getName();
                // A namespace other than these three strings lands in no set, but the method is
                // still added to handlersByName below and can be dispatched.
                switch (visibility) {
                    case "public":
                        this.publicNames.add(name);
                        break;
                    case "protected":
                        this.protectedNames.add(name);
                        break;
                    case "legacy":
                        this.legacyNames.add(name);
                        break;
                    default:
                        break;
                }
                // Registering the same object twice adds a second target per name, so invoke then
                // calls it twice.
                if (!this.handlersByName.containsKey(name)) {
                    this.handlersByName.put(name, new ArrayList());
                }
                this.handlersByName.get(name).add(new BridgeTarget(target, bridgeMethod.getMethod()));
            }
            Log.d("aptjsbridge", "register time:" + String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    public boolean invoke(String name, JSONObject params, String callbackId, JSONObject callbackRes) {
        if (PatchProxy.isSupport(new Object[]{name, params, callbackId, callbackRes}, this, changeQuickRedirect, false, 161, new Class[]{String.class, JSONObject.class, String.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name, params, callbackId, callbackRes}, this, changeQuickRedirect, false, 161, new Class[]{String.class, JSONObject.class, String.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean handled = false;
        // An unknown name returns false, with no call and no log.
        if (!this.handlersByName.containsKey(name)) {
            return false;
        }
        for (BridgeTarget bridgeTarget : this.handlersByName.get(name)) {
            // Collected objects stay in the list until unregister, and they are skipped here.
            if (bridgeTarget.getTarget() != null) {
                Method method = bridgeTarget.getMethod();
                // The table belongs to the object's concrete class, so a subclass method shadowing
                // a superclass one decides the parameter layout.
                BridgeMethod bridgeMethod = this.classMethods.get(bridgeTarget.getTargetClass()).getMethod(name);
                BridgeParam[] bridgeParams = bridgeMethod.getParams();
                // A slot that is never assigned stays null, for example a kind-0 parameter with an
                // empty key or a type not handled below.
                Object[] args = new Object[bridgeParams.length];
                for (int i = 0; i < bridgeParams.length; i++) {
                    BridgeParam bridgeParam = bridgeParams[i];
                    int kind = bridgeParam.getKind();
                    if (kind != 0) {
                        if (kind == 1) {
                            args[i] = callbackId;
                        } else if (kind == 2) {
                            args[i] = callbackRes;
                        }
                    } else {
                        String jsonKey = bridgeParam.getJsonKey();
                        if (!TextUtils.isEmpty(bridgeParam.getJsonKey())) {
                            Class<?> type = bridgeParam.getType();
                            Object defaultValue = bridgeParam.getDefaultValue();
                            // Each primitive takes the call's value for jsonKey when present and
                            // the annotation default otherwise, and a null params gives every slot
                            // its default. For example, defaultInt 10 with params {} gives 10.
                            if (type == Integer.TYPE) {
                                args[i] = Integer.valueOf(params != null ? params.optInt(jsonKey, ((Integer) defaultValue).intValue()) : ((Integer) defaultValue).intValue());
                            } else if (type == Long.TYPE) {
                                args[i] = Long.valueOf(params != null ? params.optLong(jsonKey, ((Long) defaultValue).longValue()) : ((Long) defaultValue).longValue());
                            } else if (type == Boolean.TYPE) {
                                args[i] = Boolean.valueOf(params != null ? params.optBoolean(jsonKey, ((Boolean) defaultValue).booleanValue()) : ((Boolean) defaultValue).booleanValue());
                            } else if (type == Double.TYPE) {
                                args[i] = Double.valueOf(params != null ? params.optDouble(jsonKey, ((Double) defaultValue).doubleValue()) : ((Double) defaultValue).doubleValue());
                            } else if (type == Float.TYPE) {
                                // A float is read as a double and then narrowed, so a value beyond
                                // float range becomes infinity.
                                args[i] = Float.valueOf((float) (params != null ? params.optDouble(jsonKey, (double) ((Float) defaultValue).floatValue()) : (double) ((Float) defaultValue).floatValue()));
                            } else if (type == String.class) {
                                args[i] = params != null ? params.optString(jsonKey, (String) defaultValue) : defaultValue;
                            } else if (type == JSONObject.class) {
                                // JSON objects and arrays have no default: a missing key or a
                                // value of another type gives null.
                                args[i] = params != null ? params.optJSONObject(jsonKey) : null;
                            } else if (type == JSONArray.class) {
                                args[i] = params != null ? params.optJSONArray(jsonKey) : null;
                            }
                        }
                    }
                }
                // Any throwable from the call, such as an argument mismatch or an exception thrown
                // by the handler, is printed, and that handler counts as not handled.
                try {
                    Object invoke = method.invoke(bridgeTarget.getTarget(), args);
                    // handled can turn true but never back. For example, handlers returning false,
                    // then null from a void method, then true give true overall.
                    handled = (!(invoke instanceof Boolean) || !((Boolean) invoke).booleanValue()) ? handled : true;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        Log.d("aptjsbridge", "invoke time:" + String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
        return handled;
    }

    public void unregister(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 160, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 160, new Class[]{Object.class}, Void.TYPE);
        } else if (target != null) {
            // Set when a remaining target, live or collected, has exactly the same class, in which
            // case the shared table has to stay.
            boolean classStillUsed = false;
            Iterator<String> it = this.handlersByName.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                Iterator<BridgeTarget> targetIterator = this.handlersByName.get(next).iterator();
                while (targetIterator.hasNext()) {
                    BridgeTarget bridgeTarget = targetIterator.next();
                    // Matching uses equals on the live object, so collected entries are never
                    // removed here, though they still count toward classStillUsed.
                    if (target.equals(bridgeTarget.getTarget())) {
                        targetIterator.remove();
                    } else if (target.getClass() == bridgeTarget.getTargetClass()) {
                        classStillUsed = true;
                    }
                }
                // Empty lists are dropped so that invoke's containsKey treats the name as unknown.
                if (this.handlersByName.get(next).isEmpty()) {
                    it.remove();
                }
            }
            if (!classStillUsed) {
                this.classMethods.remove(target.getClass());
            }
        }
    }
}
