/*
 * A static facade that calls methods of the EventsSender singleton by reflection. Every wrapper
 * first calls initReflection, which looks up the target methods once and caches them in static
 * fields. The wrapper then invokes its cached Method on EventsSender.inst() only if the lookup
 * found it. Lookup and invocation errors are printed and otherwise ignored; the setters do
 * nothing, and verify answers false.
 */
package com.ss.android.module.verify_applog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventsSender;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class EventsSenderReflector {
    /**
     * Robust hot-patch hook. These are static methods, so PatchProxy receives a null receiver and
     * true for the static flag.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set to true before any lookup, so lookups run at most once even if they fail. A failure
     * skips the lookups after it: if the setTestVerifyDemandItem lookup throws, verifyMethod and
     * setAppIdMethod stay null for the life of the process.
     */
    static boolean initialized;
    static Method setAppIdMethod;
    static Method setVerifyEnableMethod;
    static Method setVerifyUrlMethod;
    static Method setApplicationContextMethod;
    static Method setTestVerifyDemandItemMethod;
    static Method verifyMethod;

    static void initReflection() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 18210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 18210, new Class[0], Void.TYPE);
        } else if (!initialized) {
            try {
                initialized = true;
                Class senderClass = Class.forName("com.ss.android.common.util.EventsSender");
                // getDeclaredMethod only finds methods declared on EventsSender itself, while
                // getMethod below only finds public ones, including inherited ones.
                setApplicationContextMethod = senderClass.getDeclaredMethod("setApplicationContext", new Class[]{Context.class});
                setVerifyUrlMethod = senderClass.getDeclaredMethod("setVerifyUrl", new Class[]{String.class});
                setVerifyEnableMethod = senderClass.getDeclaredMethod("setVerifyEnable", new Class[]{Boolean.TYPE});
                setTestVerifyDemandItemMethod = senderClass.getMethod("setTestVerifyDemandItem", new Class[]{String.class, String.class, List.class, List.class, Boolean.TYPE, String.class});
                verifyMethod = senderClass.getMethod("verify", new Class[]{String.class, JSONObject.class});
                setAppIdMethod = senderClass.getDeclaredMethod("setAppId", new Class[]{String.class});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static void setApplicationContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 18211, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 18211, new Class[]{Context.class}, Void.TYPE);
        } else {
            initReflection();
            if (setApplicationContextMethod != null) {
                try {
                    // The method is invoked on the instance returned by EventsSender.inst(), not
                    // on a class, so these are instance methods of the singleton.
                    setApplicationContextMethod.invoke(EventsSender.inst(), new Object[]{context});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static void setVerifyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, (Object) null, patchRedirect, true, 18212, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, (Object) null, patchRedirect, true, 18212, new Class[]{String.class}, Void.TYPE);
        } else {
            initReflection();
            if (setVerifyUrlMethod != null) {
                try {
                    setVerifyUrlMethod.invoke(EventsSender.inst(), new Object[]{url});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Forwards a demand definition to EventsSender: event key, demand id, two string lists, a
     * verify flag and a URL, in that order.
     */
    static void setTestVerifyDemandItem(String eventKey, String demandId, List<String> requiredParams, List<String> requiredFinishSource, boolean needVerify, String url) {
        // For the patch check the boolean is encoded as a Byte of 1 or 0. The reflective call
        // below boxes it as a Boolean, which invoke unboxes to match the boolean parameter.
        if (PatchProxy.isSupport(new Object[]{eventKey, demandId, requiredParams, requiredFinishSource, new Byte((byte) (needVerify ? 1 : 0)), url}, (Object) null, patchRedirect, true, 18215, new Class[]{String.class, String.class, List.class, List.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventKey, demandId, requiredParams, requiredFinishSource, new Byte((byte) (needVerify ? 1 : 0)), url}, (Object) null, patchRedirect, true, 18215, new Class[]{String.class, String.class, List.class, List.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            initReflection();
            if (setTestVerifyDemandItemMethod != null) {
                try {
                    setTestVerifyDemandItemMethod.invoke(EventsSender.inst(), new Object[]{eventKey, demandId, requiredParams, requiredFinishSource, Boolean.valueOf(needVerify), url});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static void setVerifyEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (enable ? 1 : 0))}, (Object) null, patchRedirect, true, 18214, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (enable ? 1 : 0))}, (Object) null, patchRedirect, true, 18214, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            initReflection();
            if (setVerifyEnableMethod != null) {
                try {
                    setVerifyEnableMethod.invoke(EventsSender.inst(), new Object[]{Boolean.valueOf(enable)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns EventsSender's answer for this event and its parameters. It falls back to false when
     * the method was not found, the call throws, or the result is not a usable Boolean.
     */
    static boolean verify(String event, JSONObject param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, (Object) null, patchRedirect, true, 18216, new Class[]{String.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event, param}, (Object) null, patchRedirect, true, 18216, new Class[]{String.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            initReflection();
            if (verifyMethod != null) {
                try {
                    Object result = verifyMethod.invoke(EventsSender.inst(), new Object[]{event, param});
                    // A null result makes booleanValue throw; the catch below turns that into
                    // false.
                    return ((Boolean) result).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    /**
     * Forwards an app id string to EventsSender through the cached setAppId method.
     */
    static void setAppId(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, (Object) null, patchRedirect, true, 18213, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, (Object) null, patchRedirect, true, 18213, new Class[]{String.class}, Void.TYPE);
        } else {
            initReflection();
            if (setAppIdMethod != null) {
                try {
                    setAppIdMethod.invoke(EventsSender.inst(), new Object[]{id});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
