// Replaces com.bytedance.retrofit2.Retrofit of the maker's retrofit fork (not served by any
// registry): makes the implementation of a service interface whose methods are annotated with
// com.bytedance.retrofit2.http.*. Each method returns a Call; the call builds the
// request from the annotations and the arguments, runs the request hooks (EventGroup), sends it
// through okhttp 3 and converts the body (String, ResponseBody, TypedInput as they are, any other
// type through the converter factories), then tells the response hooks (Demand).
// Made with: new Retrofit.Builder().baseUrl(url).client(okHttpClient).addConverterFactory(f)
//            .addRequestHook(eventGroup).addResponseHook(demand).httpExecutor(executor).build()
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Builds implementations of service interfaces as dynamic proxies: equals, hashCode and toString
 * work on the proxy's identity, and every other method call returns a new RealCall holding this
 * Retrofit, the method's ServiceMethod and the arguments (an empty array when there are none).
 * ServiceMethods are built on first use and then kept per Method in a concurrent map. build
 * requires a base URL and copies the Builder's lists into unmodifiable ones. When no client is set
 * it makes a fresh OkHttpClient, and when no executors are set it uses one cached thread pool
 * shared by all instances and a main-looper Handler for callbacks.
 */
public final class Retrofit {
    private static ExecutorService defaultHttpExecutor;

    final HttpUrl baseUrl;
    final OkHttpClient client;
    final List<Converter.Factory> converterFactories;
    final List<EventGroup> requestHooks;
    final List<Demand> responseHooks;
    final Executor httpExecutor;
    final Executor callbackExecutor;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.requestHooks = Collections.unmodifiableList(new ArrayList<>(builder.requestHooks));
        this.responseHooks = Collections.unmodifiableList(new ArrayList<>(builder.responseHooks));
        this.httpExecutor = builder.httpExecutor != null ? builder.httpExecutor : defaultHttpExecutor();
        this.callbackExecutor = builder.callbackExecutor != null ? builder.callbackExecutor : new MainThreadExecutor();
    }

    private static synchronized ExecutorService defaultHttpExecutor() {
        if (defaultHttpExecutor == null) {
            defaultHttpExecutor = Executors.newCachedThreadPool();
        }
        return defaultHttpExecutor;
    }

    public String baseUrl() {
        return baseUrl.toString();
    }

    public OkHttpClient client() {
        return client;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    @SuppressWarnings("unchecked")
    public <S> S create(final Class<S> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                return new RealCall<>(Retrofit.this, serviceMethod(method), args == null ? new Object[0] : args);
            }
        });
    }

    ServiceMethod serviceMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private OkHttpClient client;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<EventGroup> requestHooks = new ArrayList<>();
        private final List<Demand> responseHooks = new ArrayList<>();
        private Executor httpExecutor;
        private Executor callbackExecutor;

        public Builder baseUrl(String url) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException("Illegal URL: " + url);
            }
            this.baseUrl = parsed;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory != null) {
                converterFactories.add(factory);
            }
            return this;
        }

        public Builder addRequestHook(EventGroup hook) {
            if (hook != null) {
                requestHooks.add(hook);
            }
            return this;
        }

        public Builder addResponseHook(Demand hook) {
            if (hook != null) {
                responseHooks.add(hook);
            }
            return this;
        }

        /** Where enqueued calls run; each task is a PrioritizedRunnable. */
        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        /** Where the callbacks of enqueued calls run (the main thread when not set). */
        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            return new Retrofit(this);
        }
    }
}
