/*
 * Forwards every call from the six interfaces it implements to the plugin package named in each
 * @MopAgent annotation, through one shared instance obtained from inst(). Each public method first
 * asks Robust's PatchProxy whether a replacement is installed via changeQuickRedirect; if so, that
 * replacement's result is used and the method's own body is skipped. Otherwise the method hands
 * its declared parameter types and arguments to mopAction when nothing is returned, or to
 * mopFuncSingle when a value is expected, both inherited from BaseProxy. Value-returning methods
 * check the type of what comes back and substitute a fixed default when it does not match. The
 * class holds no state beyond the singleton and the redirect field, so its methods impose no call
 * order on each other.
 */
package com.bytedance.common.plugin.faces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.common.plugin.baseface.BaseProxy;
import com.bytedance.common.plugin.interfaces.alipay.IAliPay;
import com.bytedance.common.plugin.interfaces.location.ILocation;
import com.bytedance.common.plugin.interfaces.pushmanager.IMessageContext;
import com.bytedance.common.plugin.interfaces.pushmanager.IPushLifeCycleListener;
import com.bytedance.common.plugin.interfaces.pushmanager.ISsPushManager;
import com.bytedance.common.plugin.interfaces.pushmanager.ISsRedabadgeManager;
import com.bytedance.common.plugin.interfaces.videocache.IReportCallback;
import com.bytedance.common.plugin.interfaces.videocache.IVideoCache;
import com.bytedance.common.plugin.mop.MopAgent;
import com.bytedance.common.plugin.mop.TargetType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插件 com.bytedance.common.plugin.lite 的 Proxy 类，将调用转发到插件侧的方法
 */
public class LiteProxy extends BaseProxy implements IAliPay, ILocation,
        IPushLifeCycleListener, ISsPushManager, ISsRedabadgeManager, IVideoCache {
    /**
     * Public and static, and nothing in this class assigns it. Every method passes it to
     * PatchProxy.isSupport, and when that call reports true, accessDispatch supplies the result in
     * place of the forwarding code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that a thread reading it outside the lock in inst() sees a fully
     * constructed object, not a reference published before the constructor finished.
     */
    private static volatile LiteProxy sInstance;

    /**
     * The constructor is private, so inst() is the only way to get an instance.
     */
    private LiteProxy() {
    }

    /**
     * Returns the single shared proxy, creating it lazily with double-checked locking on the class
     * object.
     */
    public static LiteProxy inst() {
        // This is the static form of the patch check: the receiver is null and the static flag is
        // true, whereas the instance methods below pass this and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1046, new Class[0], LiteProxy.class)) {
            return (LiteProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1046, new Class[0], LiteProxy.class);
        }
        // The first check runs without the lock, so once the instance exists, later calls never
        // synchronize.
        if (sInstance == null) {
            synchronized (LiteProxy.class) {
                // The second check inside the lock matters when two threads both pass the first
                // check: only the first to enter creates the object, and the second then finds it
                // non-null.
                if (sInstance == null) {
                    sInstance = new LiteProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each forwarding method carries this annotation with the same package. In the patch check,
     * the Object array holds the boxed arguments and the Class array holds the declared parameter
     * types, using Integer.TYPE for int and Void.TYPE to mark no return value.
     */
    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void applyRedbageCount(Context context, int count)  {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 1075, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 1075, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The type array must list the declared parameter types in order, with primitives
            // given as their TYPE constants, and the arguments must follow in that same order;
            // here count is autoboxed to an Integer.
            mopAction((Class<?>[]) new Class[]{Context.class, Integer.TYPE}, context, count);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void cancelPreDownload()  {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], Void.TYPE);
        } else {
            // Methods with no parameters pass a null type array rather than an empty one, and no
            // arguments.
            mopAction((Class<?>[]) null);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void clearCache()  {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], Void.TYPE);
        } else {
            // Uses the same null type array as cancelPreDownload, since it also takes no
            // parameters.
            mopAction((Class<?>[]) null);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public Map<String, String> getHttpCommonParams()  {
        Object result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Map.class)) {
            // A patched result is cast directly, without the instanceof fallback that the plugin
            // path below applies.
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Map.class);
        }
        result = mopFuncSingle((Class<?>[]) null);
        // Any result that is not a Map, including null, becomes a new empty HashMap, so callers
        // can iterate without a null check. When the result does match, the cast returns that same
        // map object rather than a copy.
        return result instanceof Map ? (Map) result : new HashMap();
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public long getLocTime(Context context)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1050, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1050, new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        result = mopFuncSingle(new Class[]{Context.class}, context);
        // Only a Long is unboxed. A null result yields 0, and so does an Integer: if the plugin
        // returned Integer 5, this method would still return 0, not 5.
        return result instanceof Long ? ((Long) result).longValue() : 0;
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public JSONObject getLocationData(Context context)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1049, new Class[]{Context.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1049, new Class[]{Context.class}, JSONObject.class);
        }
        result = mopFuncSingle(new Class[]{Context.class}, context);
        // Unlike the other value-returning methods, the fallback here is null, so callers must
        // handle a missing JSONObject.
        return result instanceof JSONObject ? (JSONObject) result : null;
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void handleAppLogUpdate(Context context, String value, Map<String, String> map)  {
        if (PatchProxy.isSupport(new Object[]{context, value, map}, this, changeQuickRedirect, false, 1061, new Class[]{Context.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, value, map}, this, changeQuickRedirect, false, 1061, new Class[]{Context.class, String.class, Map.class}, Void.TYPE);
        } else {
            // This type array (Context, String, Map) is what separates this overload from the one
            // below with (Context, Map, boolean), so it must stay in step with the method's own
            // signature.
            mopAction(new Class[]{Context.class, String.class, Map.class}, context, value, map);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void handleAppLogUpdate(Context context, Map<String, String> map, boolean flag)  {
        // In the patch check, the boolean is carried as a Byte of 1 or 0 while the type array
        // still says Boolean.TYPE; the plugin call below receives Boolean.valueOf(flag) instead.
        if (PatchProxy.isSupport(new Object[]{context, map, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1060, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1060, new Class[]{Context.class, Map.class, Boolean.TYPE}, Void.TYPE);
        } else {
            mopAction(new Class[]{Context.class, Map.class, Boolean.TYPE}, context, map, Boolean.valueOf(flag));
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void initDaemon(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1068, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1068, new Class[]{Context.class}, Void.TYPE);
            // This method returns explicitly because the forwarding code is not in an else branch;
            // without the return, a patched call would also log and forward to the plugin.
            return;
        }
        // The log runs only on the unpatched path and before forwarding; the context appears
        // through its toString.
        Log.d("DaemonClient", "initDaemon() called with: context = [" + context + "]");
        mopAction(new Class[]{Context.class}, context);
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void initPushOnApplication(Context context, IMessageContext iMessageContext)  {
        if (PatchProxy.isSupport(new Object[]{context, iMessageContext}, this, changeQuickRedirect, false, 1059, new Class[]{Context.class, IMessageContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, iMessageContext}, this, changeQuickRedirect, false, 1059, new Class[]{Context.class, IMessageContext.class}, Void.TYPE);
        } else {
            // The IMessageContext is passed along exactly as received, under its interface type.
            mopAction(new Class[]{Context.class, IMessageContext.class}, context, iMessageContext);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public boolean isDataNew(Context context, long time)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 1051, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 1051, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The long time is boxed with Long.valueOf so the argument matches the Long.TYPE entry in
        // the type array.
        result = mopFuncSingle(new Class[]{Context.class, Long.TYPE}, context, Long.valueOf(time));
        // A null or non-Boolean result gives false, so an absent answer from the plugin reads as
        // "not new".
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public boolean isPushAvailable(Context context, int pushType)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(pushType)}, this, changeQuickRedirect, false, 1058, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(pushType)}, this, changeQuickRedirect, false, 1058, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // pushType is boxed to an Integer to line up with Integer.TYPE.
        result = mopFuncSingle(new Class[]{Context.class, Integer.TYPE}, context, Integer.valueOf(pushType));
        // As in isDataNew, a null or non-Boolean result reports push as unavailable rather than
        // throwing.
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onLogConfigUpdate(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1074, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1074, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Forwards with a single-Context type array, the same shape used by initDaemon,
            // onPause, onResume and the push registration methods.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onNotifyDestroy()  {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE);
        } else {
            // A no-parameter method, so it passes a null type array like cancelPreDownload and
            // clearCache.
            mopAction((Class<?>[]) null);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onNotifyServiceCreate(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1069, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1069, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Forwards the service context under Context.class, following the same pattern as
            // onLogConfigUpdate.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onNotifyServiceStart(Intent intent)  {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1070, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1070, new Class[]{Intent.class}, Void.TYPE);
        } else {
            // This is the only method here that takes an Intent, so its type array is Intent.class
            // alone.
            mopAction(new Class[]{Intent.class}, intent);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onPause(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1073, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1073, new Class[]{Context.class}, Void.TYPE);
        } else {
            // onPause and onResume differ only in name; both send a single Context with identical
            // type arrays.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void onResume(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1072, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1072, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Mirrors onPause in shape, with a single Context argument under Context.class.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public String pay(Activity activity, String orderInfo)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{activity, orderInfo}, this, changeQuickRedirect, false, 1047, new Class[]{Activity.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity, orderInfo}, this, changeQuickRedirect, false, 1047, new Class[]{Activity.class, String.class}, String.class);
        }
        // The activity is declared as Activity.class, not Context.class, matching the interface
        // parameter type.
        result = mopFuncSingle(new Class[]{Activity.class, String.class}, activity, orderInfo);
        // A non-String result, including null, becomes the empty string, so callers cannot tell a
        // failed call from an empty reply.
        return result instanceof String ? (String) result : "";
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void preDownload(String key, String... urls)  {
        if (PatchProxy.isSupport(new Object[]{key, urls}, this, changeQuickRedirect, false, 1056, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, urls}, this, changeQuickRedirect, false, 1056, new Class[]{String.class, String[].class}, Void.TYPE);
        } else {
            // urls travels as one argument typed String[].class rather than as separate strings. A
            // call made with no urls still passes an empty array, because Java creates one for an
            // empty varargs call.
            mopAction(new Class[]{String.class, String[].class}, key, urls);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void preLoad(int size, String key, String... urls)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(size), key, urls}, this, changeQuickRedirect, false, 1053, new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size), key, urls}, this, changeQuickRedirect, false, 1053, new Class[]{Integer.TYPE, String.class, String[].class}, Void.TYPE);
        } else {
            // size is boxed first so the three arguments line up with Integer.TYPE, String.class
            // and String[].class in that order.
            mopAction(new Class[]{Integer.TYPE, String.class, String[].class}, Integer.valueOf(size), key, urls);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public String proxyUrl(String key, String... urls)  {
        Object result;
        if (PatchProxy.isSupport(new Object[]{key, urls}, this, changeQuickRedirect, false, 1055, new Class[]{String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, urls}, this, changeQuickRedirect, false, 1055, new Class[]{String.class, String[].class}, String.class);
        }
        // As in preDownload, the varargs array is forwarded as a single String[] argument after
        // the key.
        result = mopFuncSingle(new Class[]{String.class, String[].class}, key, urls);
        // Shares pay's fallback: any result that is not a String yields the empty string.
        return result instanceof String ? (String) result : "";
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void registerAllThirdPush(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1063, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1063, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Registration and unregistration both take just the Context, using the single-Context
            // type array.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void registerSelfPush(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1064, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1064, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Same single-Context shape as registerAllThirdPush; only the method name tells the
            // two apart.
            mopAction(new Class[]{Context.class}, context);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void setAlias(Context context, String alias, int type)  {
        if (PatchProxy.isSupport(new Object[]{context, alias, new Integer(type)}, this, changeQuickRedirect, false, 1062, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, alias, new Integer(type)}, this, changeQuickRedirect, false, 1062, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // type is boxed to Integer so the third argument matches Integer.TYPE, while the alias
            // string is passed unchanged.
            mopAction(new Class[]{Context.class, String.class, Integer.TYPE}, context, alias, Integer.valueOf(type));
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void startProxyServer(Context context, IReportCallback iReportCallback)  {
        if (PatchProxy.isSupport(new Object[]{context, iReportCallback}, this, changeQuickRedirect, false, 1052, new Class[]{Context.class, IReportCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, iReportCallback}, this, changeQuickRedirect, false, 1052, new Class[]{Context.class, IReportCallback.class}, Void.TYPE);
        } else {
            // The report callback is passed through under its interface type,
            // IReportCallback.class.
            mopAction(new Class[]{Context.class, IReportCallback.class}, context, iReportCallback);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void trackPush(Context context, int type, Object data)  {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), data}, this, changeQuickRedirect, false, 1067, new Class[]{Context.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), data}, this, changeQuickRedirect, false, 1067, new Class[]{Context.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // data is declared as Object.class, so a value of any type, including null, is
            // forwarded under that one type entry.
            mopAction(new Class[]{Context.class, Integer.TYPE, Object.class}, context, Integer.valueOf(type), data);
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void tryLocale(Context context, boolean flag1, boolean flag2)  {
        // Both flags are encoded as a Byte of 1 or 0 for the patch check and as a Boolean for the
        // plugin call, always in the order flag1 then flag2.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(flag1 ? (byte) 1 : 0), new Byte(flag2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1048, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(flag1 ? (byte) 1 : 0), new Byte(flag2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1048, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            mopAction(new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, context, Boolean.valueOf(flag1), Boolean.valueOf(flag2));
        }
    }

    @Override
    @MopAgent(packageName = "com.bytedance.common.plugin.lite", targetType = TargetType.Plugin)
    public void unRegisterAllThirdPush(Context context)  {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1065, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1065, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Has the same shape as registerAllThirdPush and is the last forwarding method in the
            // class.
            mopAction(new Class[]{Context.class}, context);
        }
    }
}
