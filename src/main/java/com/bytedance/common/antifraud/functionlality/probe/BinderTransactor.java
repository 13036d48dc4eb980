/*
 * Looks up a named system service through android.os.ServiceManager by reflection and asks its
 * binder for its interface descriptor. It then loads the descriptor's Stub class and passes the
 * binder through asInterface. It reads a named int field from the returned object and sends a raw
 * transaction with that int as the code. The transaction runs as a TransactCallTask on a
 * one-thread pool, so the caller waits at most one second for the marshalled reply bytes. Any
 * failure on the way ends in null.
 */
package com.bytedance.common.antifraud.functionlality.probe;

import android.os.IBinder;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BinderTransactor {

    /**
     * Passed to every PatchProxy check in this class, each with its own method index (600 to 603).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BinderTransactor instance = null;
    /**
     * Static and filled only by the private constructor; if the lookup fails it stays null, and
     * readIntField then fails inside its try and returns null.
     */
    private static Class            serviceManagerClass;


    private BinderTransactor() {
        try {
            serviceManagerClass = Class.forName("android.os.ServiceManager");
        } catch (Exception e) {
        }

    }

    public static BinderTransactor getInstance() {
        // When PatchProxy reports support for index 600, its accessDispatch result is returned and
        // the code below is skipped; the other methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 600, new Class[0], BinderTransactor.class)) {
            return (BinderTransactor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 600, new Class[0], BinderTransactor.class);
        }
        if (instance == null) {
            synchronized (BinderTransactor.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new BinderTransactor();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an empty INTERFACE_TRANSACTION and reads the reply as a string; returns null on any
     * failure, such as an unknown service name or a null binder.
     */
    private String queryDescriptor(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, changeQuickRedirect, false, 601, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{serviceName}, this, changeQuickRedirect, false, 601, new Class[]{String.class}, String.class);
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
            // Runs on every path, including the early returns, so both obtained parcels go back to
            // the pool.
            inBuffer.recycle();
            outBuffer.recycle();
        }
    }

    /**
     * fieldName is looked up with getDeclaredField, which only searches the exact runtime class of
     * the asInterface result, not its superclasses. Returns null on any failure or if the reply
     * takes longer than one second.
     */
    public byte[] readIntField(final String serviceName, String fieldName) throws Exception {
        if (PatchProxy.isSupport(new Object[]{serviceName, fieldName}, this, changeQuickRedirect, false, 602, new Class[]{String.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{serviceName, fieldName}, this, changeQuickRedirect, false, 602, new Class[]{String.class, String.class}, byte[].class);
        }
        byte[] majorContent = null;
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
        // A null descriptor is not checked here; it makes the class name "null$Stub", whose lookup
        // fails, so the method returns null.
        String descriptor = queryDescriptor(serviceName);
        try {
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, serviceName);
            // Note the "$Stub" suffix. The class lookup is case-sensitive, so it only succeeds
            // if a class with exactly this name exists.
            Class STUBClass = Class.forName(descriptor + "$Stub");
            Method asInterfaceMethod = STUBClass.getDeclaredMethod("asInterface", android.os.IBinder.class);
            Object binderAsInterface = asInterfaceMethod.invoke(null, binder);
            Class binderClass = binderAsInterface.getClass();
            Field codeField = binderClass.getDeclaredField(fieldName);
            codeField.setAccessible(true);
            // The field's value is used as the transaction code for the raw call below.
            int code = codeField.getInt(binderAsInterface);
            TransactCallTask transactCallTask = new TransactCallTask(binder, descriptor, code);
            Future future = fixedThreadPool.submit(transactCallTask);
            // Waits at most one second. The pool created above is shut down before returning.
            majorContent = (byte[]) future.get(1, TimeUnit.SECONDS);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | TimeoutException | InterruptedException | ExecutionException e) {

        } catch (Throwable e) {

        }
        // shutdown lets the worker thread end once its task finishes, but does not interrupt a
        // transact that is still blocked.
        fixedThreadPool.shutdown();
        return majorContent;
    }

    /**
     * Inner class that holds the binder, descriptor and code and performs a single raw transaction
     * when the pool runs it.
     */
    class TransactCallTask implements Callable<byte[]> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Object binder;
        private String descriptor;
        private int    code;

        public TransactCallTask(Object binder, String descriptor, int code) {
            this.binder = binder;
            this.descriptor = descriptor;
            this.code = code;
        }

        public byte[] transactRequest() throws Exception {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], byte[].class)) {
                return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], byte[].class);
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            // Writes the descriptor as the interface token, which the receiving side checks before
            // it handles the code.
            data.writeInterfaceToken(descriptor);
            try {
                ((IBinder) binder).transact(code, data, reply, 0);
                // marshall copies the whole reply parcel, including any status header the remote
                // side wrote, so the bytes are returned unparsed.
                info.write(reply.marshall());
                return info.toByteArray();
            } catch (Exception e) {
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

            } finally {
                // Both parcels are recycled whether the transaction succeeds or throws.
                data.recycle();
                reply.recycle();
            }
            // Reached after any caught exception, so a failed transaction hands null to the future
            // and then to readIntField.
            return null;
        }

        @Override
        public byte[] call() throws Exception {
            return transactRequest();
        }
    }

}
