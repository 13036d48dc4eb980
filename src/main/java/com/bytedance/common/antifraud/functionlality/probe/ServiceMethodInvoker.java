/*
 * Looks up a named system service through android.os.ServiceManager by reflection and reads its
 * interface descriptor. It then loads the descriptor's Stub and Stub$Proxy classes and passes the
 * binder through asInterface. A zero-argument method named by the caller is taken from the Proxy
 * class and invoked on that object in a ReflectCallTask on a one-thread pool, with a one-second
 * wait. The task turns the result or the failure message into bytes; lookup failures and timeouts
 * give null.
 */
package com.bytedance.common.antifraud.functionlality.probe;

import android.os.IBinder;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ServiceMethodInvoker {

    public static ChangeQuickRedirect  changeQuickRedirect;
    private static ServiceMethodInvoker   instance = null;
    /**
     * Static and filled only by the private constructor; a failed lookup leaves it null, and
     * invokeServiceMethod then returns null.
     */
    private static Class               serviceManagerClass;


    private ServiceMethodInvoker() {
        try {
            serviceManagerClass = Class.forName("android.os.ServiceManager");
        } catch (Exception e) {
        }
    }

    public static ServiceMethodInvoker getInstance() {
        // When PatchProxy reports support for index 596, its result is returned and the normal
        // path is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 596, new Class[0], ServiceMethodInvoker.class)) {
            return (ServiceMethodInvoker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 596, new Class[0], ServiceMethodInvoker.class);
        }
        if (instance == null) {
            synchronized (ServiceMethodInvoker.class) {
                if (instance == null) {
                    instance = new ServiceMethodInvoker();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an empty INTERFACE_TRANSACTION and returns the reply string, or null on any failure;
     * both parcels are recycled in every case.
     */
    private String queryDescriptor(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, changeQuickRedirect, false, 597, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{serviceName}, this, changeQuickRedirect, false, 597, new Class[]{String.class}, String.class);
        }
        Parcel inBuffer = Parcel.obtain();
        Parcel outBuffer = Parcel.obtain();
        try {
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, serviceName);
            // The binder replies with its interface descriptor
            binder.transact(IBinder.INTERFACE_TRANSACTION, inBuffer, outBuffer, 0);
            return outBuffer.readString();
        } catch (Throwable e) {
            return null;
        } finally {
            inBuffer.recycle();
            outBuffer.recycle();
        }
    }

    /**
     * Declares no checked exceptions because every failure is caught below and turned into a null
     * result.
     */
    public byte[] invokeServiceMethod(String serviceName, String methodName) {
        if (PatchProxy.isSupport(new Object[]{serviceName, methodName}, this, changeQuickRedirect, false, 598, new Class[]{String.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{serviceName, methodName}, this, changeQuickRedirect, false, 598, new Class[]{String.class, String.class}, byte[].class);
        }
        byte[] majorContent = null;
        // A new single-thread pool is created on every call and is shut down when the call ends.
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
        String descriptor = queryDescriptor(serviceName);
        try {
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, serviceName);
            // Both the Stub and Stub$Proxy classes must exist, or a ClassNotFoundException makes
            // the method return null.
            Class STUBClass = Class.forName(descriptor + "$Stub");
            Class PROXYClass = Class.forName(descriptor + "$Stub$Proxy");
            Method asInterfaceMethod = STUBClass.getDeclaredMethod("asInterface", android.os.IBinder.class);
            Object binderAsInterface = asInterfaceMethod.invoke(null, binder);
            Method fMethod = null;
            try {
                // With no parameter types given, only a zero-argument method declared directly on
                // the Proxy class matches; overloads that take arguments are ignored.
                fMethod = PROXYClass.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException e) {
                // This early return still runs the finally block, so the pool is shut down.
                return null;
            }
            ReflectCallTask reflectCallTask = new ReflectCallTask(binderAsInterface, fMethod);
            Future future = fixedThreadPool.submit(reflectCallTask);
            // A TimeoutException after one second leaves majorContent null; the task keeps running
            // until its invoke returns.
            majorContent = (byte[]) future.get(1, TimeUnit.SECONDS);
        } catch (ClassNotFoundException e) {

        } catch (IllegalAccessException e) {

        } catch (IllegalArgumentException e) {

        } catch (InvocationTargetException e) {

        } catch (NoSuchMethodException e) {

        } catch (TimeoutException e) {

        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        } catch (Throwable e) {

        } finally {
            // Runs on every exit, including the early return, so no worker thread is kept after
            // the call.
            fixedThreadPool.shutdown();
        }
        return majorContent;
    }

    /**
     * Inner class that invokes one method on one target and turns the outcome into bytes; it
     * returns an empty array, never null, when the call yields nothing or fails.
     */
    class ReflectCallTask implements Callable<byte[]> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Object target;
        private Method method;
        public ReflectCallTask(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        public byte[] invokeAndCollect() throws Exception {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 599, new Class[0], byte[].class)) {
                return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 599, new Class[0], byte[].class);
            }
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            try {
                Object methodResult = method.invoke(target);
                if (methodResult == null) {
                    info.write("".getBytes());
                } else if (methodResult.getClass() == byte[].class) {
                    info.write((byte[]) methodResult);
                } else if (methodResult.getClass().isArray()) {
                    int len = Array.getLength(methodResult);
                    for (int i = 0; i < len; i++) {
                        Object element = Array.get(methodResult, i);
                        info.write(element.toString().getBytes());
                        info.write("\n|\n".getBytes());
                    }
                } else {
                    // Any other result is written as the platform-default-charset bytes of its
                    // toString.
                    info.write(methodResult.toString().getBytes());
                }
            } catch (InvocationTargetException e) {
                // Wraps an exception thrown inside the invoked method; only that cause's message
                // is kept, and a missing cause or message adds nothing.
                if (e.getCause() != null) {
                    if (e.getCause().getMessage() != null) {
                        info.write(e.getCause().getMessage().getBytes());
                    } else {
                        info.write("".getBytes());
                    }
                } else {
                    info.write("".getBytes());
                }
            } catch (Throwable e) {
                // Covers errors raised by invoke itself or while writing; only the cause's message
                // is used, never the Throwable's own.
                if (e.getCause() != null) {
                    if (e.getCause().getMessage() != null) {
                        info.write(e.getCause().getMessage().getBytes());
                    } else {
                        info.write("".getBytes());
                    }
                } else {
                    info.write("".getBytes());
                }
            }
            return info.toByteArray();
        }

        @Override
        public byte[] call() throws Exception {
            return invokeAndCollect();
        }
    }

}
