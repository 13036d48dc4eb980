/*
 * Installs a Handler.Callback in front of the main thread's internal ActivityThread handler so
 * that certain known framework exceptions thrown while that handler processes a message are
 * swallowed instead of crashing the process. installHandlerHook reaches the handler by reflection
 * and wraps whatever callback it already had; the wrapper then runs the original callback and the
 * handler itself inside one try block and consults a series of matchers on any throwable. A match
 * makes the message count as handled; anything else is rethrown unchanged.
 */
package com.ss.android.newmedia.listener;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.plugin.interfaces.pushmanager.classhandle.PushClassLoader;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageHandlerFix {
    public static ChangeQuickRedirect quickRedirect;

    // Replaces the callback of ActivityThread's main handler with a wrapper that swallows known framework crashes.
    public static void installHandlerHook() {
        // When PatchProxy reports a patch for this method, accessDispatch runs instead and the
        // reflection below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18697, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Obtains the live ActivityThread through its static currentActivityThread method,
            // which is needed to read the instance field mH.
            ObjectReflector activityThread = ObjectReflector.ofClass(Class.forName("android.app.ActivityThread")).callMethod("currentActivityThread");
            if (activityThread != null) {
                Handler handler = (Handler)activityThread.field("mH", Class.forName("android.app.ActivityThread$H")).get();
                if (handler != null) {
                    ObjectReflector handlerReflector = ObjectReflector.ofObject(handler);
                    // The existing callback, possibly null, is kept so the wrapper can call it
                    // first and nothing already installed is lost; calling this method again wraps
                    // the current value, which may already be a wrapper.
                    Handler.Callback callback = (Handler.Callback)handlerReflector.field("mCallback", Handler.Callback.class).get();
                    handlerReflector.setField("mCallback", new HandlerCallbackWrapper(handler, callback));
                }
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    /**
     * Holds the original handler and its previous callback, both supplied by installHandlerHook
     * and used only inside handleMessage.
     */
    private static class HandlerCallbackWrapper
    implements Handler.Callback {
        public static ChangeQuickRedirect quickRedirect;
        Handler.Callback callback;
        Handler handler;

        public HandlerCallbackWrapper(Handler handler, Handler.Callback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        /**
         * Does not inspect the throwable: any non-null throwable counts as a match whenever the
         * VActivityManager class named below can be loaded in this process, and a
         * ClassNotFoundException means no match.
         */
        private boolean isVirtualAppException(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18699, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18699, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            if (throwable != null) {
                try {
                    if (Class.forName("com.lody.virtual.client.local.VActivityManager") != null) {
                        matched = true;
                    }
                }
                catch (ClassNotFoundException classNotFoundException) {
                    Logger.log("VirtualAppException", "Not virtual app exception.");
                }
                catch (Throwable checkFailure) {
                    checkFailure.printStackTrace();
                }
            }
            return matched;
        }

        /**
         * Matches only a throwable whose runtime class is exactly SecurityException, since names
         * are compared rather than using instanceof, and whose trimmed message contains "cannot
         * kill pkg:"; a null message throws inside the try and is reported as no match.
         */
        private boolean isKillPkgSecurityException(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18702, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18702, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            boolean result = matched;
            try {
                if (throwable != null) {
                    result = matched;
                    if (SecurityException.class.getName().equals(throwable.getClass().getName())) {
                        result = matched;
                        if (throwable.getMessage().trim().indexOf("cannot kill pkg:") != -1) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            catch (Throwable checkFailure) {
                checkFailure.printStackTrace();
                return false;
            }
        }

        /**
         * Delegates the decision to PushClassLoader.isMatchPushClassNotFound; an error inside that
         * check is printed and treated as no match.
         */
        private boolean isPushClassNotFound(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18701, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18701, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            if (throwable != null) {
                try {
                    boolean isMatch = PushClassLoader.isMatchPushClassNotFound(throwable);
                    if (isMatch) {
                        matched = true;
                    }
                }
                catch (Throwable checkFailure) {
                    checkFailure.printStackTrace();
                }
            }
            return matched;
        }

        /**
         * The class is compared by its name string, so no reference to
         * android.app.RemoteServiceException is compiled in; the trimmed message must start with
         * "Bad notification", and a null message is caught and reported as no match.
         */
        private boolean isRemoteServiceBadNotification(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18700, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18700, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            boolean result = matched;
            try {
                if (throwable != null) {
                    result = matched;
                    if ("android.app.RemoteServiceException".equals(throwable.getClass().getName())) {
                        result = matched;
                        if (throwable.getMessage().trim().startsWith("Bad notification")) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            catch (Throwable checkFailure) {
                checkFailure.printStackTrace();
                return false;
            }
        }

        /**
         * Requires the exact class RuntimeException, not a subclass, with a trimmed message
         * containing "android.content.res.Resources.getAssets()".
         */
        private boolean isResourcesGetAssetsException(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18703, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18703, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            boolean result = matched;
            try {
                if (throwable != null) {
                    result = matched;
                    if (RuntimeException.class.getName().equals(throwable.getClass().getName())) {
                        result = matched;
                        if (throwable.getMessage().trim().contains("android.content.res.Resources.getAssets()")) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            catch (Throwable checkFailure) {
                checkFailure.printStackTrace();
                return false;
            }
        }

        /**
         * Same exact RuntimeException test as the assets matcher, keyed on the text "Unknown
         * service start result".
         */
        private boolean isUnknownServiceStartResult(Throwable throwable) {
            boolean matched = false;
            if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 18704, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 18704, new Class[]{Throwable.class}, Boolean.TYPE);
            }
            boolean result = matched;
            try {
                if (throwable != null) {
                    result = matched;
                    if (RuntimeException.class.getName().equals(throwable.getClass().getName())) {
                        result = matched;
                        if (throwable.getMessage().trim().contains("Unknown service start result")) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            catch (Throwable checkFailure) {
                checkFailure.printStackTrace();
                return false;
            }
        }

        /**
         * Handler.dispatchMessage calls this before the handler's own handleMessage and skips the
         * latter when this returns true, so after running handler.handleMessage itself the wrapper
         * returns true to keep the message from being processed twice.
         */
        @Override
        public boolean handleMessage(Message message) {
            boolean handled = false;
            if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 18698, new Class[]{Message.class}, Boolean.TYPE)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 18698, new Class[]{Message.class}, Boolean.TYPE);
            }
            // A null message bypasses the try block: it goes only to the original callback, and
            // with no callback the result is false.
            if (message == null) {
                boolean callbackResult = false;
                if (this.callback != null) {
                    callbackResult = this.callback.handleMessage(message);
                }
                handled = callbackResult;
                return handled;
            }
            try {
                if (this.callback != null) {
                    handled = this.callback.handleMessage(message);
                }
                // When the original callback consumes the message, the handler is not called at
                // all.
                if (handled) return true;
                if (this.handler != null) {
                    this.handler.handleMessage(message);
                }
                return true;
            }
            catch (Throwable throwable) {
                // Matchers are tried in this fixed order and the first match swallows the
                // throwable by reporting the message as handled; if none match, the same throwable
                // propagates as it would without the wrapper.
                if (this.isVirtualAppException(throwable)) return true;
                if (this.isRemoteServiceBadNotification(throwable)) return true;
                if (this.isPushClassNotFound(throwable)) return true;
                if (this.isKillPkgSecurityException(throwable)) return true;
                if (this.isResourcesGetAssetsException(throwable)) return true;
                if (this.isUnknownServiceStartResult(throwable)) return true;
                throw throwable;
            }
        }
    }

}
