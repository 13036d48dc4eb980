/*
 * Stand-in for the hot-patch runtime (com.meituan.robust), which no registry serves.
 * Every instrumented method starts with isSupport(...); when it answers true the method returns
 * accessDispatch(...) instead of running its own body. With no patch loaded (no ChangeQuickRedirect
 * set) isSupport answers false and the method's own code runs.
 */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return false;
        }
        return redirect.isSupport(methodKey(current, isStatic, methodNumber), withReceiver(args, current, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            throw new IllegalStateException("no patch loaded for method " + methodNumber);
        }
        return redirect.accessDispatch(methodKey(current, isStatic, methodNumber), withReceiver(args, current, isStatic));
    }

    /** "static:" or "instance:" followed by the method number that the instrumentation gave the method. */
    static String methodKey(Object current, boolean isStatic, int methodNumber) {
        return (isStatic ? "static:" : "instance:") + methodNumber;
    }

    /** The call's arguments, with the receiver appended for an instance method. */
    private static Object[] withReceiver(Object[] args, Object current, boolean isStatic) {
        Object[] in = args == null ? new Object[0] : args;
        if (isStatic) {
            return in;
        }
        Object[] out = new Object[in.length + 1];
        System.arraycopy(in, 0, out, 0, in.length);
        out[in.length] = current;
        return out;
    }
}
