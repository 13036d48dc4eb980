/*
 * Exposes JSON conversion through a shared JsonParser that forwards fromJson and toJson to a
 * JsonConverter implementation loaded by class name. getInstance returns the single instance
 * cached by a GsonDependManagerFactory holder, and initDelegate has to run before conversions.
 * Without a delegate, every conversion returns null. Failures while loading the delegate or while
 * converting are logged, and they are rethrown as IllegalArgumentException only when
 * Logger.debug() is true. In non-debug runs a failed conversion therefore comes back as null. Each
 * method first lets an installed PatchProxy redirect handle the call.
 */
package com.bytedance.article.dexparty.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.JsonConverter;
import com.bytedance.article.util.SingletonFactory;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class JsonParser implements JsonConverter {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect
    private static SingletonFactory<JsonParser> holder = new GsonDependManagerFactory();
    /**
     * Null until initDelegate succeeds. It stays null if the named class is missing, cannot be
     * instantiated or is not a JsonConverter.
     */
    private JsonConverter delegate;

    public static JsonParser getInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 432, new Class[0], JsonParser.class) ? (JsonParser) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 432, new Class[0], JsonParser.class) : holder.get();
    }

    public void initDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 433, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 433, new Class[0], Void.TYPE);
        } else if (this.delegate == null && !TextUtils.isEmpty("com.ss.android.article.base.app.JsonConverter")) {
            try {
                Object converter = Class.forName("com.ss.android.article.base.app.JsonConverter").newInstance();
                if (converter instanceof JsonConverter) {
                    this.delegate = (JsonConverter) converter;
                }
            } catch (Throwable e) {
                Log.d("DexParty", "load GsonDependManager exception: " + e);
                if (Logger.debug()) {
                    // While debugging, a missing or broken converter becomes a crash here rather
                    // than every later conversion silently returning null.
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    @Override
    public <T> T fromJson(String json, Class<T> cls) {
        // Stays the result when there is no delegate, or when the delegate throws outside debug
        // mode.
        T t = null;
        // When a patch redirect is installed, its result is returned as is, and neither the
        // delegate nor the debug rethrow is involved.
        if (PatchProxy.isSupport(new Object[]{json, cls}, this, quickRedirect, false, 434, new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, cls}, this, quickRedirect, false, 434, new Class[]{String.class, Class.class}, Object.class);
        }
        if (this.delegate != null) {
            try {
                t = this.delegate.fromJson(json, cls);
            } catch (Exception e) {
                Log.d("GsonDependManager", "fromJson exception: " + e);
                if (Logger.debug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return t;
    }

    @Override
    public String toJson(Object src) {
        String json = null;
        if (PatchProxy.isSupport(new Object[]{src}, this, quickRedirect, false, 436, new Class[]{Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{src}, this, quickRedirect, false, 436, new Class[]{Object.class}, String.class);
        }
        if (this.delegate != null) {
            try {
                json = this.delegate.toJson(src);
            } catch (Exception e) {
                Log.d("GsonDependManager", "toJson exception: " + e);
                if (Logger.debug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return json;
    }

    @Override
    public <T> String toJson(Object src, Type type) {
        String json = null;
        if (PatchProxy.isSupport(new Object[]{src, type}, this, quickRedirect, false, 437, new Class[]{Object.class, Type.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{src, type}, this, quickRedirect, false, 437, new Class[]{Object.class, Type.class}, String.class);
        }
        if (this.delegate != null) {
            try {
                json = this.delegate.toJson(src, type);
            } catch (Exception e) {
                Log.d("GsonDependManager", "toJson exception: " + e);
                if (Logger.debug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return json;
    }
}
