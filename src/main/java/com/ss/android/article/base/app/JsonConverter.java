/*
 * Implements JsonService on top of one static Gson instance shared by all converters and threads.
 * Each method first checks for a patch redirect and otherwise forwards straight to Gson. Gson
 * instances are thread-safe, so this sharing needs no locking.
 */
package com.ss.android.article.base.app;

import com.bytedance.article.dexparty.JsonService;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class JsonConverter
        implements JsonService {
    private static final Gson gson = new Gson();
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public <T> T fromJson(String paramString, Class<T> paramClass) {
        if (PatchProxy.isSupport(new Object[]{paramString, paramClass}, this, patchRedirect, false, 6132, new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{paramString, paramClass}, this, patchRedirect, false, 6132, new Class[]{String.class, Class.class}, Object.class);
        }
        // Gson exceptions on malformed input reach the caller; nothing is caught here.
        return gson.fromJson(paramString, paramClass);
    }

    @Override
    public String toJson(Object paramObject) {
        if (PatchProxy.isSupport(new Object[]{paramObject}, this, patchRedirect, false, 6134, new Class[]{Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{paramObject}, this, patchRedirect, false, 6134, new Class[]{Object.class}, String.class);
        }
        return gson.toJson(paramObject);
    }

    @Override
    public <T> String toJson(Object paramObject, Type paramType) {
        if (PatchProxy.isSupport(new Object[]{paramObject, paramType}, this, patchRedirect, false, 6135, new Class[]{Object.class, Type.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{paramObject, paramType}, this, patchRedirect, false, 6135, new Class[]{Object.class, Type.class}, String.class);
        }
        // The explicit Type lets Gson serialise generic containers such as List<Foo> with their
        // element type, which the runtime class alone does not carry.
        return gson.toJson(paramObject, paramType);
    }
}
